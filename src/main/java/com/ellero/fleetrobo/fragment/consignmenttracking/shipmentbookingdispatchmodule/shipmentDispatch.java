/*
 * Pages shipment dispatch records from a POST service into a RecyclerView and lets rows be
 * deleted. Click, scroll and dialog handlers first set shared fields (checktype, searchbystring,
 * searchstring, currentPage, cehckloading, bookingarraymain) and then start
 * getshipmentdispatchbookings, whose bookingdata reads those fields to build the request. Each
 * task parses its reply on a background thread and posts list changes to the UI thread. When a
 * reply has RefreshToken true, the task fetches a new token, stores it and runs itself again.
 * Deletes come back from the adapter through deleteshipment, which sets machineid before starting
 * DeleteShipmentDispatchDetails.
 */
package com.ellero.fleetrobo.fragment.consignmenttracking.shipmentbookingdispatchmodule;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.NothingSelectedSpinnerAdapter;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.InternetConnectionDetector;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.fragment.consignmenttracking.shipmentBookingmodule.bookingmodel.PaginationScrollListener;
import com.ellero.fleetrobo.fragment.consignmenttracking.shipmentbookingdispatchmodule.dispatchmodel.PaginationAdapterdispatch;
import com.ellero.fleetrobo.fragment.consignmenttracking.shipmentbookingdispatchmodule.dispatchmodel.PostItemdispatch;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists shipment dispatch records in two tabs, Not-Assigned and Assigned, with paging, a one-field
 * search filter and per-row delete. Each page the server returns is appended to bookingarraymain,
 * and the adapter is rebuilt from that whole array on every response. Tab switches, searches and
 * filter cancel and a delete reset the array and the page counter so the list starts fresh.
 */
