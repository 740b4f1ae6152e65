/*
 * Binds a list of VehicleDashboardPojo records to RecyclerView rows that show a vehicle's
 * registration, speed and timestamp, optional fuel, temperature and route sections, and a set of
 * alarm icons driven by ON/OFF status strings. Each bound row gets three actions: the View button
 * prepares a dialog and fetches today's run report through HitRunReportService, the location text
 * opens a maps URL for the vehicle's coordinates, and a tap on the row runs HitCabLocation, which
 * on success swaps in VehicleLiveTrackingFragment. Both AsyncTasks build a service URL from
 * GlobalVariables and fetch it off the main thread with UrlHit.getData. Each task shows the shared
 * MyProgressBar dialog before its request and dismisses it when the result arrives. The Context
 * given to the adapter must be an Activity, because both the dialog code and the fragment
 * transaction cast it.
 */
package com.ellero.fleetrobo.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.fragment.VehicleLiveTrackingFragment;
import com.ellero.fleetrobo.pojo.RunReportPojo;
import com.ellero.fleetrobo.pojo.VehicleDashboardPojo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses its own inner Viewholder as the holder type, so each row's views are looked up once at
 * inflation and reused on every later bind of that row.
 */
public class VehicleDashboardLOCAdapter extends RecyclerView.Adapter<VehicleDashboardLOCAdapter.Viewholder> {
    String TAG = "AdapterDemo";
    /**
     * Rows read straight from this list: the constructor keeps the caller's list object, while
     * refresh swaps in a copy, so changes the caller makes after refresh are not seen until the
     * next refresh.
     */
    ArrayList<VehicleDashboardPojo> vehicleDashboardPojoArrayList;
    /**
     * Used for inflation, toasts, the progress dialog and starting the maps intent; it is cast to
     * Activity for the details dialog's inflater and for the fragment transaction, so it must be
     * an Activity.
     */
    Context context;
    SimpleDateFormat inputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm");
    /**
     * Formats the day bounds sent to the run report service; M prints the month without padding
     * while dd pads the day, so month 3, day 5 gives -3-05 in the date part. SimpleDateFormat
     * keeps mutable state; in this class it is reached only from the button handler on the main
     * thread.
     */
    SimpleDateFormat outputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
    public VehicleDashboardLOCAdapter( ArrayList<VehicleDashboardPojo> vehicleDashboardPojoArrayList, Context context){
        this.vehicleDashboardPojoArrayList = vehicleDashboardPojoArrayList;
        this.context = context;

        // Logs the row count; this also dereferences the list, so a null list fails here at
        // construction rather than later in getItemCount.
        Log.e(TAG, " " + vehicleDashboardPojoArrayList.size());
    }
    /**
     * Inflates one row from vehicle_dashboard_loc_listitem with attachToRoot false, so the
     * parent's layout params apply but the RecyclerView itself adds the view when it places the
     * row.
     */
    @Override
    public Viewholder onCreateViewHolder(final ViewGroup parent, int viewType) {

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View itemView = inflater.inflate(R.layout.vehicle_dashboard_loc_listitem, parent, false);
        Log.e(TAG, " " + itemView);

        return new Viewholder(itemView);
    }

    /**
     * Caches a row's views; the lookups and the COLOR_MAIN tints run once per inflated row, not on
     * each bind.
     */
    public class Viewholder extends RecyclerView.ViewHolder {

        TextView tv_Regno, tv_datetime, tv_fuel, tv_speed, tv_location,tv_route,tv_temp;
        Button btnView;
        ImageView img_caricon, img_ignition, img_panic, img_cutoff, img_overspeed, img_lbs,img_ac,img_lowBattery,img_immobilize
        ,img_harnessremoval,img_caseTempering,img_BatteryTempering;
        LinearLayout ll_location,ll_fuel,ll_route,ll_temp;



