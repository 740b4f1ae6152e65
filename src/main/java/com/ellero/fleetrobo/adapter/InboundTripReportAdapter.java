/*
 * Shows trip report rows in a list and fetches per-trip detail on demand. getView fills one row
 * per TripReportPojo. It turns the raw delay strings into OK or NG statuses and wires two click
 * paths. A row flagged as manually updated shows a dialog with the manual start and end data
 * already in the pojo. The details button starts HitTripDetailsService, which posts the trip
 * number and type to the inbound trip details service off the UI thread. Its onPostExecute parses
 * the reply into InboundPlannedTripDetailsPojo items and shows them in a dialog through
 * InboundTripReportDetailAdapter. Both dialogs cast the context to Activity, so this adapter must
 * be given an Activity.
 */
package com.ellero.fleetrobo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.InboundPlannedTripDetailsPojo;
import com.ellero.fleetrobo.pojo.TripReportPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InboundTripReportAdapter extends BaseAdapter {

    /**
     * Held by reference; getCount and getView read it directly, so rows follow changes made to the
     * caller's list.
     */
    ArrayList<TripReportPojo> tripReportPojoArrayList;
    /**
     * Must be an Activity: both click handlers cast it to get a layout inflater. It is also used
     * for resources, toasts and the progress dialog.
     */
    Context context;

    public InboundTripReportAdapter(ArrayList<TripReportPojo> tripReportPojoArrayList, Context context) {
        this.tripReportPojoArrayList = tripReportPojoArrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Drives the positions passed to getView, from 0 to size minus 1.
        return tripReportPojoArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read by position straight from the list in getView, and this returns null for
        // every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated for each call and convertView is not reused. The try block around
        // the filling means a failure still returns this row, with only the fields set before the
        // failure filled in.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi = mInflater.inflate(R.layout.inboundtripreport_detailitem, parent, false);

        try {
            final TripReportPojo tripReportPojo = tripReportPojoArrayList.get(position);

             LinearLayout ll_root = (LinearLayout)vi.findViewById(R.id.ll_root);
             TextView s_no = (TextView)vi.findViewById(R.id.s_no);
             TextView registeration_number = (TextView)vi.findViewById(R.id.registeration_number);
             // Declared final so the details click handler can read its text when the button is
             // pressed.
             final TextView TripNo = (TextView)vi.findViewById(R.id.TripNo);
             TextView RouteName = (TextView)vi.findViewById(R.id.RouteName);
             TextView ETD = (TextView)vi.findViewById(R.id.ETD);
             TextView ATD = (TextView)vi.findViewById(R.id.ATD);
             TextView DepartureDelayStatus = (TextView)vi.findViewById(R.id.DepartureDelayStatus);
             TextView DepartureDelay = (TextView)vi.findViewById(R.id.DepartureDelay);
             TextView RTA = (TextView)vi.findViewById(R.id.RTA);
             TextView ATA = (TextView)vi.findViewById(R.id.ATA);
             TextView ArrivalDelayStatus = (TextView)vi.findViewById(R.id.ArrivalDelayStatus);
             TextView ArrivalDelay = (TextView)vi.findViewById(R.id.ArrivalDelay);
             TextView ManuallyUpdated = (TextView)vi.findViewById(R.id.ManuallyUpdated);
             TextView CreatedDateTime = (TextView)vi.findViewById(R.id.CreatedDateTime);
             TextView DistanceTravelled = (TextView)vi.findViewById(R.id.DistanceTravelled);
             Button btn_details = (Button)vi.findViewById(R.id.btn_details);

            // Even positions (rows 1, 3, 5 as numbered) get a light yellow background; odd
            // positions keep the layout's own.
            if(position % 2 == 0){
                ll_root.setBackgroundColor(context.getResources().getColor(R.color.colorlightyellow));
            }
            // One-based serial: position 0 shows "1".
            s_no.setText((position+1)+"");
            registeration_number.setText(tripReportPojo.getRegistrationNo());
            TripNo.setText(tripReportPojo.getTrip_No());
            RouteName.setText(tripReportPojo.getRoute_Name());
            ETD.setText(tripReportPojo.getETD());
            ATD.setText(tripReportPojo.getATD());
            DepartureDelay.setText(tripReportPojo.getDeparture_Delay());
            RTA.setText(tripReportPojo.getRTA());
            ATA.setText(tripReportPojo.getATA());

            // "true" or "false" in any letter case maps to Yes or No. Any other value leaves the
            // layout's default text. A null flag throws here and jumps to the outer catch, so the
            // created time, distance, arrival delay, both statuses and both click handlers are
            // then left unset.
            if(tripReportPojo.getIsManualUpdate().equalsIgnoreCase("true")){
                ManuallyUpdated.setText("Yes");
            }else if(tripReportPojo.getIsManualUpdate().equalsIgnoreCase("false")){
                ManuallyUpdated.setText("No");
            }
            // The created date time is always shown blank, whatever the pojo holds.
            CreatedDateTime.setText("");
            DistanceTravelled.setText(tripReportPojo.getDistanceTravelled());
            ArrivalDelay.setText(tripReportPojo.getDelayTime());  // ArrivalDelay

             // A delay above zero shows "NG" and zero or below shows "OK": "5" gives NG and "0"
             // gives OK. Each value is parsed on its own, so one that is not an integer leaves
             // only its own status unset.
             try {
                 if (Integer.parseInt(tripReportPojo.getDelayTime())>0){
                     ArrivalDelayStatus.setText("NG");
                 }else {
                     ArrivalDelayStatus.setText("OK");
                 }
             } catch (Exception e) {
             }
             try {
                 if (Integer.parseInt(tripReportPojo.getDeparture_Delay())>0){
                     DepartureDelayStatus.setText("NG");
                 }else {
                     DepartureDelayStatus.setText("OK");
                 }

             } catch (Exception e) {
             }

            // Keeps a failure while wiring the click handlers from escaping getView; the row is
            // still returned.
            try {
                // Only rows flagged "true" turn red and become clickable for the manual update
                // dialog; other rows get no listener on this view.
                if(tripReportPojo.getIsManualUpdate().equalsIgnoreCase("true")){
                    ManuallyUpdated.setTextColor(context.getResources().getColor(R.color.textColorRed));

                    ManuallyUpdated.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is built when the row is tapped, from the same pojo
                            // captured for this row, so it always shows the manual data of the row
                            // that was clicked.
                            final AlertDialog alertDialog =  new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).create();
                            Activity activity =(Activity)context;
                            LayoutInflater inflater = activity.getLayoutInflater();
                            View dialogLayout = inflater.inflate(R.layout.alert_dialog_completetrip, null);
                            TextView ManualEndReason = (TextView)dialogLayout.findViewById(R.id.ManualEndReason);
                            TextView ManualEndDateTime = (TextView)dialogLayout.findViewById(R.id.ManualEndDateTime);
                            TextView ManuallyEndedBy = (TextView)dialogLayout.findViewById(R.id.ManuallyEndedBy);
                            TextView ManualStartReason = (TextView)dialogLayout.findViewById(R.id.ManualStartReason);
                            TextView registeration_number = (TextView)dialogLayout.findViewById(R.id.registeration_number);
                            // Color.parseColor needs a colour string such as "#RRGGBB", so
                            // GlobalVariables.COLOR_MAIN must hold one for the dialog to open.
                            registeration_number.setTextColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
                            TextView ManuallyStartedBy = (TextView)dialogLayout.findViewById(R.id.ManuallyStartedBy);
                            TextView ManualStartDateTime = (TextView)dialogLayout.findViewById(R.id.ManualStartDateTime);
                            ImageView img_cross =  (ImageView)dialogLayout.findViewById(R.id.img_cross);
                            RelativeLayout rl_header =  (RelativeLayout)dialogLayout.findViewById(R.id.rl_header);
                            rl_header.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
                            TextView txt_registeration_number =  (TextView)dialogLayout.findViewById(R.id.txt_registeration_number);
                            txt_registeration_number.setTextColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
                            // The cross icon is the explicit close; setCancelable(true) below also
                            // lets back or an outside tap close it.
                            img_cross.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                }
                            });

                            ManualEndReason.setText(tripReportPojo.getManual_End_Reason());
                            ManualEndDateTime.setText(tripReportPojo.getManual_End_DateTime());
                            ManuallyEndedBy.setText(tripReportPojo.getManual_End_By());
                            ManualStartReason.setText(tripReportPojo.getManual_Start_Reason());
                            ManuallyStartedBy.setText(tripReportPojo.getManual_Start_By());
                            registeration_number.setText(tripReportPojo.getRegistrationNo());
                            ManualStartDateTime.setText(tripReportPojo.getManual_Start_DateTime());

                            alertDialog.setView(dialogLayout);
                            alertDialog.setCancelable(true);
                            // The window animation is set on the dialog's window attributes before
                            // show, so it applies to this showing.
                            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                            alertDialog.show();
                        }
                    });
                }

                // Wired for every row whose flag check did not throw, whether or not it was
                // manually updated.
                btn_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("click", "btn_details");
                        // Uses the trip number as currently displayed, which is the value set from
                        // getTrip_No above. Each tap creates a new task because an AsyncTask
                        // instance can only be executed once.
                        new HitTripDetailsService(TripNo.getText().toString(),tripReportPojo.getType()).execute();
                    }
                });

             } catch (Exception e) {
                 e.printStackTrace();
             }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return vi;
    }

    /**
     * Inner class so it can use the adapter's context for the progress dialog, the request and the
     * result dialog. The execute arguments are ignored; the trip number and type come in through
     * the constructor.
     */
    class HitTripDetailsService extends AsyncTask<String, String, String>{

        /**
         * Sent as "TripNo" in the request body.
         */
        String tripNo;
        /**
         * Sent as "TripStatus" in the request body, taken from the row's getType.
         */
        String type;

        public HitTripDetailsService(String tripNo,String type) {
            this.tripNo = tripNo;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the progress dialog is up while the
            // request is in flight.
            MyProgressBar.getInstance().showProgressDialog(context,"","");
        }

        @Override
        protected String doInBackground(String... strings) {
            // The endpoint is the common service base followed by the inbound trip details path,
            // both from GlobalVariables.
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE+ GlobalVariables.GetInboundTripDetails;
            JSONObject jsonObject= new JSONObject();
            // Body sent if the JSON cannot be built.
            String data = "";
            try {
                // The request body has the form {"TripNo": tripNo, "TripStatus": type}.
                jsonObject.put("TripNo",tripNo);
                jsonObject.put("TripStatus",type);
                data = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs on the background thread; the returned string is handed to onPostExecute on the
            // UI thread.
            String response = UrlHit.postData(url,data,"Text",context);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed first so the progress dialog closes on every outcome below, including
            // errors.
            MyProgressBar.getInstance().dismissProgressDialog();
            // The network flag is read after the request has run. When it is false, only the "No
            // network" toast appears and the response is not parsed.
            if(GlobalVariables.isNetworkAvail){
                // A null response shows nothing at all.
                if(s!=null){
                    try {
                     JSONObject jsonObject = new JSONObject(s);
                     // getBoolean throws if "Result" is missing or not boolean; the catch below
                     // then only logs it, and no dialog or toast appears.
                     boolean Result =  jsonObject.getBoolean("Result");
                        if(Result){
                        ArrayList<InboundPlannedTripDetailsPojo>  arrayList = new ArrayList<>();
                            JSONArray jsonArray =  jsonObject.getJSONArray("Data");
                            // Every item must carry all the listed keys: one missing key makes
                            // getString throw, which discards the whole list so no dialog appears.
                            // The detail adapter displays only part of these fields.
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                InboundPlannedTripDetailsPojo listpojo = new InboundPlannedTripDetailsPojo();
                                listpojo.setATA(jsonObject1.getString("ATA"));
                                listpojo.setATD(jsonObject1.getString("ATD"));
                                listpojo.setEndGeoLocation(jsonObject1.getString("EndGeoLocation"));
                                listpojo.setETD(jsonObject1.getString("ETD"));
                                listpojo.setRouteName(jsonObject1.getString("RouteName"));
                                listpojo.setRTA(jsonObject1.getString("RTA"));
                                listpojo.setStartGeoLocation(jsonObject1.getString("StartGeoLocation"));
                                listpojo.setTSOutDt(jsonObject1.getString("TSOutDt"));
                                listpojo.setTravelTime(jsonObject1.getString("TravelTime"));
                                listpojo.setTSInDt(jsonObject1.getString("TSInDt"));
                                listpojo.setToAddress(jsonObject1.getString("ToAddress"));
                                listpojo.setTravelDistance(jsonObject1.getString("TravelDistance"));
                                listpojo.setTEOutDt(jsonObject1.getString("TEOutDt"));
                                listpojo.setTEInDt(jsonObject1.getString("TEInDt"));
                                listpojo.setFromAddress(jsonObject1.getString("FromAddress"));
                                listpojo.setLeadTime(jsonObject1.getString("LeadTime"));
                                listpojo.setDelayTime(jsonObject1.getString("DelayTime"));
                                arrayList.add(listpojo);
                            }
                            // An empty "Data" array shows nothing, with no dialog and no message.
                            if(arrayList.size()>0){
                                final AlertDialog alertDialog =  new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).create();
                                Activity activity =(Activity)context;
                                LayoutInflater inflater = activity.getLayoutInflater();
                                View dialogLayout = inflater.inflate(R.layout.alert_dialog_inbound_tripreport_details, null);
                                alertDialog.setView(dialogLayout);
                                // Height is set to wrap content on the window attributes before
                                // show, so the dialog sizes to its list.
                                WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
                                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                alertDialog.setCancelable(true);
                                ListView listview = (ListView)dialogLayout.findViewById(R.id.listview);
                                // Each parsed item becomes one row of
                                // InboundTripReportDetailAdapter inside the dialog.
                                InboundTripReportDetailAdapter  mAdapter = new InboundTripReportDetailAdapter(context,arrayList);
                                listview.setAdapter(mAdapter);
                                alertDialog.show();
                                // Registered after show; it still works because the cross lives in
                                // the layout already set on the dialog.
                                ImageView img_cross =  (ImageView)dialogLayout.findViewById(R.id.img_cross);
                                img_cross.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                    }
                                });
                            }


                        }else {
                            // optInt gives 0 when "status" is absent, so a reply without it falls
                            // through to the message toast.
                            int staus_code = jsonObject.optInt("status");
                            // Status 2 on a failed result triggers CommonFunction.LogoutEvent
                            // instead of showing the message.
                            if (staus_code == 2) {
                                CommonFunction.LogoutEvent(context);
                            }else {
                                // getString throws if "Message" is absent; the catch then only
                                // logs it, so the user sees nothing.
                                String Message = jsonObject.getString("Message");
                                Toast.makeText(context, Message, Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

            }else {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
