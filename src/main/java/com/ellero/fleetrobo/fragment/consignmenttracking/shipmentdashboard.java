/*
 * Shows shipment bookings fetched from a web service, filtered by one of three status tabs, and
 * opens a details popup for a tapped row. onCreateView wires the tabs and starts the first load
 * with status "New". Each tab click sets tabtype, shows the progress dialog and runs
 * getshipmentdispatchbookings. That task posts a JSON request built from the company id, user id,
 * access token and tabtype, then on the UI thread stores the returned array in bookingarray and
 * fills the list from it. generatepopup later reads bookingarray by row position, so it relies on
 * a load having finished; when the service asks for a token refresh, the task saves a new token
 * and runs itself again.
 */
package com.ellero.fleetrobo.fragment.consignmenttracking;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.InternetConnectionDetector;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.common.shipmentAdapter;
import com.ellero.fleetrobo.common.shipmentDatamodel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class shipmentdashboard extends Fragment {

    Context context;
    SharedPreferences sharedPreferences,sharedPreferencestwo;
    TextView tv_title;
    AlertDialog dialog;
    ImageView img_logo,onev,twov,threev;
    ListView listView;
    TextView customername_txt,shipmenttype,meterials,pickhub,drophub,remarks,headertwo;
    /**
     * Rows of the last successful response, in the same order as dataModels, so one list position
     * indexes both; null until the first load has been applied.
     */
    JSONArray bookingarray;
    Button close_obj;
    LinearLayout mainview,tabone,tabtwo,tabthree;
    /**
     * One model per bookingarray entry, rebuilt from scratch on every successful load and handed
     * to a new adapter.
     */
    ArrayList<shipmentDatamodel> dataModels;
    private shipmentAdapter shipmentadapter;
    /**
     * resultFinal is a fragment field written by the background task; tabtype is sent as
     * ShipmentStatus and is one of "New", "Ongoing" or "Delayed"; accesstoken is overwritten when
     * a refresh succeeds, so later requests carry the new token.
     */
    String resultFinal,tabtype,accesstoken,Companyid,userId;
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shipmentdashboard_vc, null);
        try {
            context = getActivity();
            listView = (ListView) rootView.findViewById(R.id.listView);
            // The title and logo belong to the host activity's layout, so they are found through
            // the container's root view rather than this fragment's inflated view.
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            tv_title.setText("Shipment Dashboard");
            tv_title.setVisibility(View.VISIBLE);
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            img_logo.setVisibility(View.GONE);
            // The screen opens on the first tab, matching the indicator images set just below.
            tabtype = "New";
            tabone = (LinearLayout) rootView.findViewById(R.id.tabone);
            tabtwo = (LinearLayout) rootView.findViewById(R.id.tabtwo);
            tabthree = (LinearLayout) rootView.findViewById(R.id.tabthree);
            onev = (ImageView) rootView.findViewById(R.id.onev);
            twov = (ImageView) rootView.findViewById(R.id.twov);
            threev = (ImageView) rootView.findViewById(R.id.threev);
            getArguments();
            onev.setVisibility(View.VISIBLE);
            twov.setVisibility(View.GONE);
            threev.setVisibility(View.GONE);
            // Two preference files are used: user details supply userId and the token file
            // supplies access_token; a missing key yields an empty string, which is then sent as
            // is.
            sharedPreferences = context.getSharedPreferences(
                    "FRUser_Details", Context.MODE_PRIVATE);
            sharedPreferencestwo = context.getSharedPreferences(
                    "FRUser_token", Context.MODE_PRIVATE);
            Companyid = GlobalVariables.userDetailsPojo.getFk_companyid();
            userId = sharedPreferences.getString("userId", "");
            accesstoken = sharedPreferencestwo.getString("access_token", "");
            // The three tab handlers differ only in which indicator image is visible and which
            // status string they set; tabtype must be assigned before execute because the request
            // body reads it on the background thread.
            tabone.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onev.setVisibility(View.VISIBLE);
                    twov.setVisibility(View.GONE);
                    threev.setVisibility(View.GONE);
                    tabtype = "New";
                    MyProgressBar.getInstance().showProgressDialog(context, "", "");
                    new getshipmentdispatchbookings().execute();
                }
            });

            tabtwo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onev.setVisibility(View.GONE);
                    twov.setVisibility(View.VISIBLE);
                    threev.setVisibility(View.GONE);
                    tabtype = "Ongoing";
                    MyProgressBar.getInstance().showProgressDialog(context, "", "");
                    new getshipmentdispatchbookings().execute();
                }
            });

            tabthree.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onev.setVisibility(View.GONE);
                    twov.setVisibility(View.GONE);
                    threev.setVisibility(View.VISIBLE);
                    tabtype = "Delayed";
                    MyProgressBar.getInstance().showProgressDialog(context, "", "");
                    new getshipmentdispatchbookings().execute();
                }
            });
             listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                 @Override
                 public void onItemClick(AdapterView<?> adapter, View v, int position ,long arg3) {
                     if(arg3==1)
                     {
                         generatepopup(position);
                     }
                 }
             });

            // First load for the "New" tab; the progress dialog shown here is dismissed by the
            // task once it has handled the response.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
            new getshipmentdispatchbookings().execute();


        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }
    /**
     * Builds a non-cancelable dialog showing the fields of bookingarray entry listposition. A
     * missing key throws at that field, so it and every later text view stay empty, yet the dialog
     * still opens; it can be closed only through close_obj.
     */
    private void generatepopup(int listposition) {
        final LayoutInflater layoutInflater = getLayoutInflater();
        final View inflate = layoutInflater.inflate(R.layout.layout_shipmentpopup, null);
        mainview = inflate.findViewById(R.id.mainview);
        headertwo = mainview.findViewById(R.id.headertwo);
        customername_txt = (TextView) mainview.findViewById(R.id.customername_txt);
        shipmenttype = (TextView) mainview.findViewById(R.id.shipmenttype);
        meterials = (TextView) mainview.findViewById(R.id.meterials);
        pickhub = (TextView) mainview.findViewById(R.id.pickhub);
        drophub = (TextView) mainview.findViewById(R.id.drophub);
        remarks = (TextView) mainview.findViewById(R.id.remarks);
        close_obj = (Button) mainview.findViewById(R.id.close_obj);
        JSONObject details = null;
        try {
            details = (JSONObject) bookingarray.get(listposition);
            headertwo.setText(details.getString("ShipmentNumber"));
            customername_txt.setText(details.getString("CustomerName"));
            shipmenttype.setText(details.getString("ShipmentType"));
            meterials.setText(details.getString("Material"));
            pickhub.setText(details.getString("PickupAddress"));
            drophub.setText(details.getString("DropAddress"));
            remarks.setText(details.getString("Remarks"));
        }catch (JSONException e) {
            e.printStackTrace();
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context).setView(inflate).setTitle("");
        dialog = alertDialogBuilder.create();
        dialog.setCancelable(false);
        // A transparent window background lets the inflated layout supply the dialog's visible
        // background and shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        close_obj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InternetConnectionDetector(context);
                dialog.dismiss();
            }
        });
    }
    /**
     * Hides the soft keyboard for whichever view holds focus in the given activity; nothing
     * happens when no view is focused.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * Runs the dashboard request off the UI thread and handles the whole response inside
     * doInBackground, posting view changes to the UI thread; its String result is null on every
     * path and there is no onPostExecute.
     */
    public class getshipmentdispatchbookings extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... param) {
            resultFinal = null;
            resultFinal = bookingdata();
            if (resultFinal != null) {
                try {
                    final JSONObject jsonObject = new JSONObject(resultFinal);
                    // Result true means success; otherwise RefreshToken true triggers renewal and
                    // a retry, and anything else shows the server's Message as a toast. A response
                    // lacking either flag throws JSONException and ends in the outer catch, which
                    // dismisses the dialog.
                    if (jsonObject.getBoolean("Result")) {
                        final Activity activity = getActivity();
                        // With the fragment detached there is no activity to post UI work to, so
                        // the dialog is dismissed and the response dropped.
                        if (activity == null) {
                            MyProgressBar.getInstance().dismissProgressDialog();
                            return null;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject obj = new JSONObject();
                                try {
                                     // Data must hold the array _CTSShipmentDashboardMDL, each
                                     // entry giving ShipmentNumber, VehicleNo and CustomerName; a
                                     // missing key aborts the loop before setAdapter, so the list
                                     // keeps its previous adapter while bookingarray already holds
                                     // the new rows.
                                     obj = new JSONObject(jsonObject.getJSONObject("Data").toString());
                                     bookingarray = obj.getJSONArray("_CTSShipmentDashboardMDL");
                                    dataModels = new ArrayList<>();
                                    for (int i=0;i<bookingarray.length();i++)
                                         {
                                             JSONObject bookingdetails = (JSONObject) bookingarray.get(i);
                                             dataModels.add(new shipmentDatamodel(bookingdetails.getString("ShipmentNumber"),bookingdetails.getString("VehicleNo"),
                                                     bookingdetails.getString("CustomerName")));
                                         }
                                    shipmentadapter = new shipmentAdapter(context, dataModels);
                                    listView.setAdapter(shipmentadapter);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    obj = new JSONObject(jsonObject.getJSONObject("Data").toString());
                                    MyProgressBar.getInstance().dismissProgressDialog();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else if (jsonObject.getBoolean("RefreshToken")) {
                        // Requests a new token and reads it from Data.access_token; a failure here
                        // also falls to the outer JSONException handler.
                        String responsetoken = UrlHit.postDatarequest("json", context);
                        JSONObject jsonObjecttoken = new JSONObject(responsetoken);
                        String newaccesstoken = jsonObjecttoken.getJSONObject("Data").getString("access_token");
                        // clear() removes every key in the token file, so the stored username and
                        // password are read first and written back alongside the new token in the
                        // second commit.
                        SharedPreferences sp = context.getSharedPreferences("FRUser_token", Context.MODE_PRIVATE);
                        String tokenusername = sp.getString("tokenusername", "");
                        String tokenpassword = sp.getString("tokenpassword", "");
                        SharedPreferences.Editor preferencesEditor = sp.edit();
                        preferencesEditor.clear();
                        preferencesEditor.commit();
                        accesstoken = newaccesstoken;
                        preferencesEditor.putString("access_token", newaccesstoken);
                        preferencesEditor.putString("tokenusername", tokenusername);
                        preferencesEditor.putString("tokenpassword", tokenpassword);
                        preferencesEditor.commit();
                        // The retry is a fresh task, which picks up the updated accesstoken field
                        // and the current tabtype.
                        new getshipmentdispatchbookings().execute();
                    } else {
                        final Activity activity = getActivity();
                        if (activity == null) {
                            MyProgressBar.getInstance().dismissProgressDialog();
                            return null;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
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
                } catch (JSONException err) {
                    MyProgressBar.getInstance().dismissProgressDialog();
                    err.printStackTrace();
                }
            } else {
                MyProgressBar.getInstance().dismissProgressDialog();
            }
            return null;
        }

        /**
         * Posts the request JSON and returns the response text; a non-200 status returns "false :
         * " plus the code, for example "false : 500", and any exception returns "Exception: " plus
         * its message. Neither starts with a brace, so new JSONObject throws in doInBackground and
         * its handler dismisses the progress dialog.
         */
        private String bookingdata() {
            String address = GlobalVariables.COMMON_URL_FTS_CTS_SERVICE
                    + GlobalVariables.CTSGetShipmentDashboardDetails;
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(address);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Both connect and read wait at most 15 seconds before throwing, which turns into
                // the "Exception: " result.
                urlConnection.setReadTimeout(15000);
                urlConnection.setConnectTimeout(15000);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                JSONObject mainObject = new JSONObject();
                // Booking id, search fields, page 1 and 30 records per page are fixed; only
                // CompanyId, UserId, Token and ShipmentStatus come from fragment state.
                mainObject.put("ShipmentBookingId", "0");
                mainObject.put("CompanyId", Companyid);
                mainObject.put("UserId", userId);
                mainObject.put("SearchBy", "");
                mainObject.put("SearchValue", "");
                mainObject.put("CurrentPage", 1);
                mainObject.put("RecordsPerPage", 30);
                mainObject.put("Token", accesstoken);
                mainObject.put("ShipmentStatus", tabtype);
                OutputStream os = urlConnection.getOutputStream();
                // The body is written as UTF-8 to match the JSON content type, and the writer is
                // closed even if the write fails.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                try {
                    writer.write(mainObject.toString());
                    writer.flush();
                } finally {
                    writer.close();
                }
                int responseCode = urlConnection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    try {
                        StringBuffer sb = new StringBuffer("");
                        // Only the first line of the body is read, so the JSON response must
                        // arrive on a single line.
                        String line = reader.readLine();
                        if (line != null)
                            sb.append(line);
                        return sb.toString();
                    } finally {
                        reader.close();
                    }
                } else {
                    return new String("false : " + responseCode);
                }
            } catch (Exception e) {
                return new String("Exception: " + e.getMessage());
            } finally {
                // Runs after every return and exception path above, releasing the connection.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }
    }

}