        public Viewholder(View itemView) {
            super(itemView);

            img_caricon = itemView.findViewById(R.id.img_caricon);
            img_ignition = itemView.findViewById(R.id.img_ignition);
            img_panic = itemView.findViewById(R.id.img_panic);
            img_cutoff = itemView.findViewById(R.id.img_cutoff);
            img_overspeed = itemView.findViewById(R.id.img_overspeed);
            tv_Regno = itemView.findViewById(R.id.txtRegno);
            tv_datetime = itemView.findViewById(R.id.datetime);
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
            // COLOR_MAIN must hold a valid colour string before any row is created.
            tv_datetime.setTextColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
            tv_speed = itemView.findViewById(R.id.speed);
            btnView = itemView.findViewById(R.id.btnView);
            btnView.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
            tv_location = itemView.findViewById(R.id.location);
            img_lbs = itemView.findViewById(R.id.img_lbs);
            img_lowBattery = itemView.findViewById(R.id.LowBattery);
            img_ac = itemView.findViewById(R.id.img_ac);
            img_immobilize = itemView.findViewById(R.id.img_immobilize);
            img_BatteryTempering = itemView.findViewById(R.id.img_BatteryTempering);
            img_caseTempering = itemView.findViewById(R.id.img_caseTempering);
            img_harnessremoval = itemView.findViewById(R.id.img_harnessremoval);
            tv_fuel = itemView.findViewById(R.id.fuel);
            tv_route = itemView.findViewById(R.id.routeName);
            ll_fuel = itemView.findViewById(R.id.ll_fuel);
            ll_route = itemView.findViewById(R.id.ll_route);
            ll_temp = itemView.findViewById(R.id.ll_temp);
            tv_temp = itemView.findViewById(R.id.temprature);
        }
    }

