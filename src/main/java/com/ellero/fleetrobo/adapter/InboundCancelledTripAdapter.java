/*
 * Lists cancelled inbound trips and can fetch a trip's details from the server. getView inflates a
 * row per position and shows the registration, trip number, route, ETD, RTA, who cancelled the
 * trip, when, and the cancellation remarks. The inner task HitTripDetailsService posts the trip
 * number and a status to the inbound trip details endpoint. On the main thread it then turns the
 * returned Data array into detail entries and shows them in a dialog through
 * InboundTripReportDetailAdapter. The adapter's context serves for inflation, resources, toasts
 * and dialogs, and it must be an Activity for the dialog path.
 */
package com.ellero.fleetrobo.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class InboundCancelledTripAdapter extends BaseAdapter
{
    ArrayList<TripReportPojo> tripReportPojoArrayList;
    Context context;

    /**
     * The list comes first and the context second, the reverse of the other report adapters here.
     */
    public InboundCancelledTripAdapter(ArrayList<TripReportPojo> tripReportPojoArrayList, Context context) {
        this.tripReportPojoArrayList=tripReportPojoArrayList;
          this.context = context;
    }

    @Override
    public int getCount() {
        return tripReportPojoArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = inflater
                .inflate(R.layout.inboundcancelledtripreport_detailitem, parent, false);

        // Binding is wrapped so that an exception from a lookup or a getter is printed and the
        // partly filled row is still returned, rather than breaking the list.
        try
        {
        final TripReportPojo pojo = tripReportPojoArrayList.get(position);

        LinearLayout ll_root = (LinearLayout) v.findViewById(R.id.ll_root);
        TextView s_no = (TextView) v.findViewById(R.id.s_no);
        TextView regn_numer = (TextView) v.findViewById(R.id.registeration_number);
        TextView TripNo = (TextView) v.findViewById(R.id.TripNo);
        TextView RouteName = (TextView) v.findViewById(R.id.RouteName);
        TextView ETD = (TextView) v.findViewById(R.id.ETD);
        TextView RTA = (TextView) v.findViewById(R.id.RTA);
        TextView Cancel_By = (TextView) v.findViewById(R.id.CancelledBy);
        TextView Cancel_DateTime = (TextView) v.findViewById(R.id.CancelledDateTime);
        TextView txt_reason = (TextView) v.findViewById(R.id.txt_reason);


        // Position 0 is tinted and shows serial "1"; position 1 keeps the default background and
        // shows "2".
        if (position % 2 ==  0) {
            ll_root.setBackgroundColor(context.getResources().getColor(R.color.colorlightyellow));
          }

        s_no.setText(""+(position+1));
        regn_numer.setText(pojo.getRegistrationNo());
        TripNo.setText(pojo.getTrip_No());
        RouteName.setText(pojo.getRoute_Name());
        ETD.setText(pojo.getETD());
        RTA.setText(pojo.getRTA());
        Cancel_By.setText(pojo.getCancel_By());
        Cancel_DateTime.setText(pojo.getCancel_DateTime());
        txt_reason.setText(pojo.getCancel_Remarks());

        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        return v;
    }


    /**
     * Each instance runs one details request, because an AsyncTask can be executed only once.
     * tripNo and type are fixed at construction, and the execute() params are not read.
     */
    class HitTripDetailsService extends AsyncTask <String,String,String>
    {
        String tripNo;
        String type;

        public HitTripDetailsService(String tripNo,String type)
        {
            this.tripNo=tripNo;
            this.type=type;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is shown on the main thread before the request starts. It is
            // dismissed at the start of onPostExecute whatever the outcome.
            MyProgressBar.getInstance().showProgressDialog(context,"","");
        }

        @Override
        protected String doInBackground(String... params) {
            String url=GlobalVariables.COMMON_URL_FTS_SERVICE+GlobalVariables.GetInboundTripDetails;
            String data;
            // The body is a JSON object {"TripNo": tripNo, "TripStatus": type}. If building it
            // throws, an empty string is posted instead.
            JSONObject jsonObject= new JSONObject();
            try {
             jsonObject.put("TripNo",tripNo);
             jsonObject.put("TripStatus",type);
             data=jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                data="";
            }
            // Runs off the main thread, and whatever postData returns, including null, is passed
            // to onPostExecute.
            return UrlHit.postData(url,data,"Text",context);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();
            // The network flag is read only after the request returns. When it is false, a "No
            // network" toast appears and the response is ignored; when it is set but the response
            // is null, nothing is shown.
            if ( GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getBoolean("Result")) {
                            ArrayList<InboundPlannedTripDetailsPojo> inboundPlannedTripDetailsPojos = new ArrayList<InboundPlannedTripDetailsPojo>();
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            // Every key is read with getString, so a missing key in any element
                            // throws JSONException, which aborts the whole parse and leaves no
                            // dialog.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                InboundPlannedTripDetailsPojo pojo = new InboundPlannedTripDetailsPojo();
                                pojo.setATA(jsonObject1.getString("ATA"));
                                pojo.setATD(jsonObject1.getString("ATD"));
                                pojo.setEndGeoLocation(jsonObject1.getString("EndGeoLocation"));
                                pojo.setETD(jsonObject1.getString("ETD"));
                                pojo.setRouteName(jsonObject1.getString("RouteName"));
                                pojo.setRTA(jsonObject1.getString("RTA"));
                                pojo.setStartGeoLocation(jsonObject1.getString("StartGeoLocation"));
                                pojo.setTSOutDt(jsonObject1.getString("TSOutDt"));
                                pojo.setTravelTime(jsonObject1.getString("TravelTime"));
                                pojo.setTSInDt(jsonObject1.getString("TSInDt"));
                                pojo.setToAddress(jsonObject1.getString("ToAddress"));
                                pojo.setTravelDistance(jsonObject1.getString("TravelDistance"));
                                pojo.setTEOutDt(jsonObject1.getString("TEOutDt"));
                                pojo.setTEInDt(jsonObject1.getString("TEInDt"));
                                pojo.setFromAddress(jsonObject1.getString("FromAddress"));
                                pojo.setLeadTime(jsonObject1.getString("LeadTime"));
                                pojo.setDelayTime(jsonObject1.getString("DelayTime"));

                                inboundPlannedTripDetailsPojos.add(pojo);
                            }

                            // An empty Data array produces no dialog and no message.
                            if (inboundPlannedTripDetailsPojos.size() > 0) {
                                final AlertDialog alertDialog = new AlertDialog.Builder(context,
                                        AlertDialog.THEME_HOLO_LIGHT).create();
                                // The cast requires the adapter's context to be an Activity; any
                                // other Context type throws ClassCastException here.
                                LayoutInflater factory = ((Activity) context).getLayoutInflater();
                                View alertDialogView = factory.inflate(R.layout.alert_dialog_inbound_tripreport_details, null);
                                alertDialog.setView(alertDialogView);

                                // Asks for a wrap-content window height before the dialog is
                                // shown.
                                alertDialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                alertDialog.setCancelable(true);
                                ListView listView = (ListView) alertDialogView.findViewById(R.id.listview);
                                InboundTripReportDetailAdapter inboundTripReportDetailAdapter = new InboundTripReportDetailAdapter(context, inboundPlannedTripDetailsPojos);
                                listView.setAdapter(inboundTripReportDetailAdapter);

                                alertDialog.show();
                                ImageView imgDialogClose = (ImageView) alertDialogView.findViewById(R.id.img_cross);

                                // The close icon exists in the inflated view before show() is
                                // called, and tapping it dismisses the dialog. setCancelable(true)
                                // also lets the back key close it.
                                imgDialogClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                    }
                                });
                            }
                        }
                        else {
                            // A false Result with status 2 calls CommonFunction.LogoutEvent
                            // instead of showing a message. optInt returns 0 when status is
                            // absent, so those responses fall through to the Message toast.
                            if(jsonObject.optInt("status")==2) {
                                CommonFunction.LogoutEvent(context);
                            }
                            else {
                                Toast.makeText(context, "" + jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        // Parse failures are only printed, and the user sees no message.
                        e.printStackTrace();
                    }
                }
            }
            else
            {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
