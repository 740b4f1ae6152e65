/*
 * Shows the bookings that are not yet dispatched, page by page, and posts the ticked ones against
 * the dispatch row passed in the intent. The first page loads from onCreate under a progress
 * dialog. Later pages load when the scroll listener calls loadMoreItems, which advances
 * currentPage and raises isLoading until getshipmentbookings finishes. Ticks toggle the flag on
 * the items, and Assign gathers the flagged booking ids from items, the list handed to the
 * adapter. Both requests go through posttoken, which refreshes the token once when the server asks
 * and then retries.
 */
package com.ellero.fleetrobo.fragment.consignmenttracking.shipmentbookingdispatchmodule;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.fragment.consignmenttracking.shipmentbookingdispatchmodule.dispatchmodel.PaginationAdapterassign;
import com.ellero.fleetrobo.fragment.consignmenttracking.shipmentbookingdispatchmodule.dispatchmodel.PaginationScrollListenerdispatch;
import com.ellero.fleetrobo.fragment.consignmenttracking.shipmentbookingdispatchmodule.dispatchmodel.PostItemassign;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Assigns bookings that are not yet dispatched to the vehicle of one dispatch row (the extra
 * "editcutomerdata"). The bookings are listed page by page; a tick marks a booking, and Assign
 * posts the ticked bookings with the challan number.
 */
public class shipmentassign extends AppCompatActivity implements PaginationAdapterassign.CallBack {

    Context context;
    TextView vehicleno_txt;
    EditText challanno_txt;
    Button assign_obj;
    ImageView back_obj;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    private PaginationAdapterassign paginationAdapter;
    /**
     * Handed to the adapter through setBookingList and read by the Assign button when collecting
     * ticked bookings.
     */
    ArrayList<PostItemassign> items = new ArrayList<>();
    /**
     * The parsed intent extra; SaveShipmentDispatch takes MachineDeviceMapId from it.
     */
    JSONObject dispatchrow;
    String Companyid, userId, accesstoken;
    private static final int PAGE_START = 1;
    /**
     * The page most recently requested: loadMoreItems raises it before a load and a failed load
     * lowers it again.
     */
    private int currentPage = PAGE_START;
    /**
     * Set from each successful reply's paging data and compared with currentPage to decide whether
     * another footer is added.
     */
    private int TOTAL_PAGES = 0;
    /**
     * isLoading and isLastPage are what the scroll listener reads through its overrides below.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    int RecordsPerPage = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipmentassign);
        context = this;
        vehicleno_txt = (TextView) findViewById(R.id.vehicleno_txt);
        challanno_txt = (EditText) findViewById(R.id.challanno_txt);
        assign_obj = (Button) findViewById(R.id.assign_obj);
        back_obj = (ImageView) findViewById(R.id.back_obj);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewone);

        SharedPreferences sharedPreferences = getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);
        SharedPreferences sharedPreferencestwo = getSharedPreferences("FRUser_token", Context.MODE_PRIVATE);
        Companyid = GlobalVariables.userDetailsPojo.getFk_companyid();
        userId = sharedPreferences.getString("userId", "");
        accesstoken = sharedPreferencestwo.getString("access_token", "");

        try {
            // If the extra does not parse or lacks RegistrationNo, the screen closes before the
            // list or any request is set up. A missing Challan_No only leaves the field blank.
            dispatchrow = new JSONObject(getIntent().getStringExtra("editcutomerdata"));
            vehicleno_txt.setText(dispatchrow.getString("RegistrationNo"));
            challanno_txt.setText(dispatchrow.optString("Challan_No"));
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
            return;
        }

        paginationAdapter = new PaginationAdapterassign(context, this);
        paginationAdapter.setBookingList(items);
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(paginationAdapter);
        recyclerView.addOnScrollListener(new PaginationScrollListenerdispatch(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is raised and the page advanced before the task starts, so the task
                // asks for the next page and the flag stays up until onPostExecute clears it.
                isLoading = true;
                currentPage += 1;
                new getshipmentbookings().execute();
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        back_obj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        assign_obj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONArray selected = new JSONArray();
                // Example: ticking the rows whose booking ids are 12 and 15 gives the array
                // [12,15].
                for (PostItemassign item : items) {
                    if (item.isFlag()) {
                        selected.put(item.getShipmentbookingid());
                    }
                }
                // The challan number is checked before the selection, so with both missing only
                // the challan message appears. Trimming rejects a challan made only of spaces, but
                // the untrimmed text is sent.
                if (challanno_txt.getText().toString().trim().length() == 0) {
                    Toast.makeText(context, "Please Enter Challan No.", Toast.LENGTH_SHORT).show();
                } else if (selected.length() == 0) {
                    Toast.makeText(context, "Please Select Shipment", Toast.LENGTH_SHORT).show();
                } else {
                    MyProgressBar.getInstance().showProgressDialog(context, "", "");
                    new SaveShipmentDispatch(selected, challanno_txt.getText().toString()).execute();
                }
            }
        });

        // Only the first page shows the dialog here, though onPostExecute dismisses it after every
        // page.
        MyProgressBar.getInstance().showProgressDialog(context, "", "");
        new getshipmentbookings().execute();
    }

    /**
     * A tick on a booking row: the row's flag follows the check box.
     */
    @Override
    public void deleteshipment(View view, int position) {
        PostItemassign item = paginationAdapter.getItem(position);
        // The flag is toggled rather than read from the box, and then the adapter redraws that one
        // row.
        item.setFlag(!item.isFlag());
        paginationAdapter.notifyItemChanged(position);
    }