    /**
     * Fills a recycled row from the record at position, deciding each optional section's
     * visibility from its string, then installs the three click handlers; they capture this record
     * as a final local, so a click acts on the vehicle bound at that time.
     */
    @Override
    public void onBindViewHolder(final Viewholder holder, int position) {

        // Everything is bound inside one try: fuel and temperature are null-checked, but lat,
        // route, icon and the alarm strings are dereferenced directly, so a null there throws, the
        // stack trace is printed and the rest of this row's bind is skipped.
        try {
            final VehicleDashboardPojo vehicleDashboardPojo = vehicleDashboardPojoArrayList.get(position);
            holder.tv_Regno.setText(vehicleDashboardPojo.getRegistrationNo());
            holder.tv_speed.setText(vehicleDashboardPojo.getSpeed());

            holder.tv_datetime.setText(vehicleDashboardPojo.getInsertedDateTime());

            // The location link is offered only when a latitude string is non-empty; the longitude
            // is not checked.
            if(vehicleDashboardPojo.getLat().length()>0) {
                holder.tv_location.setVisibility(View.VISIBLE);
            }else {
                holder.tv_location.setVisibility(View.GONE);
            }

            // Fuel is shown only for a non-null, non-empty value other than N/A in any letter
            // case; for example 42.5 shows as 42.5 Ltr., while N/A hides the whole fuel section.
            if (vehicleDashboardPojo.getFuel()!=null && vehicleDashboardPojo.getFuel().length() > 0 && !vehicleDashboardPojo.getFuel().equalsIgnoreCase("N/A")) {
                holder.tv_fuel.setText(vehicleDashboardPojo.getFuel() + " Ltr.");
                holder.ll_fuel.setVisibility(View.VISIBLE);
            } else {
                holder.ll_fuel.setVisibility(View.GONE);
            }

            // Temperature follows the same rule and gets a degree sign and C appended, so 18 is
            // shown as 18°C.
            if (vehicleDashboardPojo.getTemperature()!=null && vehicleDashboardPojo.getTemperature().length() > 0 && !vehicleDashboardPojo.getTemperature().equalsIgnoreCase("N/A")) {
                holder.tv_temp.setText(vehicleDashboardPojo.getTemperature() + "\u00B0"+"C");
                holder.ll_temp.setVisibility(View.VISIBLE);
            } else {
                holder.ll_temp.setVisibility(View.GONE);
            }
            // A non-empty route shows both the text and its container; an empty one hides both, so
            // a recycled row that showed a route does not keep it.
            if (vehicleDashboardPojo.getCurrentRoute().length() > 0) {
                holder.tv_route.setText(vehicleDashboardPojo.getCurrentRoute());
                holder.tv_route.setVisibility(View.VISIBLE);
                holder.ll_route.setVisibility(View.VISIBLE);
            } else {
                holder.tv_route.setVisibility(View.GONE);
                holder.ll_route.setVisibility(View.GONE);
            }
            // For this and the other alarm flags compared with ON and OFF ignoring case, ON shows
            // the icon and OFF hides it; any other value changes neither the icon's visibility nor
            // its image.
            String cutOff = vehicleDashboardPojo.getCutOffAlarm();
            Log.e(TAG,"cutfoff"+cutOff+":"+vehicleDashboardPojo.getRegistrationNo());
            if (vehicleDashboardPojo.getCutOffAlarm().equalsIgnoreCase("ON")) {
                holder.img_cutoff.setVisibility(View.VISIBLE);
                holder.img_cutoff.setImageResource(R.drawable.cutoff);
            } else if(vehicleDashboardPojo.getCutOffAlarm().equalsIgnoreCase("OFF")) {
                holder.img_cutoff.setVisibility(View.GONE);
            }
            // Ignition always shows an icon: ON picks ignition_on, and every other value,
            // including an empty or unknown one, picks ignition_off.
            if (vehicleDashboardPojo.getIgnitionStatus().equalsIgnoreCase("ON")) {
                holder.img_ignition.setImageResource(R.drawable.ignition_on);
                holder.img_ignition.setVisibility(View.VISIBLE);

            } else {
                holder.img_ignition.setImageResource(R.drawable.ignition_off);
                holder.img_ignition.setVisibility(View.VISIBLE);
            }

            if (vehicleDashboardPojo.getOverSpeedAlarm().equalsIgnoreCase("ON")) {
                holder.img_overspeed.setVisibility(View.VISIBLE);
                holder.img_overspeed.setImageResource(R.drawable.overspeed_icon);
            } else if(vehicleDashboardPojo.getOverSpeedAlarm().equalsIgnoreCase("OFF")) {
                holder.img_overspeed.setVisibility(View.GONE);
            }

            if (vehicleDashboardPojo.getISGSM().equalsIgnoreCase("ON")) {
                holder.img_lbs.setVisibility(View.VISIBLE);
                holder.img_lbs.setImageResource(R.drawable.is_gms);
            } else if(vehicleDashboardPojo.getISGSM().equalsIgnoreCase("OFF")) {
                holder.img_lbs.setVisibility(View.GONE);
            }
            if (vehicleDashboardPojo.getLowPowerAlarm().equalsIgnoreCase("ON")) {
                holder.img_lowBattery.setVisibility(View.VISIBLE);
                holder.img_lowBattery.setImageResource(R.drawable.lowpower_on);
            } else if(vehicleDashboardPojo.getLowPowerAlarm().equalsIgnoreCase("OFF")) {
                holder.img_lowBattery.setVisibility(View.GONE);
            }
            if (vehicleDashboardPojo.getPanicDriver().equalsIgnoreCase("ON")) {
                holder.img_panic.setVisibility(View.VISIBLE);
                holder.img_panic.setImageResource(R.drawable.panic_icon);
            } else if(vehicleDashboardPojo.getPanicDriver().equalsIgnoreCase("OFF")) {
                holder.img_panic.setVisibility(View.GONE);
            }

            // Unlike the alarm icons, the AC icon stays visible in both states and switches
            // between ac_on and ac_off.
            if (vehicleDashboardPojo.getAcStatus().equalsIgnoreCase("ON")) {
                holder.img_ac.setVisibility(View.VISIBLE);
                holder.img_ac.setImageResource(R.drawable.ac_on);
            } else if(vehicleDashboardPojo.getAcStatus().equalsIgnoreCase("OFF")) {
                holder.img_ac.setVisibility(View.VISIBLE);
                holder.img_ac.setImageResource(R.drawable.ac_off);
            }

            if (vehicleDashboardPojo.getImmobilizer().equalsIgnoreCase("ON")) {
                holder.img_immobilize.setVisibility(View.VISIBLE);
                holder.img_immobilize.setImageResource(R.drawable.immobilizer_icon);
            } else if(vehicleDashboardPojo.getImmobilizer().equalsIgnoreCase("OFF")) {
                holder.img_immobilize.setVisibility(View.GONE);
            }

            if (vehicleDashboardPojo.getBatteryTempering().equalsIgnoreCase("ON")) {
                holder.img_BatteryTempering.setVisibility(View.VISIBLE);
                holder.img_BatteryTempering.setImageResource(R.drawable.battery_tempering_icon);
            } else if(vehicleDashboardPojo.getBatteryTempering().equalsIgnoreCase("OFF")) {
                holder.img_BatteryTempering.setVisibility(View.GONE);
            }

            if (vehicleDashboardPojo.getCasingTempering().equalsIgnoreCase("ON")) {
                holder.img_caseTempering.setVisibility(View.VISIBLE);
                holder.img_caseTempering.setImageResource(R.drawable.casing_icon);
            } else if(vehicleDashboardPojo.getCasingTempering().equalsIgnoreCase("OFF")) {
                holder.img_caseTempering.setVisibility(View.GONE);
            }

            if (vehicleDashboardPojo.getHarnesRemova().equalsIgnoreCase("ON")) {
                holder.img_harnessremoval.setVisibility(View.VISIBLE);
                holder.img_harnessremoval.setImageResource(R.drawable.harness_icon);
            } else if(vehicleDashboardPojo.getHarnesRemova().equalsIgnoreCase("OFF")) {
                holder.img_harnessremoval.setVisibility(View.GONE);
            }
            // Loads the vehicle icon through AQuery from IMAGES_URL plus the trimmed icon name
            // with spaces encoded as %20; the two false arguments turn off AQuery's memory and
            // file caching for this load.
            AQuery aq = new AQuery(context);
            String url = GlobalVariables.IMAGES_URL + vehicleDashboardPojo.getIcon().trim().replaceAll(" ",
                    "%20");
            aq.id(holder.img_caricon).image(url, false, false);

            // The View button prepares the details dialog but does not show it;
            // HitRunReportService shows it only after a successful response.
            holder.btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(
                            context, AlertDialog.THEME_HOLO_LIGHT).create();
                    LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                    final View convertView = inflater.inflate(R.layout.alert_dialogvehicledash_layout, null);
                    ImageView cross = convertView.findViewById(R.id.img_cross);
                    RelativeLayout rl_header = convertView.findViewById(R.id.rl_header);
                    rl_header.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));


