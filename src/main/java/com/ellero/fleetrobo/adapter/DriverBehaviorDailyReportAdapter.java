/*
 * Displays a daily driver-behaviour table in which each row shows one vehicle's alert counts for a
 * day, and lets the user drill into the alerts behind any non-zero count. getView fills a freshly
 * inflated row from the matching list entry, colours non-zero count cells red and attaches click
 * listeners to them. A click starts the inner HitDriverBehaviourDetails task with the adapter's
 * client id and selected month plus the row's year, registration, date and a fixed alert-type
 * label. The task fetches the matching alerts in the background, parses them, and replaces the
 * contentmain container with an alert-list fragment, so the adapter's context must be an Activity.
 */
package com.ellero.fleetrobo.adapter;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.fragment.DriverBehaviourDailyReportAlertFragment;
import com.ellero.fleetrobo.pojo.DriverBehaviourDailyReportAlertPojo;
import com.ellero.fleetrobo.pojo.DriverBehaviourDailyReportPojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverBehaviorDailyReportAdapter extends BaseAdapter {
    Context context;
    /**
     * Held by reference, so later changes to this list show up after the list view is told its
     * data changed; getCount reads its size live.
     */
    ArrayList<DriverBehaviourDailyReportPojo> dailyReportPojoArrayList;
    SimpleDateFormat outputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
    /**
     * selectedMonth comes from the caller rather than from each row, and it is the month sent with
     * every detail request even though the year comes from the row.
     */
    String selectedMonth,ClientId,TAG = "DriverBehaviorReport";
    public DriverBehaviorDailyReportAdapter(Context context, ArrayList<DriverBehaviourDailyReportPojo> dailyReportPojoArrayList, String selectedMonth, String ClientId) {
        this.context = context;
        this.dailyReportPojoArrayList = dailyReportPojoArrayList;
        this.selectedMonth = selectedMonth;
        this.ClientId = ClientId;
    }


    @Override
    public int getCount() {
        // A null list would throw here, because no empty default is substituted.
        return dailyReportPojoArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and the recycled view argument is ignored, so red
        // colours and click listeners set for one position never carry over to another.
        final View row = mInflater.inflate(R.layout.driverbehaviour_dailyreportl_item, null);
        TextView s_no, registeration_number, month, year, txtoverspeeding_duration, txtOverspeedingCount, SuddenAcceleration, SuddenSteering, txtHarshBraking, PowerCutOff, LowBattery, CaseTampering, Panic, txtCollision, tvdate;
        LinearLayout ll_root;
        try {
            final DriverBehaviourDailyReportPojo driverBehaviourdailyReportPojo = dailyReportPojoArrayList.get(position);
            ll_root = (LinearLayout) row.findViewById(R.id.ll_root);
            s_no = (TextView) row.findViewById(R.id.s_no);
            registeration_number = (TextView) row.findViewById(R.id.registeration_number);
            month = (TextView) row.findViewById(R.id.month);
            year = (TextView) row.findViewById(R.id.year);
            txtoverspeeding_duration = (TextView) row.findViewById(R.id.txtoverspeeding_duration);
            txtOverspeedingCount = (TextView) row.findViewById(R.id.txt_OverspeedingCount);
            SuddenAcceleration = (TextView) row.findViewById(R.id.SuddenAcceleration);
            SuddenSteering = (TextView) row.findViewById(R.id.SuddenSteering);
            txtHarshBraking = (TextView) row.findViewById(R.id.txt_HarshBraking);
            PowerCutOff = (TextView) row.findViewById(R.id.PowerCutOff);
            LowBattery = (TextView) row.findViewById(R.id.LowBattery);
            CaseTampering = (TextView) row.findViewById(R.id.CaseTampering);
            Panic = (TextView) row.findViewById(R.id.Panic);
            txtCollision = (TextView) row.findViewById(R.id.txt_Collision);
            tvdate = (TextView) row.findViewById(R.id.date);

            // Rows at even positions get the light-yellow background, giving a striped table:
            // positions 0, 2 and 4 are the first, third and fifth visible rows.
            if (position % 2 == 0) {
                ll_root.setBackgroundColor(context.getResources().getColor(R.color.colorlightyellow));
            }
            // Serial numbers are 1-based, so position 0 shows "1" and position 9 shows "10".
            s_no.setText((position + 1) + "");
            registeration_number.setText(driverBehaviourdailyReportPojo.getRegistrationNo());
            month.setText(driverBehaviourdailyReportPojo.getMonth());
            txtoverspeeding_duration.setText(driverBehaviourdailyReportPojo.getOverSpeeding());
            txtOverspeedingCount.setText(driverBehaviourdailyReportPojo.getOverSpeedCount());
            SuddenAcceleration.setText(driverBehaviourdailyReportPojo.getHarhAccel());
            txtHarshBraking.setText(driverBehaviourdailyReportPojo.getHarshBraking());
            Panic.setText(driverBehaviourdailyReportPojo.getPanicCount());
            PowerCutOff.setText(driverBehaviourdailyReportPojo.getCutOffCount());
            LowBattery.setText(driverBehaviourdailyReportPojo.getLowBatteryCount());
            txtCollision.setText(driverBehaviourdailyReportPojo.getCollisionCount());
            CaseTampering.setText(driverBehaviourdailyReportPojo.getCaseTampringCount());
            year.setText(driverBehaviourdailyReportPojo.getYear());
            SuddenSteering.setText(driverBehaviourdailyReportPojo.getHarshSteeringCount());
            tvdate.setText(driverBehaviourdailyReportPojo.getAlertDateTime());
            Log.e(TAG,driverBehaviourdailyReportPojo.getAlertDateTime());


            // Counts are compared as strings, so only the exact text "0" is treated as zero; "00"
            // or "0.0" would still turn red and become clickable. A null count throws here, and
            // the catch below then returns the row with the text already set but without this or
            // any later highlighting.
            if(!driverBehaviourdailyReportPojo.getCollisionCount().equals("0")){
                txtCollision.setTextColor(context.getResources().getColor(R.color.textColorRed));
                txtCollision.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Arguments follow the task constructor's order: client id, month, year,
                        // alert type, registration number and date. The string literal becomes the
                        // alertType query value, so it has to match what the detail service
                        // expects.
                        new HitDriverBehaviourDetails(ClientId,selectedMonth,driverBehaviourdailyReportPojo.getYear(),"Collision",driverBehaviourdailyReportPojo.getRegistrationNo(),driverBehaviourdailyReportPojo.getAlertDateTime()).execute();
                    }
                });
            }
            if(!driverBehaviourdailyReportPojo.getOverSpeedCount().equals("0")){
                txtOverspeedingCount.setTextColor(context.getResources().getColor(R.color.textColorRed));
                txtOverspeedingCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        new HitDriverBehaviourDetails(ClientId,selectedMonth,driverBehaviourdailyReportPojo.getYear(),"Overspeed",driverBehaviourdailyReportPojo.getRegistrationNo(),driverBehaviourdailyReportPojo.getAlertDateTime()).execute();
                    }
                });
            }
            if(!driverBehaviourdailyReportPojo.getCutOffCount().equals("0")){
                PowerCutOff.setTextColor(context.getResources().getColor(R.color.textColorRed));
                PowerCutOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The spaces in this label are sent as %20, because the task replaces
                        // every space in the finished URL, so the server receives
                        // "Power%20Cut%20Off".
                        new HitDriverBehaviourDetails(ClientId,selectedMonth,driverBehaviourdailyReportPojo.getYear(),"Power Cut Off",driverBehaviourdailyReportPojo.getRegistrationNo(),driverBehaviourdailyReportPojo.getAlertDateTime()).execute();
                    }
                });
            }

            if(!driverBehaviourdailyReportPojo.getPanicCount().equals("0")){
                Panic.setTextColor(context.getResources().getColor(R.color.textColorRed));
                Panic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new HitDriverBehaviourDetails(ClientId,selectedMonth,driverBehaviourdailyReportPojo.getYear(),"Panic",driverBehaviourdailyReportPojo.getRegistrationNo(),driverBehaviourdailyReportPojo.getAlertDateTime()).execute();
                    }
                });
            }
            if(!driverBehaviourdailyReportPojo.getCaseTampringCount().equals("0")){
                CaseTampering.setTextColor(context.getResources().getColor(R.color.textColorRed));
                CaseTampering.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new HitDriverBehaviourDetails(ClientId,selectedMonth,driverBehaviourdailyReportPojo.getYear(),"Case Tampering",driverBehaviourdailyReportPojo.getRegistrationNo(),driverBehaviourdailyReportPojo.getAlertDateTime()).execute();
                    }
                });
            }
            if(!driverBehaviourdailyReportPojo.getLowBatteryCount().equals("0")){
                LowBattery.setTextColor(context.getResources().getColor(R.color.textColorRed));
                LowBattery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each listener builds a new task, because an AsyncTask instance can only
                        // be executed once; repeated clicks start separate requests.
                        new HitDriverBehaviourDetails(ClientId,selectedMonth,driverBehaviourdailyReportPojo.getYear(),"Low Battery Power",driverBehaviourdailyReportPojo.getRegistrationNo(),driverBehaviourdailyReportPojo.getAlertDateTime()).execute();
                    }
                });
            }
            if(!driverBehaviourdailyReportPojo.getHarshBraking().equals("0")){
                txtHarshBraking.setTextColor(context.getResources().getColor(R.color.textColorRed));
                txtHarshBraking.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new HitDriverBehaviourDetails(ClientId,selectedMonth,driverBehaviourdailyReportPojo.getYear(),"HarshBraking",driverBehaviourdailyReportPojo.getRegistrationNo(),driverBehaviourdailyReportPojo.getAlertDateTime()).execute();
                    }
                });
            }
            if(!driverBehaviourdailyReportPojo.getHarhAccel().equals("0")){
                SuddenAcceleration.setTextColor(context.getResources().getColor(R.color.textColorRed));
                SuddenAcceleration.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new HitDriverBehaviourDetails(ClientId,selectedMonth,driverBehaviourdailyReportPojo.getYear(),"SuddenAcceleration",driverBehaviourdailyReportPojo.getRegistrationNo(),driverBehaviourdailyReportPojo.getAlertDateTime()).execute();
                    }
                });
            }
            if(!driverBehaviourdailyReportPojo.getHarshSteeringCount().equals("0")){
                SuddenSteering.setTextColor(context.getResources().getColor(R.color.textColorRed));
                SuddenSteering.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new HitDriverBehaviourDetails(ClientId,selectedMonth,driverBehaviourdailyReportPojo.getYear(),"HarshSteering",driverBehaviourdailyReportPojo.getRegistrationNo(),driverBehaviourdailyReportPojo.getAlertDateTime()).execute();
                    }
                });
            }
        } catch (Exception e) {
            // Any failure while filling the row is only printed; the row is still returned,
            // possibly half filled, so the list keeps its full length.
            e.printStackTrace();
        }
        return row;
    }

    /**
     * Runs on the usual AsyncTask lifecycle: onPreExecute shows the shared progress dialog on the
     * UI thread, doInBackground performs the HTTP request, and onPostExecute dismisses the dialog
     * and handles the response on the UI thread. It reads the enclosing adapter's context, so it
     * can only be created through an adapter instance.
     */
    class HitDriverBehaviourDetails extends AsyncTask<String, String, String> {
        String month, clientId,year,alertType, registrationNo, dateTime;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up until onPostExecute dismisses it, and that happens on every path
            // through onPostExecute, including an empty or failed response.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        public HitDriverBehaviourDetails(String clientId, String month, String year, String alertType,String registrationNo, String dateTime) {
            this.clientId = clientId;
            this.month = month;
            this.year = year;
            this.alertType = alertType;
            this.dateTime = dateTime;
            this.registrationNo = registrationNo;
        }

        @Override
        protected String doInBackground(String... strings) {
            // If the date cannot be parsed, this empty string is returned without any request
            // being made. onPostExecute then fails in new JSONObject("") and shows the "Unable to
            // load alert details" toast.
            String res = "";
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd-mm-yyyy");
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-mm-dd");
            try {
                Log.e(TAG+"---",dateTime);
                Date date = inputFormat.parse(dateTime);
                String str = outputFormat.format(date);
                // The row's date is turned into a whole-day window by appending the first and last
                // times of the day to the reformatted date.
                String startDate = str + " 00:00:01";
                String endDate = str + " 23:59:59";
                // Parameters are concatenated without encoding, and only spaces are replaced
                // afterwards. For example, the start date's " 00:00:01" becomes "%2000:00:01", and
                // any other reserved character in a value goes to the server unescaped.
                String Url = (GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.DriverBehaviourDetails + "clientId=" + clientId + "&month=" + month + "&year=" + year + "&alertType=" + alertType + "&startDate=" + startDate + "&endDate=" + endDate + "&registrationNo=" + registrationNo).replaceAll(" ", "%20");
                // Runs off the UI thread; UrlHit.getData performs the network call with the
                // adapter's context.
                res = UrlHit.getData(context, Url);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            MyProgressBar.getInstance().dismissProgressDialog();
            // The shared network flag is read only after the request has finished, so the "No
            // network" toast reflects whatever the flag holds at that moment, not at request time.
            if (GlobalVariables.isNetworkAvail == true) {
                // A null result ends the task silently once the dialog has been dismissed.
                if (result != null) {
                    JSONObject jobj = null;
                    try {
                        jobj = new JSONObject(result);
                        // If "Result" is missing, getBoolean throws JSONException, which is caught
                        // below and reported to the user with a short message.
                        if (jobj.getBoolean("Result")) {
                            ArrayList<DriverBehaviourDailyReportAlertPojo> alertPojoArrayList = new ArrayList<DriverBehaviourDailyReportAlertPojo>();
                            JSONArray jsonArray = jobj.getJSONArray("Data");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject innerJsonObject = jsonArray.getJSONObject(j);
                                DriverBehaviourDailyReportAlertPojo driverBehaviourdailyReportAlertPojo = new DriverBehaviourDailyReportAlertPojo();
                                // A missing key in any element makes getString throw, so the whole
                                // response is discarded with the failure toast rather than
                                // skipping the bad element.
                                driverBehaviourdailyReportAlertPojo.setAlertDateTime(innerJsonObject.getString("alertDateTime"));
                                driverBehaviourdailyReportAlertPojo.setAlertLocation(innerJsonObject.getString("alertLocation"));
                                driverBehaviourdailyReportAlertPojo.setAlertType(innerJsonObject.getString("alertType"));
                                driverBehaviourdailyReportAlertPojo.setRegistrationNo(innerJsonObject.getString("registrationNo"));
                                alertPojoArrayList.add(driverBehaviourdailyReportAlertPojo);

                            }
                            // An empty Data array opens nothing and shows no message; the user
                            // stays on the daily table.
                            if(alertPojoArrayList.size()>0){
                                Bundle bundle = new Bundle();
                                // The parsed list is passed to the alert fragment under the key
                                // "list", which that fragment has to read back by the same key.
                                bundle.putSerializable("list", alertPojoArrayList);
                                final android.app.Fragment fragment = new DriverBehaviourDailyReportAlertFragment();
                                fragment.setArguments(bundle);
                                // Casting the context to Activity throws ClassCastException if the
                                // adapter was built with any other Context.
                                FragmentTransaction fragmentTransaction = ((Activity) context).getFragmentManager().beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit);
                                // The fragment is added to the back stack, so pressing back
                                // returns to the daily report, with the right-slide animations set
                                // above.
                                fragmentTransaction.replace(R.id.contentmain, fragment).addToBackStack(null).commit();
                            }

                        } else {
                            // optInt returns 0 when "status" is absent, so only an explicit status
                            // of 2 triggers the logout routine; any other failure falls through to
                            // the toast.
                            if (jobj.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                // A failed response without "Description" throws JSONException,
                                // which the catch below turns into the generic failure toast.
                                Toast.makeText(context, jobj.getString("Description"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Unable to load alert details", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
