/*
 * Lists planned inbound trips and offers two ways to see more about each one. getView inflates a
 * row per position with the serial number, registration and a red trip number, and makes the View
 * button and the trip number clickable. The button opens a dialog filled directly from that row's
 * entry, with no network call. Tapping the trip number runs HitTripDetailsService, which posts the
 * trip number with status "P" and shows the returned detail entries in a dialog through
 * InboundPlannedTripDetailAdapter. Colours from GlobalVariables.COLOR_MAIN are parsed on each bind
 * or click.
 */
package com.ellero.fleetrobo.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.InboundPlannedTripDetailsPojo;
import com.ellero.fleetrobo.pojo.PlannedTripPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InboundPlannedTripAdapter extends BaseAdapter {

    Context context;
    ArrayList<PlannedTripPojo> arrayList;

    /**
     * Keeps the caller's list by reference; getCount and getView read it on demand, so changes
     * show after notifyDataSetChanged.
     */
    public InboundPlannedTripAdapter(Context context,  ArrayList<PlannedTripPojo> arrayList) {
        this.context=context;
        this.arrayList=arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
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
        // pojo is final so that both click listeners below capture this row's entry instead of
        // reading the list again at click time.
        final PlannedTripPojo pojo = arrayList.get(position);
        View v = inflater
                .inflate(R.layout.plantrip_items, parent, false);
        // Each call inflates a new row, so the listeners set below belong to that row alone.
        LinearLayout ll_root = (LinearLayout) v.findViewById(R.id.ll_root);
        TextView registration_number = (TextView) v.findViewById(R.id.registeration_number);
        TextView s_no = (TextView) v.findViewById(R.id.s_no);
        final TextView tv_TripNo = (TextView) v.findViewById(R.id.TripNo);
        tv_TripNo.setTextColor(context.getResources().getColor(R.color.textColorRed));
        Button btn_view = (Button) v.findViewById(R.id.btn_view);
        // Color.parseColor throws IllegalArgumentException when COLOR_MAIN is not a colour string
        // it accepts, which would fail the row bind. The same value also colours the dialog header
        // and the registration labels.
        btn_view.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
        // Even positions are tinted light yellow; for example, position 2 is tinted and shows
        // serial "3".
        if (position % 2 ==  0) {
            ll_root.setBackgroundColor(context.getResources().getColor(R.color.colorlightyellow));
        }

        s_no.setText(""+(position+1));
        registration_number.setText(pojo.getRegistration_No());
        tv_TripNo.setText(pojo.getTrip_No());

        // Builds a new dialog on each click from the captured entry alone, and makes no server
        // request.
        btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog alertDialog = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT).create();
                // The cast needs an Activity as the adapter's context, or else ClassCastException
                // is thrown on click.
                LayoutInflater factory = ((Activity)context).getLayoutInflater();
                View alertDialogView = factory.inflate(R.layout.alert_dialog_plannedtrip, null);
                alertDialog.setView(alertDialogView);
                alertDialog.setCancelable(true);

                // Sets the window's enter and exit animation style to DialogAnimation. The window
                // is available because create() has already been called.
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                TextView CreatedDateTime, Trip_Status, EndGeoLocation, StartGeoLocation,
                        RouteName, registeration_number,ATD,TravelDate,RTA,ETD,ManuallyUpdated,CurrentLocation,DelayTime;
                ImageView img_cross;

                CreatedDateTime=(TextView)alertDialogView.findViewById(R.id.CreatedDateTime);
                ManuallyUpdated=(TextView)alertDialogView.findViewById(R.id.ManuallyUpdated);
                CurrentLocation=(TextView)alertDialogView.findViewById(R.id.CurrentLocation);
                DelayTime=(TextView)alertDialogView.findViewById(R.id.DelayTime);
                Trip_Status=(TextView)alertDialogView.findViewById(R.id.TripStatus);
                EndGeoLocation=(TextView)alertDialogView.findViewById(R.id.EndGeoLocation);
                StartGeoLocation=(TextView)alertDialogView.findViewById(R.id.StartGeoLocation);
                RouteName=(TextView)alertDialogView.findViewById(R.id.RouteName);

                img_cross=(ImageView) alertDialogView.findViewById(R.id.img_cross);


                registeration_number=(TextView)alertDialogView.findViewById(R.id.registeration_number);
                registeration_number.setTextColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

                ATD=(TextView)alertDialogView.findViewById(R.id.ATD);
                TravelDate=(TextView)alertDialogView.findViewById(R.id.TravelDate);
                RTA=(TextView)alertDialogView.findViewById(R.id.RTA);
                ETD=(TextView)alertDialogView.findViewById(R.id.ETD);

                RelativeLayout rl_header=(RelativeLayout) alertDialogView.findViewById(R.id.rl_header);
                rl_header.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));


                TextView txt_registeration_number=(TextView)alertDialogView.findViewById(R.id.txt_registeration_number);
                txt_registeration_number.setTextColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

                // ManuallyUpdated and CreatedDateTime are always cleared to empty text rather than
                // filled from the entry.
                ManuallyUpdated.setText("");
                CurrentLocation.setText(pojo.getLocationN());
                DelayTime.setText(pojo.getDelayTime());
                Trip_Status.setText(pojo.getTrip_Status());
                EndGeoLocation.setText(pojo.getEnd_Geo_Location());
                StartGeoLocation.setText(pojo.getStart_Geo_Location());
                RouteName.setText(pojo.getRoute_Name());
                registeration_number.setText(pojo.getRegistration_No());
                ATD.setText(pojo.getATD());
                TravelDate.setText(pojo.getTravel_Date());
                RTA.setText(pojo.getRTA());
                ETD.setText(pojo.getETD());

                CreatedDateTime.setText("");

                img_cross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                // show() comes last, after every field and the close listener have been set.
                alertDialog.show();
            }
        });

        tv_TripNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read from the view at click time, and an empty trip number starts no
                // request. Each tap creates a new task because an AsyncTask can execute only once.
                if(tv_TripNo.getText().toString().length()>0)
                {
                    new HitTripDetailsService(tv_TripNo.getText().toString()).execute();
                }
            }
        });
        return v;
    }

    /**
     * Fetches details for one planned trip; tripNo is fixed at construction and the execute()
     * params are not read. It shows a progress dialog, posts the request off the main thread and
     * builds the result dialog on the main thread.
     */
    class HitTripDetailsService extends AsyncTask <String,String,String>
    {
        String tripNo;
        public HitTripDetailsService(String tripNo)
        {
            this.tripNo=tripNo;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown with an empty title and message before the request; onPostExecute dismisses it
            // first on every path.
            MyProgressBar.getInstance().showProgressDialog(context,"","");
        }

        @Override
        protected String doInBackground(String... params) {
            String url=GlobalVariables.COMMON_URL_FTS_SERVICE+GlobalVariables.GetInboundTripDetails;
            String data;
            // The body is {"TripNo": tripNo, "TripStatus": "P"}, and if building it throws, an
            // empty string is posted.
            JSONObject jsonObject= new JSONObject();
            try {
                jsonObject.put("TripNo",tripNo);
                jsonObject.put("TripStatus","P");
                data=jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                data="";
            }
            // Whatever UrlHit.postData returns, possibly null, is passed to onPostExecute.
            return UrlHit.postData(url,data,"Text",context);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();

            // The network flag is checked only after the request returns. If it is false, the
            // response is ignored and "No network" is shown; a null response with the flag set
            // shows nothing.
            if ( GlobalVariables.isNetworkAvail)
            {
                if(s!=null)
                {
                   try {
                       JSONObject jsonObject= new JSONObject(s);
                       if(jsonObject.getBoolean("Result"))
                       {
                           ArrayList<InboundPlannedTripDetailsPojo> inboundPlannedTripDetailsPojos= new ArrayList<InboundPlannedTripDetailsPojo>();
                           JSONArray jsonArray =jsonObject.getJSONArray("Data");
                           // Each element must carry all seventeen keys. getString throws on a
                           // missing one, which abandons the loop and jumps to the catch below.
                           for (int i=0;i< jsonArray.length();i++)
                           {
                               JSONObject jsonObject1= jsonArray.getJSONObject(i);
                               InboundPlannedTripDetailsPojo pojo= new InboundPlannedTripDetailsPojo();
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

                           // With an empty Data array the dialog is skipped and no message
                           // appears.
                           if(inboundPlannedTripDetailsPojos.size()>0)
                           {
                               final AlertDialog alertDialog = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT).create();
                               LayoutInflater factory = ((Activity)context).getLayoutInflater();
                               View alertDialogView = factory.inflate(R.layout.alert_dialog_inbound_plannedtrip_details, null);
                               alertDialog.setView(alertDialogView);
                               alertDialog.setCancelable(true);

                               // The height is set to wrap content on the window attributes before
                               // show() is called.
                               alertDialog.getWindow().getAttributes().height  = ViewGroup.LayoutParams.WRAP_CONTENT;
                               ListView listView= (ListView)alertDialogView.findViewById(R.id.listview);
                               InboundPlannedTripDetailAdapter inboundPlannedTripDetailAdapter= new InboundPlannedTripDetailAdapter(context,inboundPlannedTripDetailsPojos);
                               listView.setAdapter(inboundPlannedTripDetailAdapter);

                               // Looking up the close icon after show() still works because
                               // alertDialogView was inflated before the dialog was shown.
                               alertDialog.show();
                               ImageView imgDialogClose=(ImageView) alertDialogView.findViewById(R.id.img_cross);

                               imgDialogClose.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       alertDialog.dismiss();
                                   }
                               });

                           }
                       }
                       else
                       {
                           // Every false Result shows the server's Message here with no status
                           // check; a missing Message throws into the catch, which shows a generic toast.
                           Toast.makeText(context,""+jsonObject.getString("Message"),Toast.LENGTH_SHORT).show();
                       }
                   } catch (JSONException e) {
                       // Any JSON failure ends here with a generic toast, whether from unparseable
                       // text, a missing Result or Data, or a missing field.
                       e.printStackTrace();
                       Toast.makeText(context,"Unable to load trip details",Toast.LENGTH_SHORT).show();
                   }
                }
            }
            else
            {
                Toast.makeText(context,"No network",Toast.LENGTH_SHORT).show();
            }


        }
    }
}