    /**
     * Loads one page of the bookings not yet dispatched and appends them below the rows already
     * shown, with a loading footer while pages remain.
     */
    public class getshipmentbookings extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            JSONObject jsonParam = new JSONObject();
            try {
                jsonParam.put("ShipmentBookingId", "0");
                jsonParam.put("CompanyId", Companyid);
                jsonParam.put("UserId", userId);
                jsonParam.put("SearchBy", "");
                jsonParam.put("SearchValue", "");
                // loadMoreItems has already advanced currentPage, or it is still 1 on the first
                // load.
                jsonParam.put("CurrentPage", currentPage);
                jsonParam.put("RecordsPerPage", RecordsPerPage);
                // Limits the list to bookings the server reports as not dispatched.
                jsonParam.put("IsDispatched", "Not-Dispatched");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return posttoken(GlobalVariables.CTSGetShipmentBookingDetails, jsonParam);
        }

        @Override
        protected void onPostExecute(String result) {
            MyProgressBar.getInstance().dismissProgressDialog();
            // Pages after the first start with a footer left at the end of the previous page, so
            // it is taken off and isLoading cleared before any new rows go in. This also happens
            // when the load fails.
            if (currentPage > PAGE_START) {
                paginationAdapter.removeLoadingFooter();
                isLoading = false;
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getBoolean("Result")) {
                    JSONObject data = jsonObject.getJSONObject("Data");
                    JSONArray bookingarray = data.getJSONArray("_CTSShipmentBookingMDL");
                    TOTAL_PAGES = data.getJSONObject("BasicPagingMDL").getInt("TotalPage");
                    ArrayList<PostItemassign> page = new ArrayList<>();
                    for (int i = 0; i < bookingarray.length(); i++) {
                        JSONObject booking = bookingarray.getJSONObject(i);
                        PostItemassign item = new PostItemassign();
                        item.setShipmentbookingid(booking.getInt("ShipmentBookingId"));
                        item.setShipmentno(booking.getString("ShipmentNumber"));
                        item.setCustomername(booking.getString("CustomerName"));
                        item.setMeterials(booking.getString("Material"));
                        page.add(item);
                    }
                    paginationAdapter.addAll(page);
                    // Example: with TotalPage 3, pages 1 and 2 end with a footer, and page 3 sets
                    // isLastPage, which stops further loads.
                    if (currentPage < TOTAL_PAGES) {
                        paginationAdapter.addLoadingFooter();
                        isLastPage = false;
                    } else {
                        isLastPage = true;
                    }
                } else {
                    // Stepping back lets the next scroll ask for the same page again, and
                    // currentPage never drops below PAGE_START. No footer is added again after a
                    // failure.
                    if (currentPage > PAGE_START) currentPage -= 1;
                    Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // An unparsable reply also steps back one page.
                if (currentPage > PAGE_START) currentPage -= 1;
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the ticked bookings for this dispatch's vehicle; on success the screen closes.
     */
    public class SaveShipmentDispatch extends AsyncTask<String, Void, String> {
        JSONArray bookingids;
        String challanno;

        SaveShipmentDispatch(JSONArray bookingids, String challanno) {
            this.bookingids = bookingids;
            this.challanno = challanno;
        }

        @Override
        protected String doInBackground(String... params) {
            JSONObject jsonParam = new JSONObject();
            try {
                // A dispatch row without MachineDeviceMapId lands in the catch, and the request is
                // still posted without that key or the keys after it.
                jsonParam.put("MachineDeviceMapId", dispatchrow.getInt("MachineDeviceMapId"));
                jsonParam.put("CompanyId", Companyid);
                jsonParam.put("UserId", userId);
                jsonParam.put("Challan_No", challanno);
                jsonParam.put("ShipmentBookingIds", bookingids);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return posttoken(GlobalVariables.CTSSaveShipmentDispatchDetails, jsonParam);
        }

        @Override
        protected void onPostExecute(String result) {
            MyProgressBar.getInstance().dismissProgressDialog();
            try {
                JSONObject jsonObject = new JSONObject(result);
                Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                if (jsonObject.getBoolean("Result")) {
                    // Only a successful save closes the screen; otherwise the ticks and challan
                    // stay for another try.
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the request with the current token; when the server asks for a new token, fetches one
     * and posts once more.
     */
    private String posttoken(String endpoint, JSONObject jsonParam) {
        // Called from both tasks' doInBackground, so the posts, the token fetch and the
        // synchronous commit run off the main thread.
        String result = post(endpoint, jsonParam);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // There is only one refresh and retry, and if the retry fails its reply is returned. A
            // reply that is not JSON skips the check and is returned unchanged.
            if (!jsonObject.getBoolean("Result") && jsonObject.optBoolean("RefreshToken")) {
                JSONObject token = new JSONObject(UrlHit.postDatarequest("json", context));
                accesstoken = token.getJSONObject("Data").getString("access_token");
                // Stored in FRUser_token, the store onCreate reads the token from.
                getSharedPreferences("FRUser_token", Context.MODE_PRIVATE).edit().putString("access_token", accesstoken).commit();
                result = post(endpoint, jsonParam);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /** Posts jsonParam, with the token, through UrlHit; a failure gives a reply that is not JSON. */
    private String post(String endpoint, JSONObject jsonParam) {
        try {
            // put replaces the earlier Token, so the retry sends the same parameters with the new
            // token; this call changes jsonParam itself.
            jsonParam.put("Token", accesstoken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return UrlHit.postData(GlobalVariables.COMMON_URL_FTS_CTS_SERVICE + endpoint, jsonParam.toString(), "json", context);
    }
}