                    // The report covers the current calendar day in the device's default time
                    // zone, from 00:00:00 to 23:59:59.
                    Date today = new Date();
                    String sStartOfDay = getStartOfDay(today);
                    String sEndOfDay = getEndOfDay(today);
                    alertDialog.setView(convertView);
                    alertDialog.setCancelable(true);
                    // create() has already built the dialog, so its window exists here and the
                    // animation style is set before the task later shows it.
                    alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    // The company id goes into the task's clientId parameter; the task fills the
                    // text views inside convertView and then shows alertDialog.
                    new HitRunReportService(vehicleDashboardPojo.getFK_CompanyId(), vehicleDashboardPojo.getRegistrationNo(),
                            sStartOfDay, sEndOfDay, convertView, alertDialog).execute();

                    // The cross icon only dismisses the dialog; it does not cancel a request still
                    // in flight.
                    cross.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });

                }
            });
            holder.tv_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme("https")
                            .authority("www.google.com")
                            .appendPath("maps")
                            .appendPath("geo")
                            .appendPath("")
                            .appendQueryParameter("api", "1")
                            .appendQueryParameter("destination", vehicleDashboardPojo.getLat() + "," + vehicleDashboardPojo.getLong());

                    // The query puts the vehicle's lat,long first and the chauffeur name in
                    // parentheses after it as the marker label.
                    String uris = "http://maps.google.com/maps?q=" + vehicleDashboardPojo.getLat() + "," + vehicleDashboardPojo.getLong() + "(" + vehicleDashboardPojo.getChauffeurName() + ")&iwloc=A&hl=es";
                    // ACTION_VIEW lets the system pick an installed app or browser that handles
                    // the URL.
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uris));
                    context.startActivity(intent);

                }
            });

            // Tapping elsewhere on the row first asks the live tracking service about this
            // vehicle; the tracking screen opens only if that call reports success.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new HitCabLocation(vehicleDashboardPojo.getRegistrationNo(), vehicleDashboardPojo.getFK_CompanyId()).execute();

                }
            });

        }catch(Exception e){
            // Failures only print a stack trace, so a bad record leaves the row partly bound
            // instead of crashing the list.
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    /**
     * Counts the list currently held, either the constructor's or the copy installed by refresh.
     */
    @Override
    public int getItemCount() {
        return vehicleDashboardPojoArrayList.size();
    }

    /**
     * Moves the given instant to 23:59:59.999 of the same day in the default time zone; the output
     * pattern has no milliseconds, so the string ends in 23:59:59.
     */
    public String getEndOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return outputformatter.format(calendar.getTime());
    }

    /**
     * Sets the time fields to midnight while leaving the date fields untouched, and formats with
     * the same pattern, so the string ends in 00:00:00.
     */
    public String getStartOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return outputformatter.format(calendar.getTime());
    }
    /**
     * Fetches the run report for one vehicle and day range, then fills and shows the dialog
     * prepared by the View button; execute is called with no arguments, so all inputs come through
     * the constructor.
     */
    class HitRunReportService extends AsyncTask<String, String, String> {
        String regNo, startDate, endDate, clientId;
        View convertView;
        AlertDialog alertDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared progress dialog on the main thread before the request;
            // onPostExecute dismisses it first thing, whatever the response.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");

        }

        public HitRunReportService(String clientId, String  regNo, String startDate, String endDate, View view, AlertDialog alertDialog) {
            this.clientId = clientId;
            this.regNo = regNo;
            this.startDate = startDate;
            this.endDate = endDate;
            this.convertView = view;
            this.alertDialog = alertDialog;

        }

        @Override
        protected String doInBackground(String... strings) {


            // Builds the query by plain concatenation, with no encoding other than turning spaces
            // into %20; the date strings need this because each has a space between the date and
            // the time.
            String BASE_URL = (GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.runReport + "clientId=" + clientId + "&regNo=" + regNo +
                    "&startDate=" + startDate + "&endDate=" + endDate + "&isAll=false&alertType=a&isMobile=true").replaceAll(" ",
                    "%20");

            // Runs on a background thread; the views are only touched later in onPostExecute,
            // which gets this raw response text.
            return UrlHit.getData(context, BASE_URL);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();

            // Reads the shared isNetworkAvail flag as it stands when the result arrives; when it
            // is false only a toast is shown and the response is ignored.
            if (GlobalVariables.isNetworkAvail) {


                // A null response skips all handling without any message, and the dialog is never
                // shown.
                if (s != null) {

                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        ArrayList<RunReportPojo> alist_data = new ArrayList<>();
                        RunReportPojo runReportPojo = new RunReportPojo();
                        // This service's keys are capitalised (Result, Data, Description); a
                        // missing key throws JSONException, which is caught below and only
                        // printed.
                        if (jsonObject.getBoolean("Result")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");

                            // Each element of Data is copied into the single runReportPojo, and
                            // the views are filled after the loop, so they show the fields of the
                            // last element; when Data is empty the pojo keeps its initial values.
                            for(int i=0;i<jsonArray.length();i++) {
                                JSONObject jsonInside = jsonArray.getJSONObject(i);

                                runReportPojo.setEnd_Location(jsonInside.getString("End_Location"));
                                runReportPojo.setPollingStart_Time(jsonInside.getString("PollingStart_Time"));
                                runReportPojo.setMovingTime(jsonInside.getString("MovingTime"));
                                runReportPojo.setAc_Off_MovingTime(jsonInside.getString("Ac_Off_MovingTime"));
                                runReportPojo.setTotalIgnition_On(jsonInside.getString("TotalIgnition_On"));
                                runReportPojo.setStart_Location(jsonInside.getString("Start_Location"));
                                runReportPojo.setOverspeedingTime(jsonInside.getString("OverspeedingTime"));
                                runReportPojo.setStoppingTime(jsonInside.getString("StoppingTime"));
                                runReportPojo.setTravelled_KM(jsonInside.getString("Travelled_KM"));
                                runReportPojo.setLastIgnitionOff(jsonInside.getString("LastIgnitionOff"));
                                runReportPojo.setRegistrationNo(jsonInside.getString("RegistrationNo"));
                                runReportPojo.setIdleTimes(jsonInside.getString("IdleTimes"));
                                runReportPojo.setAcMovingTime(jsonInside.getString("AcMovingTime"));
                                runReportPojo.setPollingEnd_Time(jsonInside.getString("PollingEnd_Time"));
                                runReportPojo.setFirstIgnitionOn(jsonInside.getString("FirstIgnitionOn"));
                                runReportPojo.setAcStoppingTime(jsonInside.getString("AcStoppingTime"));
                                runReportPojo.setIdleTimes(jsonInside.getString("IdleTimes"));
                                runReportPojo.setTotalIgnition_Off((jsonInside.getString("TotalIgnition_Off")));
                                alist_data.add(runReportPojo);
                            }
                            // These views are looked up in the dialog layout passed in from the
                            // click handler, not in the row.
                            TextView moving_time = (TextView) convertView.findViewById(R.id.moving_time_);
                            TextView stopping_time = (TextView) convertView.findViewById(R.id.standingTime);
                            TextView idle_time = (TextView) convertView.findViewById(R.id.idle_time);
                            TextView km_travel = (TextView) convertView.findViewById(R.id.travel_km);
                            TextView start_time = (TextView) convertView.findViewById(R.id.start_time);
                            TextView end_time = (TextView) convertView.findViewById(R.id.end_time);
                            TextView start_location = (TextView) convertView.findViewById(R.id.start_location);
                            TextView end_location = (TextView) convertView.findViewById(R.id.end_location);

                            moving_time.setText(runReportPojo.getMovingTime());
                            stopping_time.setText(runReportPojo.getStoppingTime());
                            idle_time.setText(runReportPojo.getIdleTimes());
                            km_travel.setText(runReportPojo.getTravelled_KM());
                            start_time.setText(runReportPojo.getPollingStart_Time());
                            end_time.setText(runReportPojo.getPollingEnd_Time());
                            start_location.setText(runReportPojo.getStart_Location());
                            end_location.setText(runReportPojo.getEnd_Location());
                            // The dialog is shown only here, after a true Result, so a failed call
                            // leaves the user with a toast or nothing at all.
                            alertDialog.show();
                        } else {
                            // On a false Result the service's Description text is toasted and the
                            // dialog stays hidden.
                            Toast.makeText(context, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(context, "No internet", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Replaces the data with a copy of arlist and redraws every row; like any adapter change,
     * notifyDataSetChanged must be called on the main thread.
     */
    public void refresh(ArrayList<VehicleDashboardPojo> arlist) {
        this.vehicleDashboardPojoArrayList = new ArrayList<>(arlist);
        notifyDataSetChanged();

    }
    /**
     * Asks the live tracking service about one vehicle and, if it answers with result true, opens
     * VehicleLiveTrackingFragment for that vehicle; nothing else in the response body is read
     * except the failure description.
     */
    class HitCabLocation extends AsyncTask<String, String, String> {
        String selectedRegNo, selectedCompanyId;

        public HitCabLocation(String selectedRegNo, String selectedCompanyId) {
            this.selectedCompanyId = selectedCompanyId;
            this.selectedRegNo = selectedRegNo;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the same shared progress dialog as the run report task; it is dismissed at the
            // start of onPostExecute.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");

        }

        @Override
        protected String doInBackground(String... strings) {


            // The registration number and client id are concatenated as they are, without any
            // encoding.
            String URL = GlobalVariables.COMMON_URL_VTS_SERVICE + (GlobalVariables.vehicleLiveTracking + "registrationNo=" + selectedRegNo + "&clientID=" + selectedCompanyId);

            return UrlHit.getData(context, URL);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();

            if (GlobalVariables.isNetworkAvail) {

                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);

                        // This service is read with lowercase keys, result and description, unlike
                        // the run report's capitalised ones.
                        if (jsonObject.getBoolean("result")) {
                            Fragment fragment = new VehicleLiveTrackingFragment();
                            // Passes the registration number and company id to the fragment under
                            // the keys RegNo and CompanyId.
                            Bundle bundle = new Bundle();
                            bundle.putString("RegNo", selectedRegNo);
                            bundle.putString("CompanyId", selectedCompanyId);
                            fragment.setArguments(bundle);
                            // The cast needs an Activity Context; the transaction goes through the
                            // framework FragmentManager and targets the contentmain container.
                            FragmentTransaction fragmentManager = ((Activity) context).getFragmentManager().beginTransaction();

                            // The four animators are the enter and exit for this replace, then the
                            // pop enter and pop exit used when Back reverses it.
                            fragmentManager.setCustomAnimations(R.animator.fragment_slide_left_enter,
                                    R.animator.fragment_slide_left_exit,
                                    R.animator.fragment_slide_right_enter,
                                    R.animator.fragment_slide_right_exit);

                            // Adding the replace to the back stack lets Back restore the
                            // dashboard; commitAllowingStateLoss lets the commit go ahead even if
                            // the response arrives after the Activity saved its state, where
                            // commit would throw, at the cost of this transaction being missing
                            // from that saved state.
                            fragmentManager.replace(R.id.contentmain,fragment).addToBackStack(null).commitAllowingStateLoss();
                        } else {
                            Toast.makeText(context, jsonObject.getString("description"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // When the shared network flag is false, only this toast is shown and nothing
                // navigates.
                Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
