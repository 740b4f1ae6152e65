/*
 * Shows a paged, searchable list of shipment bookings, fetching each page by posting JSON to the
 * booking service. onCreateView reads company, user and token values, wires the RecyclerView to a
 * PaginationAdapter and a scroll listener, and starts the first getshipmentbookingdetailsone task;
 * scrolling and the filter dialog's submit and cancel buttons start further tasks. Each task calls
 * bookingdata on a background thread, then on the UI thread appends the page to bookingarraymain
 * and refills the adapter with every accumulated row. The fields currentPage, searchbystring,
 * searchstring, isLoading, isLastPage, searchbool and cehckloading carry state between these
 * paths, so callers set them before executing a task. When the reply asks for a token refresh, the
 * task stores a new access token and runs itself again.
 */
package com.ellero.fleetrobo.fragment.consignmenttracking.shipmentBookingmodule;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.NothingSelectedSpinnerAdapter;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.InternetConnectionDetector;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.fragment.consignmenttracking.shipmentBookingmodule.bookingmodel.PaginationAdapter;
import com.ellero.fleetrobo.fragment.consignmenttracking.shipmentBookingmodule.bookingmodel.PaginationScrollListener;
import com.ellero.fleetrobo.fragment.consignmenttracking.shipmentBookingmodule.bookingmodel.PostItem;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class shipmentlist extends Fragment
{

    Button add_obj;
    Context context;
    RecyclerView recyclerView;
    SharedPreferences sharedPreferencestwo,sharedPreferences;
    /**
     * Loaded once in onCreateView and sent with every request; accesstoken is replaced in memory
     * and in preferences when the server asks for a token refresh.
     */
    String Companyid,userId,accesstoken;


    //************************Pagination Adapter***************************//
    private static final int PAGE_START = 1;


    /**
     * The scroll listener reads this through isLoading() so it does not start a second page
     * request while one is pending.
     */
    private boolean isLoading = false;

    /**
     * Set from the latest response when currentPage reaches the server's TotalPage; once true the
     * scroll listener stops asking for more pages.
     */
    private boolean isLastPage = false;

    /**
     * Page count reported by BasicPagingMDL.TotalPage in the most recent successful response.
     */
    private int TOTAL_PAGES=0;
    /**
     * One-based page number sent as CurrentPage; scrolling adds one, while submit and cancel reset
     * it to PAGE_START.
     */
    private int currentPage = PAGE_START;

    LinearLayoutManager linearLayoutManager;
    private PaginationAdapter paginationAdapter;

    //*********************comman URl *********************//
    String resultFinal;


    //******************shipmentBooking list************************//
    JSONArray bookingarray;


    //*******************comman varibles*******************//
    RelativeLayout ll_rootlayout;
    TextView totalbookings;
    /**
     * When true the response handler removes the adapter's loading footer and clears isLoading;
     * every request after the first sets it.
     */
    boolean cehckloading;
    ImageView img_logo;
    /**
     * Sent as RecordsPerPage, so each page asks the server for up to 10 bookings.
     */
    int RecordsPerPage=10;



    //******************************Filter********************************//
    Button filter_obj;
    EditText searchvalue_txt;
    Spinner searchby_spinner;
    Button submit_obj,cancel_obj;
    AlertDialog dialog;
    List<String> filter_value = new ArrayList<String>();
    LinearLayout mainview;
    /**
     * True only from a filter submit until its response is handled, telling the handler to close
     * the filter dialog.
     */
    boolean  searchbool;


    /**
     * Holds every booking row received since the last reset; the adapter is rebuilt from this
     * whole array after each page.
     */
    JSONArray bookingarraymain;
    /**
     * Search field name and value sent as SearchBy and SearchValue; kept between dialog openings
     * to prefill the form and cleared to empty by cancel.
     */
    String searchbystring ,searchstring ;



    TextView tv_title;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {

        View rootview = layoutInflater.inflate(R.layout.fragment_shipmentlist_vc, null);


        try {

            context = getActivity();

            ll_rootlayout = (RelativeLayout) rootview.findViewById(R.id.ll_rootlayout);

            cehckloading=false;

            searchbool=false;

            bookingarraymain = new JSONArray();

            // Title, filter button and logo live in the host screen, so they are found through the
            // container's root view rather than the inflated layout; any exception here is caught
            // below and the bare view is still returned.
            tv_title=(TextView) viewGroup.getRootView().findViewById(R.id.title);
            tv_title.setText("Shipment Booking");
            tv_title.setVisibility(View.VISIBLE);


            filter_obj = (Button)viewGroup.getRootView().findViewById(R.id.filter_obj);
            filter_obj.setVisibility(View.VISIBLE);


            searchbystring="";
            searchstring="";
            img_logo = (ImageView) viewGroup.getRootView().findViewById(R.id.img_logo);
            img_logo.setVisibility(View.GONE);


            add_obj = (Button) rootview.findViewById(R.id.add_obj);

            totalbookings = (TextView) rootview.findViewById(R.id.totalbookings);

            this.getArguments();


            // User id and access token come from two separate private preference files, with empty
            // strings when a key is missing.
            sharedPreferences = context.getSharedPreferences("FRUser_Details", context.MODE_PRIVATE);
            sharedPreferencestwo = context.getSharedPreferences("FRUser_token", context.MODE_PRIVATE);


            Companyid= GlobalVariables.userDetailsPojo.getFk_companyid();
            userId=sharedPreferences.getString("userId", "");
            accesstoken = sharedPreferencestwo.getString("access_token", "");


            recyclerView= (RecyclerView) rootview.findViewById(R.id.recyclerViewone);
            // The adapter starts empty; rows and the loading footer are added only by the response
            // handler.
            paginationAdapter = new PaginationAdapter(context);
            linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(paginationAdapter);


            //***********************shipmentbooking url hit**********************//

            MyProgressBar.getInstance().showProgressDialog(context, "", "");
            // The progress dialog shown here is dismissed by the task's response or error
            // handling.
            new getshipmentbookingdetailsone().execute();

            //*****************************Add************************//
            add_obj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {

                    AddBooking vehicle = new AddBooking();
                    // Replaces the content container with the add-booking screen and adds it to
                    // the back stack so Back returns to this list.
                    FragmentTransaction transactionvehicle = getFragmentManager().beginTransaction();
                    transactionvehicle.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit);
                    transactionvehicle.replace(R.id.contentmain, vehicle).addToBackStack(null).commit();

                }
            });

            //****************************Filter********************//
            filter_obj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    generatepopup();

                }
            });


            recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                @Override
                protected void loadMoreItems() {

                    // While isLoading is true the scroll listener does not request another page.
                    // It is reset when a successful response is handled or the request fails.
                    isLoading = true;
                    // If this page's response fails to parse, the error handler subtracts the page
                    // again so the next scroll retries it.
                    currentPage += 1;

                    // Makes the handler remove the footer added after the previous page before
                    // appending new rows.
                    cehckloading=true;


                    MyProgressBar.getInstance().showProgressDialog(context, "", "");
                    new getshipmentbookingdetailsone().execute();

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

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        return rootview;
    }

    private void generatepopup() {


        // The filter dialog and its views are rebuilt on each open, so the fields only keep state
        // that is copied back from searchstring and searchbystring.
        final View deleteDialogView = getLayoutInflater().inflate(R.layout.layout_filter, null);

        mainview = (LinearLayout) deleteDialogView.findViewById(R.id.mainview);

        searchvalue_txt = (EditText) mainview.findViewById(R.id.searchvalue_txt);

        searchby_spinner = (Spinner) mainview.findViewById(R.id.searchby_spinner);

        cancel_obj = (Button) mainview.findViewById(R.id.cancel_obj);
        submit_obj = (Button) mainview.findViewById(R.id.submit_obj);

        // These labels are sent verbatim as SearchBy, so they must match the field names the
        // service accepts.
        filter_value = new ArrayList<>();

        filter_value.add("ShipmentNumber");
        filter_value.add("CustomerName");
        filter_value.add("Materials");

        // Prefills the last submitted search value so reopening the dialog shows the active filter
        // text.
        searchvalue_txt.setText(searchstring);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.filterspinner, filter_value);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        searchby_spinner.setAdapter(new NothingSelectedSpinnerAdapter(dataAdapter, R.layout.filterspinner, context));

        if (!(searchby_spinner.equals("null")) && !(searchby_spinner.equals(""))) {
            for (int i = 0; i < filter_value.size(); i++) {

                if (searchbystring == filter_value.get(i)) {

                    // position 0 is the "nothing selected" placeholder
                    searchby_spinner.setSelection(i+1);

                }

            }
        }

        dialog = new AlertDialog.Builder(context).setView(deleteDialogView).setTitle("").create();
        // Back and outside taps do not close the dialog; it closes through cancel, or after a
        // submitted search gets a response.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();


        // Tapping the dialog background hides the soft keyboard when the search field has focus.
        mainview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(searchvalue_txt.hasFocus()) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchvalue_txt.getWindowToken(), 0);
                }

            }
        });

        submit_obj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InternetConnectionDetector internetConnectionDetector = new InternetConnectionDetector(context);

                if (internetConnectionDetector.isConnectingToInternet()) {

                    // A null selected item is treated as no search type chosen, so the request is
                    // not sent.
                    if (searchby_spinner.getSelectedItem() == null) {

                        Toast.makeText(context, "Please Select Search By Type", Toast.LENGTH_SHORT).show();
                    } else if (searchvalue_txt.getText().toString().equals("") || searchvalue_txt.getText().toString() == null) {
                        Toast.makeText(context, "Please Enter Search Value", Toast.LENGTH_SHORT).show();
                    } else {

                        // Returning to page one and emptying bookingarraymain makes the filtered
                        // results replace the current list instead of being appended.
                        currentPage = PAGE_START;

                        // The dialog stays open while loading; the handler closes it when this
                        // flag is set.
                        searchbool=true;

                        cehckloading=true;


                        searchbystring=searchby_spinner.getSelectedItem().toString();

                        searchstring=searchvalue_txt.getText().toString();


                        bookingarraymain = new JSONArray();


                        MyProgressBar.getInstance().showProgressDialog(context, "", "");
                        new getshipmentbookingdetailsone().execute();

                    }


                } else {

                    Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
                }


            }
        });



        cancel_obj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                new InternetConnectionDetector(context);


                // Cancel closes the dialog at once, drops any filter and reloads the first
                // unfiltered page into an emptied list.
                dialog.dismiss();

                searchbystring = "";
                searchstring = "";

                currentPage=PAGE_START;

                cehckloading=true;

                bookingarraymain = new JSONArray();


                MyProgressBar.getInstance().showProgressDialog(context, "", "");
                new getshipmentbookingdetailsone().execute();



            }
        });


    }

    /**
     * All work happens in doInBackground and UI updates are posted with runOnUiThread; the task
     * returns null, so nothing flows through onPostExecute.
     */
    public class getshipmentbookingdetailsone extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            resultFinal=null;



            // bookingdata returns the raw body, or a "false : code" or "Exception: message" string
            // on failure.
            resultFinal = bookingdata();

            if ( resultFinal != null) {

                try {
                    // Non-JSON strings such as "false : 500" throw here and end in the
                    // JSONException handler, which shows "Unable to load bookings".
                    final JSONObject jsonObject = new JSONObject( resultFinal);

                    if ( jsonObject.getBoolean("Result"))
                    {

                        Activity activity = getActivity();
                        if (activity == null) {
                            return null;
                        }
                        // Adapter and views may only be changed on the UI thread, so the
                        // successful reply is handled there; a detached fragment has no activity
                        // and the result is dropped.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                JSONObject countobject = new JSONObject();

                                try
                                {

                                    // Data holds the page rows in _CTSShipmentBookingMDL and the
                                    // counts in BasicPagingMDL.
                                    JSONObject dataobject=new JSONObject(jsonObject.getJSONObject("Data").toString());

                                    bookingarray= dataobject.getJSONArray("_CTSShipmentBookingMDL");

                                    countobject=dataobject.getJSONObject("BasicPagingMDL");


                                    MyProgressBar.getInstance().dismissProgressDialog();

                                    // TotalItem is shown as the booking count, and TotalPage
                                    // drives the last-page check below.
                                    TOTAL_PAGES=countobject.getInt("TotalPage");


                                    totalbookings.setText(countobject.getString("TotalItem"));



                                    ArrayList<PostItem> bookings = new ArrayList<>();

                                    if (cehckloading) {
                                        paginationAdapter.removeLoadingFooter();
                                        isLoading = false;
                                    }
                                    // The adapter is cleared when rows arrived or nothing has
                                    // accumulated, because it is refilled with the whole of
                                    // bookingarraymain; an empty later page leaves existing rows
                                    // displayed.
                                    if (bookingarray.length() > 0 || bookingarraymain.length() == 0) {
                                        paginationAdapter.clearApplications();
                                    }

                                    //********************************Data Array ***************************//

                                    if ( bookingarray.length()>0)
                                    {

                                        // Appends this page's rows, e.g. 10 earlier rows plus 10
                                        // from page two give 20 entries.
                                        for (int i = 0; i < bookingarray.length(); i++) {

                                            JSONObject jasonobeject = (JSONObject) bookingarray.get(i);

                                            bookingarraymain.put(jasonobeject);


                                        }


                                        // Builds a PostItem for every accumulated row, not just
                                        // the new page, since the adapter was cleared above.
                                        for (int j= 0; j<bookingarraymain.length(); j++)
                                        {
                                            JSONObject jasonobeject = (JSONObject) bookingarraymain.get(j);


                                            PostItem booking =new PostItem();

                                            booking.setShipmentno(jasonobeject.getString("ShipmentNumber"));
                                            booking.setShipmenttype(jasonobeject.getString("ShipmentType"));
                                            booking.setCustomername(jasonobeject.getString("CustomerName"));
                                            booking.setSource(jasonobeject.getString("PickupHub"));
                                            booking.setDrop(jasonobeject.getString("DropHub"));

                                            bookings.add(booking);
                                        }



                                        paginationAdapter.addAll(bookings);


                                        // For TotalPage 3, pages 1 and 2 add a loading footer and
                                        // keep scrolling enabled; page 3 sets isLastPage so no
                                        // footer is added.
                                        if(currentPage != TOTAL_PAGES) {
                                            paginationAdapter.addLoadingFooter();
                                            isLastPage = false;
                                        }else {
                                            isLastPage = true;
                                        }

                                        // A submitted filter's dialog closes once its results are
                                        // shown.
                                        if (searchbool) {
                                            searchbool=false;
                                            dialog.dismiss();
                                        }

                                    }else {
                                        // An empty result still closes the filter dialog so the
                                        // user is not left waiting in it.
                                        if (searchbool) {
                                            searchbool=false;
                                            dialog.dismiss();
                                        }

                                    }





                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                    else
                    {

                        // On any failed result the filter dialog is closed before handling a
                        // refresh or showing the message.
                        if (searchbool) {
                            searchbool=false;
                            dialog.dismiss();
                        }

                        // RefreshToken asks the client to fetch a new token and retry; otherwise
                        // the server's Message is shown.
                        if (jsonObject.getBoolean("RefreshToken"))
                        {

                            String tokenreq=UrlHit.postDatarequest("json",context);
                            JSONObject jsonObjecttoken = new JSONObject(tokenreq);
                            String access_token=jsonObjecttoken.getJSONObject("Data").getString("access_token");

                            SharedPreferences sharedPreferences = context.getSharedPreferences("FRUser_token", context.MODE_PRIVATE);
                            String tokenusername = sharedPreferences.getString("tokenusername", "");
                            String tokenpassword = sharedPreferences.getString("tokenpassword", "");
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // Clearing wipes the token file, so the saved credentials are read
                            // first and written back with the new token.
                            editor.clear();
                            editor.commit();


                            // Updates the in-memory token that bookingdata sends, so the retry
                            // uses the new value.
                            accesstoken=access_token;

                            editor.putString("access_token", access_token);
                            editor.putString("tokenusername",tokenusername);
                            editor.putString("tokenpassword",tokenpassword);
                            editor.commit();

                            // The retry reuses the current page and filter fields because they
                            // were not changed.
                            new getshipmentbookingdetailsone().execute();
                        }
                        else
                        {

                            Activity activity = getActivity();
                            if (activity == null) {
                                return null;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The progress dialog is closed before the server message is
                                    // shown.
                                    MyProgressBar.getInstance().dismissProgressDialog();
                                    try {

                                        Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();

                                    } catch (JSONException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                    }

                } catch (JSONException e) {
                    // Reached for unparsable bodies or missing keys in the failure branch.
                    MyProgressBar.getInstance().dismissProgressDialog();
                    e.printStackTrace();
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only a scroll request sets isLoading, so this undoes that
                                // request's page increment and lets scrolling trigger it again.
                                if (isLoading) {
                                    isLoading = false;
                                    currentPage -= 1;
                                }
                                Toast.makeText(context, "Unable to load bookings", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
            else
            {

                MyProgressBar.getInstance().dismissProgressDialog();

            }
            return null;
        }
    }


    /**
     * Posts the current page, filter and token as JSON and returns the body on HTTP 200, or a
     * descriptive string on other codes or exceptions.
     */
    private String bookingdata() {
        try {
            URL url = new URL(GlobalVariables.COMMON_URL_FTS_CTS_SERVICE + GlobalVariables.CTSGetShipmentBookingDetails);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Connect and read each time out after 15 seconds, and the timeout's message comes
            // back as an "Exception:" string.
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            JSONObject jsonParam = new JSONObject();

            // ShipmentBookingId "0" and IsDispatched "all" are fixed, while the other values come
            // from the fragment's current fields.
            jsonParam.put("ShipmentBookingId","0");
            jsonParam.put("CompanyId", Companyid);
            jsonParam.put("UserId", userId);
            jsonParam.put("SearchBy", searchbystring);
            jsonParam.put("SearchValue",searchstring );
            jsonParam.put("CurrentPage", currentPage);
            jsonParam.put("RecordsPerPage", RecordsPerPage);
            jsonParam.put("Token", accesstoken);
            jsonParam.put("IsDispatched","all");

            // The body is written as UTF-8 and the stream closed before the response code is read,
            // which sends the request.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
            writer.write(jsonParam.toString());
            writer.flush();
            writer.close();

            int responseCode = conn.getResponseCode();

            // Any status other than 200 returns a non-JSON string, which the task's parser
            // rejects.
            if (responseCode == HttpURLConnection.HTTP_OK) {

                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer sb = new StringBuffer("");
                String line = "";
                // Read Server Response
                while ((line = br.readLine()) != null) {

                    // Append server response in string
                    sb.append(line);
                    break;
                }
                br.close();
                return sb.toString();

            } else {

                return new String("false : " + responseCode);
            }
        } catch (Exception e) {
            return new String("Exception: " + e.getMessage());
        }
    }


    /**
     * Hides the soft keyboard for whichever view in the activity currently has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to use, so nothing is hidden.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