public class shipmentDispatch extends Fragment implements PaginationAdapterdispatch.CallBack{
    /**
     * resultFinal is shared by both AsyncTasks and overwritten at the start of each run;
     * accesstoken is read once in onCreateView and replaced whenever a token refresh succeeds, so
     * later requests carry the new token.
     */
    String resultFinal,Companyid,accesstoken,userId;
    SharedPreferences sharedPreferences, sharedPreferencestwo;
    Button cancel_obj, submit_obj,filter_obj;
    /**
     * bookingarray holds only the rows of the latest reply, while bookingarraymain collects every
     * row received since the last reset and is the source each adapter rebuild is made from.
     */
    JSONArray bookingarray, bookingarraymain;
    List<String> filter_value;
    /**
     * searchbystring, searchstring and checktype are sent as SearchBy, SearchValue and IsAssigned;
     * empty search strings mean no filter, and checktype is either "Not-Assigned" or "Assigned".
     */
    String selectedshimentvalue,searchbystring,searchstring,checktype;
    TextView notassigned,assigned,tv_title;
    /**
     * cehckloading tells the reply handler that a loading footer may be showing and isLoading must
     * be cleared; pageadapterfailcase records that the last reply added no footer, so the next one
     * must not remove one; searchbool marks a reply to a filter submit, which must close the
     * dialog.
     */
    boolean searchbool,cehckloading,pageadapterfailcase;
    AlertDialog dialog;
    Context context;
    ImageView onev,twov,img_logo;
    ListView listView;
    ArrayList<PostItemdispatch> items;
    private PaginationAdapterdispatch paginationAdapter;
    RecyclerView recyclerView;
    LinearLayout tabone,tabtwo,ll_rootlayout;
    Spinner searchby_spinner;
    EditText searchvalue_txt;
    /**
     * Set by deleteshipment from the tapped row and sent as MachineDeviceMapId by
     * deleteshipmentdata, so it has to be set before the delete task starts.
     */
    int machineid;
    private static final int PAGE_START = 1;
    private boolean isLoading = false;
    private boolean isLastPage=false;
    /**
     * Sent as RecordsPerPage on every fetch, so each page asks for 10 rows.
     */
    int RecordsPerPage = 10;
    /**
     * Taken from BasicPagingMDL.TotalPage on each successful reply; the reply handler compares
     * currentPage with it to decide whether more pages follow.
     */
    private int TOTAL_PAGES = 0;
    /**
     * Starts at PAGE_START (1), goes up by one per scroll-triggered load and goes back to 1 on
     * every reset.
     */
    private int currentPage = PAGE_START;
    LinearLayout mainview;
    LinearLayoutManager linearLayoutManager;
    /**
     * Builds the list, starts on the Not-Assigned tab with no filter and fetches page 1; all setup
     * runs inside one try, so any exception is only printed and the view is returned as far as it
     * was built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null root, so it takes no layout parameters from the
        // container.
        View view = inflater.inflate(R.layout.fragment_shipmentdispatchc, null);
        try {
            context = getActivity();
            items = new ArrayList<>();
            filter_value = new ArrayList<>();
            // Starting state: Not-Assigned tab, no filter, empty accumulated array, and
            // cehckloading false because no footer exists yet.
            checktype = "Not-Assigned";
            cehckloading=false;
            searchbystring = "";
            searchstring="";
            searchbool = false;
            pageadapterfailcase = false;
            bookingarraymain = new JSONArray();
            ll_rootlayout = (LinearLayout)view.findViewById(R.id.ll_rootlayout);
            listView = (ListView) view.findViewById(R.id.listView);
            // The title, logo and filter button are looked up from the container's root view
            // because they belong to the host layout, not to this fragment's layout.
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            tv_title.setText("Shipment Dispatch");
            tv_title.setVisibility(View.VISIBLE);
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            img_logo.setVisibility(View.GONE);
            notassigned = (TextView) view.findViewById(R.id.notassigned);
            assigned = (TextView) view.findViewById(R.id.assigned);
            tabone = (LinearLayout) view.findViewById(R.id.tabone);
            tabtwo = (LinearLayout) view.findViewById(R.id.tabtwo);
            onev = (ImageView) view.findViewById(R.id.onev);
            twov = (ImageView) view.findViewById(R.id.twov);
            filter_obj = (Button) container.getRootView().findViewById(R.id.filter_obj);
            filter_obj.setVisibility(View.VISIBLE);
            // userId and access_token fall back to empty strings when the stored preference is
            // missing.
            sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);
            sharedPreferencestwo = context.getSharedPreferences("FRUser_token", Context.MODE_PRIVATE);
            Companyid = GlobalVariables.userDetailsPojo.getFk_companyid();
            userId = sharedPreferences.getString("userId", "");
            accesstoken = sharedPreferencestwo.getString("access_token", "");
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewone);
            // Passing this as the CallBack lets the adapter report delete taps to deleteshipment.
            paginationAdapter = new PaginationAdapterdispatch(context,this);
            linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(paginationAdapter);
            notassigned.setText("Not Assigned");
            notassigned.setTextColor(getResources().getColor(R.color.assigncolor));
            onev.setBackgroundColor(getResources().getColor(R.color.assigncolor));
            assigned.setText("Assigned");
            assigned.setTextColor(getResources().getColor(R.color.black));
            // An ARGB value with alpha 0 is fully transparent, which hides the underline of the
            // tab that is not selected.
            twov.setBackgroundColor(Color.parseColor("#00000000"));
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
            // First fetch; cehckloading is still false here, so the reply handler will not try to
            // remove a loading footer.
            new getshipmentdispatchbookings().execute();
            filter_obj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    generatepopup();
                }
            });
            // isLoading stays true until the response resets it, which keeps repeated
            // scroll events from asking for the same page twice.
            recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                @Override
                protected void loadMoreItems() {
                    isLoading = true;
                    // The page number goes up before the request; if that request fails,
                    // endFailedPageLoad moves it back so the same page is asked for again.
                    currentPage += 1;
                    cehckloading = true;
                    MyProgressBar.getInstance().showProgressDialog(context,"","");
                    new getshipmentdispatchbookings().execute();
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
            // Switching to Not-Assigned drops any filter and earlier rows and fetches page 1;
            // cehckloading is set so a footer left from paging is removed when the reply comes in.
            tabone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checktype = "Not-Assigned";
                    notassigned.setText("Not Assigned");
                    notassigned.setTextColor(getResources().getColor(R.color.assigncolor));
                    onev.setBackgroundColor(getResources().getColor(R.color.assigncolor));
                    assigned.setText("Assigned");
                    assigned.setTextColor(getResources().getColor(R.color.black));
                    twov.setBackgroundColor(Color.parseColor("#00000000"));
                    searchbystring = "";
                    searchstring = "";
                    // Page and array have to be reset together; otherwise the new tab's first page
                    // would be appended to rows from the other tab.
                    currentPage = PAGE_START;
                    cehckloading = true;
                    bookingarraymain = new JSONArray();
                    MyProgressBar.getInstance().showProgressDialog(context,"","");
                    new getshipmentdispatchbookings().execute();
                }
            });
            // Same reset as the Not-Assigned tab, but checktype becomes "Assigned" and the
            // highlight moves to the second tab.
            tabtwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checktype = "Assigned";
                    notassigned.setText("Not Assigned");
                    notassigned.setTextColor(getResources().getColor(R.color.black));
                    onev.setBackgroundColor(Color.parseColor("#00000000"));
                    assigned.setText("Assigned");
                    assigned.setTextColor(getResources().getColor(R.color.assigncolor));
                    twov.setBackgroundColor(getResources().getColor(R.color.assigncolor));
                    searchbystring = "";
                    searchstring = "";
                    currentPage = PAGE_START;
                    cehckloading = true;
                    bookingarraymain = new JSONArray();
                    MyProgressBar.getInstance().showProgressDialog(context,"","");
                    new getshipmentdispatchbookings().execute();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
    /**
     * Builds a new filter dialog on each tap, offering five fields to search by, and restores the
     * last search value and field into the new views.
     */
    private void generatepopup() {
        View promptView = getLayoutInflater().inflate(R.layout.layout_filter, null);
        mainview = (LinearLayout) promptView.findViewById(R.id.mainview);
        searchvalue_txt = (EditText) mainview.findViewById(R.id.searchvalue_txt);
        searchby_spinner = (Spinner) mainview.findViewById(R.id.searchby_spinner);
        cancel_obj = (Button) mainview.findViewById(R.id.cancel_obj);
        submit_obj = (Button) mainview.findViewById(R.id.submit_obj);
        // The five entries are sent as SearchBy exactly as written, so their text must match what
        // the service accepts.
        filter_value = new ArrayList<String>();
        filter_value.add("RegistrationNo");
        filter_value.add("ChallanNo");
        filter_value.add("LoadShipmentCount");
        filter_value.add("PickupHub");
        filter_value.add("DropHub");
        // Shows the value of the last applied filter, or an empty field when none is active.
        searchvalue_txt.setText(searchstring);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context,R.layout.filterspinner,filter_value);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Wrapping the ArrayAdapter puts one extra entry in front of the list, which is why
        // restoring a choice selects i + 1 rather than i.
        searchby_spinner.setAdapter(new NothingSelectedSpinnerAdapter(adapter, R.layout.filterspinner, context));
        if (!searchby_spinner.equals("null") && !searchby_spinner.equals("")) {
            // Entry i of filter_value sits at spinner position i + 1; for example a saved
            // searchbystring of "ChallanNo", index 1, selects position 2.
            for (int i = 0; i < filter_value.size(); i++) {
                if (searchbystring == filter_value.get(i)) {
                    searchby_spinner.setSelection(i + 1);
                }
            }
        }
        // The listener is attached in a posted Runnable instead of at once; after that, each
        // choice of field clears the typed value and searchstring, so a new field starts with an
        // empty value.
        searchby_spinner.post(new Runnable() {
            public void run() {
                searchby_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, final int pos, long id) {
                        selectedshimentvalue = (String) parent.getItemAtPosition(pos);
                        selectedshimentvalue.equals(searchbystring);
                        searchvalue_txt.setText("");
                        searchstring = "";
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }
        });
        // The dialog cannot be closed by back or an outside tap, so it ends only through Cancel or
        // through the reply to a submitted search.
        dialog = new AlertDialog.Builder(context)
                .setView(promptView)
                .setTitle("")
                .create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // Tapping the dialog background hides the soft keyboard, but only while the search text
        // field has focus.
        mainview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchvalue_txt.hasFocus()) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchvalue_txt.getWindowToken(), 0);
                }
            }
        });
        // Submitting needs a network connection, a chosen field and a non-empty value; if any is
        // missing a toast is shown and nothing is sent.
        submit_obj.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InternetConnectionDetector internetConnectionDetector = new InternetConnectionDetector(context);
                if (internetConnectionDetector.isConnectingToInternet()) {
                    if (searchby_spinner.getSelectedItem() == null) {
                        Toast.makeText(context, "Please Select Search By Type", Toast.LENGTH_SHORT).show();
                    } else if (searchvalue_txt.getText().toString().equals("") || searchvalue_txt.getText().toString() == null) {
                        Toast.makeText(context, "Please Enter Search Value", Toast.LENGTH_SHORT).show();
                    } else {
                        // A new search starts again from page 1 with an empty accumulated array,
                        // so only the filtered rows are shown.
                        currentPage = PAGE_START;
                        // searchbool keeps the dialog open until the reply handler closes it,
                        // whether the search found rows, found none or failed.
                        searchbool = true;
                        cehckloading = true;
                        searchbystring = searchby_spinner.getSelectedItem().toString();
                        searchstring = searchvalue_txt.getText().toString();
                        bookingarraymain = new JSONArray();
                        MyProgressBar.getInstance().showProgressDialog(context,"","");
                        new getshipmentdispatchbookings().execute();
                    }
                } else {
                    Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancel_obj.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new InternetConnectionDetector(context);
                // Cancel closes the dialog at once, clears the filter and reloads page 1 of the
                // current tab without a filter.
                dialog.dismiss();
                searchbystring = "";
                searchstring = "";
                currentPage = PAGE_START;
                cehckloading = true;
                bookingarraymain = new JSONArray();
                MyProgressBar.getInstance().showProgressDialog(context,"","");
                new getshipmentdispatchbookings().execute();
            }
        });
    }
    /**
     * Deletes the dispatch entry whose MachineDeviceMapId is in machineid, then reloads the
     * current tab from page 1 when the server confirms the delete.
     */
    public class DeleteShipmentDispatchDetails extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected String doInBackground(String... params) {
            // resultFinal is cleared first so no value from an earlier run can be parsed again if
            // the request yields nothing.
            resultFinal = null;
            resultFinal = deleteshipmentdata();
            if(resultFinal != null){
                try {
                    final JSONObject jsonObject = new JSONObject(resultFinal);
                    // Success is recognised only by one of these two exact Message texts; any
                    // other message goes to the refresh-or-report branch.
                    if (jsonObject.getString("Message").equals("Deleted Successfully.") || jsonObject.getString("Message").equals("Shipment Assignment Deleted Successfully.")){
                        Activity activity = getActivity();
                        if (activity != null) activity.runOnUiThread(new Runnable() {
                            public void run() {
                                JSONObject jsonObjectOne = new JSONObject();
                                JSONObject jsonObjectTwo = new JSONObject();
                                MyProgressBar.getInstance().dismissProgressDialog();
                                try {
                                    Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                                    // After a delete the list is rebuilt from page 1 because the
                                    // page boundaries on the server have moved.
                                    currentPage = PAGE_START;
                                    bookingarraymain = new JSONArray();
                                    new getshipmentdispatchbookings().execute();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }  else {
                        // getBoolean throws when RefreshToken is absent, which sends the reply to
                        // the JSONException handler below and only closes the progress dialog.
                        boolean refreshcheck = jsonObject.getBoolean("RefreshToken");
                        if(refreshcheck){
                            String jsonbody = "json";
                            // This call runs on the background thread, so the token request blocks
                            // only this task; if it returns text that is not JSON, the catch below
                            // handles it.
                            String result = UrlHit.postDatarequest(jsonbody, context);
                            final JSONObject json = new JSONObject(result);
                            JSONObject data = json.getJSONObject("Data");
                            String access_token = data.getString("access_token");
                            SharedPreferences sharedPreferences = context.getSharedPreferences("FRUser_token", Context.MODE_PRIVATE);
                            String userName = sharedPreferences.getString("tokenusername", "");
                            String pswd = sharedPreferences.getString("tokenpassword", "");
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // clear() wipes every key in FRUser_token, so after the second commit
                            // only the new access_token and the saved user name and password are
                            // left.
                            editor.clear();
                            editor.commit();
                            // Updating the field matters more than the stored copy, since the
                            // retried request reads accesstoken directly.
                            accesstoken = access_token;
                            editor.putString("access_token", access_token);
                            editor.putString("tokenusername", userName);
                            editor.putString("tokenpassword", pswd);
                            editor.commit();
                            // The delete is retried with the same machineid and the new token;
                            // each retry that again asks for a refresh repeats this path.
                            new DeleteShipmentDispatchDetails().execute();
                        } else {
                            // A refusal without a refresh request closes the progress dialog and
                            // shows the server's Message as a toast.
                            Activity activity = getActivity();
                            if (activity != null) activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    MyProgressBar.getInstance().dismissProgressDialog();
                                    try {
                                        Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON, such as the "false : " or "Exception: "
                    // strings from deleteshipmentdata, ends up here.
                    MyProgressBar.getInstance().dismissProgressDialog();
                    e.printStackTrace();
                }
            } else{
                MyProgressBar.getInstance().dismissProgressDialog();
            }
            return null;
        }
        /**
         * Posts the delete request and returns the reply body, or a text that starts with "false :
         * " and the HTTP code, or one that starts with "Exception: " and the error message.
         */
        private String deleteshipmentdata() {
            try {
                String uri = GlobalVariables.COMMON_URL_FTS_CTS_SERVICE + GlobalVariables.CTSDeleteShipmentDispatchDetails;
                URL url = new URL(uri);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                JSONObject jsonParam = new JSONObject();
                // machineid is sent as a number here, unlike the "0" string the list request sends
                // for the same key.
                jsonParam.put("MachineDeviceMapId",machineid);
                jsonParam.put("CompanyId",Companyid);
                jsonParam.put("UserId",userId);
                jsonParam.put("Token",accesstoken);
                OutputStream os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(jsonParam.toString());
                writer.flush();
                writer.close();
                int responseCode = connection.getResponseCode();
                // Only HTTP 200 returns the body; every other code is turned into a string that
                // later fails JSON parsing.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer sb = new StringBuffer("");
                    String line = "";
                    while ((line = in.readLine()) != null) {
                        sb.append(line);
                        // The break ends the loop after one read, so only the first line of the
                        // body is returned.
                        break;
                    }

                    in.close();
                    return sb.toString();
                } else {
                    return new String("false : " + responseCode);
                }
            } catch (Exception e) {
                // Timeouts, network and I/O errors are folded into this string instead of being
                // thrown, so doInBackground always gets a non-null value from here.
                return new String("Exception: " + e.getMessage());
            }
        }
    }
    /**
     * Fetches one page for the current tab, page and filter, appends its rows to bookingarraymain
     * and rebuilds the adapter from the whole array on the UI thread.
     */
    public class getshipmentdispatchbookings extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            // Both tasks write resultFinal, so a delete and a fetch running at the same time can
            // overwrite each other's value.
            resultFinal = null;
            resultFinal = bookingdata();
            if(resultFinal != null){
                try {
                    final JSONObject jsonObject = new JSONObject(resultFinal);
                    // getBoolean throws when Result is missing, which goes to the JSONException
                    // handler, rolls back a page load and closes the progress dialog.
                    if(jsonObject.getBoolean("Result")){
                        Activity activity = getActivity();
                        // Adapter and view updates are posted to the UI thread, and are skipped if
                        // the fragment is no longer attached to an activity.
                        if (activity != null) activity.runOnUiThread(new Runnable() {
                            public void run() {
                                JSONObject jsonObjectOne = new JSONObject();
                                JSONObject jsonObjectTwo = new JSONObject();
                                try {
                                    jsonObjectOne = jsonObject.getJSONObject("Data");
                                    JSONObject jsonObjectData = new JSONObject(jsonObjectOne.toString());
                                    bookingarray = jsonObjectData.getJSONArray("_ShipmetDispatchMDL");
                                    jsonObjectTwo = jsonObjectData.getJSONObject("BasicPagingMDL");
                                    MyProgressBar.getInstance().dismissProgressDialog();
                                    // TOTAL_PAGES is refreshed from every successful reply, so a
                                    // change in the row count on the server changes the last-page
                                    // check.
                                    TOTAL_PAGES = jsonObjectTwo.getInt("TotalPage");
                                    // An empty page after earlier rows leaves the list as it is;
                                    // for example, if page 3 returns 0 rows while 20 rows are
                                    // shown, nothing is cleared, but an empty first page after a
                                    // reset clears the list.
                                    boolean keepShown = bookingarray.length() == 0 && bookingarraymain.length() > 0;
                                    if (!keepShown) {
                                        items = new ArrayList<>();
                                    }
                                    ArrayList<PostItemdispatch> messageList = new ArrayList<>();
                                    // Only loads started by a scroll, a tab switch, a search or a
                                    // cancel remove the footer and clear isLoading; the first load
                                    // and reloads after a delete skip this.
                                    if(cehckloading){
                                        // After an empty or failed page no footer was added, so
                                        // the next reply only clears the flag instead of removing
                                        // a footer that is not there.
                                        if(pageadapterfailcase){
                                            pageadapterfailcase = false;
                                        } else{
                                            paginationAdapter.removeLoadingFooter();
                                        }
                                        isLoading = false;
                                    }
                                    // The adapter is cleared because the whole accumulated array
                                    // is added again below; without this each page would repeat
                                    // all earlier rows.
                                    if (!keepShown) {
                                        paginationAdapter.clearApplications();
                                    }
                                    // Rows of the new page are appended first, then every row
                                    // since the last reset is mapped, so the adapter always holds
                                    // pages 1 to currentPage.
                                    if(bookingarray.length() > 0){
                                        for (int i = 0; i < bookingarray.length(); i++) {
                                            JSONObject finalObject = (JSONObject) bookingarray.get(i);
                                            bookingarraymain.put(finalObject);
                                        }
                                        for (int i = 0; i < bookingarraymain.length(); i++) {
                                            JSONObject finalObject = (JSONObject) bookingarraymain.get(i);
                                            PostItemdispatch postItemClass = new PostItemdispatch();
                                            postItemClass.setVehicleno(finalObject.getString("Pk_ShipmentDispatchId"));
                                            postItemClass.setMachineDeviceMapId(finalObject.getInt("MachineDeviceMapId"));
                                            postItemClass.setVehicleno(finalObject.getString("RegistrationNo"));
                                            postItemClass.setChallanno(finalObject.getString("Challan_No"));
                                            postItemClass.setShipmentcount(finalObject.getString("LoadShipmentCount"));
                                            postItemClass.setCustomerdata(finalObject);
                                            // Each row carries the tab it was fetched for, so the
                                            // adapter can tell Assigned rows from Not-Assigned
                                            // ones.
                                            postItemClass.setFlag(checktype);
                                            messageList.add(postItemClass);
                                        }
                                        paginationAdapter.addAll(messageList);
                                        // keep the shown rows for lookups by position in deleteshipment
                                        items = messageList;
                                        // The footer is shown and paging allowed while currentPage
                                        // differs from TOTAL_PAGES; with 3 total pages, page 1
                                        // adds a footer and page 3 marks the last page.
                                        if (currentPage != TOTAL_PAGES) {
                                            paginationAdapter.addLoadingFooter();
                                            isLastPage = false;
                                        } else {
                                            isLastPage = true;
                                        }
                                        // A search reply closes the filter dialog once its rows
                                        // are in the list.
                                        if (searchbool) {
                                            searchbool = false;
                                            dialog.dismiss();
                                        }
                                    } else {
                                        // An empty page adds no footer, which the flag records for
                                        // the next reply.
                                        pageadapterfailcase = true;
                                        if (searchbool) {
                                            searchbool = false;
                                            dialog.dismiss();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else if(jsonObject.optInt("status") == 2){
                        CommonFunction.LogoutEvent(context);
                    } else{
                        // A refused request also adds no footer, and a pending search dialog is
                        // closed before the refresh or error branch runs.
                        pageadapterfailcase = true;
                        if (searchbool) {
                            searchbool = false;
                            dialog.dismiss();
                        }
                        // The token refresh works as in DeleteShipmentDispatchDetails: fetch a
                        // token, rewrite FRUser_token with three keys, update accesstoken and
                        // retry with the same page and filter fields.
                        boolean refreshcheck = jsonObject.getBoolean("RefreshToken");
                        if(refreshcheck){
                            String jsonbody = "json";
                            String result = UrlHit.postDatarequest(jsonbody, context);
                            final JSONObject json = new JSONObject(result);
                            JSONObject data = json.getJSONObject("Data");
                            String access_token = data.getString("access_token");
                            SharedPreferences sharedPreferences = context.getSharedPreferences("FRUser_token", Context.MODE_PRIVATE);
                            String userName = sharedPreferences.getString("tokenusername", "");
                            String pswd = sharedPreferences.getString("tokenpassword", "");
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.clear();
                            editor.commit();
                            accesstoken = access_token;
                            editor.putString("access_token", access_token);
                            editor.putString("tokenusername", userName);
                            editor.putString("tokenpassword", pswd);
                            editor.commit();
                            new getshipmentdispatchbookings().execute();
                        } else {
                            // The page counter is rolled back before the error is shown, so the
                            // next scroll asks for the failed page again.
                            endFailedPageLoad();
                            Activity activity = getActivity();
                            if (activity != null) activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    MyProgressBar.getInstance().dismissProgressDialog();
                                    try {
                                        Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    // Parsing failures, including non-200 and exception strings from bookingdata,
                    // roll back a scroll-triggered page in the same way.
                    endFailedPageLoad();
                    MyProgressBar.getInstance().dismissProgressDialog();
                    e.printStackTrace();
                }
            } else {
                // bookingdata never returns null, so this branch only closes the progress dialog.
                MyProgressBar.getInstance().dismissProgressDialog();
            }
            return null;
        }
        /**
         * Builds the list request from the shared fields at the time the task runs, so any handler
         * must set them before calling execute.
         */
        private String bookingdata() {
            try {
                String uri = GlobalVariables.COMMON_URL_FTS_CTS_SERVICE + GlobalVariables.CTSGetShipmentDispatchDetails;
                URL url = new URL(uri);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                JSONObject jsonParam = new JSONObject();
                // MachineDeviceMapId is always sent as the string "0" for list requests; filtering
                // is done only through SearchBy and SearchValue.
                jsonParam.put("MachineDeviceMapId","0");
                jsonParam.put("CompanyId",Companyid);
                jsonParam.put("UserId",userId);
                jsonParam.put("SearchBy",searchbystring);
                jsonParam.put("SearchValue",searchstring);
                // currentPage is read here at send time, so a second load started before this line
                // runs would send the later page number.
                jsonParam.put("CurrentPage",currentPage);
                jsonParam.put("RecordsPerPage", RecordsPerPage);
                jsonParam.put("Token",accesstoken);
                // IsAssigned carries the tab text itself, "Not-Assigned" or "Assigned", instead of
                // a boolean.
                jsonParam.put("IsAssigned",checktype);
                OutputStream os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(jsonParam.toString());
                writer.flush();
                writer.close();
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer sb = new StringBuffer("");
                    String line = "";
                    // As in deleteshipmentdata, the break keeps only the first line of the body.
                    while ((line = in.readLine()) != null) {
                        sb.append(line);
                        break;
                    }
                    in.close();
                    return sb.toString();
                } else {
                    // A non-200 reply gives a string that is not JSON, so doInBackground treats it
                    // as a parse failure.
                    return new String("false : " + responseCode);
                }
            } catch (Exception e) {
                return new String("Exception: " + e.getMessage());
            }
        }
    }
    /**
     * Adapter callback for a delete tap: submenuPosition indexes items, the list of rows last
     * shown, and the row's MachineDeviceMapId is stored in machineid before the delete task
     * starts, because deleteshipmentdata reads it from there.
     */
    @Override
    public void deleteshipment(View view, int submenuPosition) {
        machineid = items.get(submenuPosition).getMachineDeviceMapId();
        MyProgressBar.getInstance().showProgressDialog(context,"","");
        new DeleteShipmentDispatchDetails().execute();
    }
    /**
     * Undoes the page increment of a failed scroll-triggered load; for example, a failed request
     * for page 3 sets currentPage back to 2, so the next scroll asks for page 3 again, and the
     * counter never goes below PAGE_START.
     */
    private void endFailedPageLoad() {
        if (isLoading) {
            isLoading = false;
            if (currentPage > PAGE_START) {
                currentPage -= 1;
            }
        }
    }
    /**
     * Hides the soft keyboard for whichever view has focus in the given activity, and does nothing
     * when no view has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        if (focusedView != null) {
            inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
