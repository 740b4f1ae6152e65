/*
 * Binds a list of VehicleDashboardPojo rows to a RecyclerView. Each row shows the registration
 * number, speed and time, plus location, fuel, temperature and route when present, and status
 * icons driven by "ON"/"OFF" strings. Selection state lives on the pojos themselves: tapping a
 * row's select area toggles it, and getSelected and getSelectedVehicle read it back. Tapping the
 * row's button hands the item to the ItemListener, while tapping the row itself runs
 * HitCabLocation, which queries the live-tracking service and on success swaps in
 * VehicleLiveTrackingFragment. HitRunReportService fetches a run report for a date range and fills
 * a caller-supplied dialog view before showing it.
 */
package com.ellero.fleetrobo.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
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
import com.ellero.fleetrobo.common.CommonFunction;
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

public class StreetLightDashboardAdapter extends RecyclerView.Adapter<StreetLightDashboardAdapter.Viewholder> {
    /**
     * Backing list for every position. Depending on whether setData or refresh last ran, this is
     * either the caller's own list or a private copy. Either way, the element objects are shared
     * with the caller, so checked flags set here are visible outside.
     */
    ArrayList<VehicleDashboardPojo> vehicleDashboardPojoArrayList;
    Context context;

    String TAG = "AdapterDemo";
    SimpleDateFormat inputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm");
    /**
     * Used by getStartOfDay and getEndOfDay; the month has no zero padding and the seconds are
     * included, so the output has a space between the date and the time.
     */
    SimpleDateFormat outputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
    /**
     * May be null; the button click checks for null before calling it.
     */
    protected ItemListener mListener;

    /**
     * The size is logged immediately, so the list passed in must not be null.
     */
    public StreetLightDashboardAdapter(ArrayList<VehicleDashboardPojo> vehicleDashboardPojoArrayList, Context context, ItemListener listener) {
        this.vehicleDashboardPojoArrayList = vehicleDashboardPojoArrayList;
        this.context = context;
        this.mListener = listener;
        Log.e(TAG, " " + vehicleDashboardPojoArrayList.size());
    }


    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes the caller makes
     * to that list show up on the next bind or notify. The empty list created first is discarded
     * straight away.
     */
    public void setData(ArrayList<VehicleDashboardPojo> vehicleDashboardPojoArrayList) {
        this.vehicleDashboardPojoArrayList = new ArrayList<>();
        this.vehicleDashboardPojoArrayList = vehicleDashboardPojoArrayList;
        notifyDataSetChanged();
    }

    /**
     * Walks the whole list in order and returns a new list of the items whose checked flag is set.
     * An empty or unselected list gives an empty result, never null.
     */
    public ArrayList<VehicleDashboardPojo> getSelected() {
        ArrayList<VehicleDashboardPojo> arrayList = new ArrayList<>();
        for (int i = 0; i < vehicleDashboardPojoArrayList.size(); i++) {
            if (vehicleDashboardPojoArrayList.get(i).isChecked()) {
                arrayList.add(vehicleDashboardPojoArrayList.get(i));
            }
        }
        return arrayList;
    }


    /**
     * Same scan as getSelected, but collects only the registration numbers, in list order.
     * Duplicates are kept if two checked items share a number.
     */
    public ArrayList<String> getSelectedVehicle() {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < vehicleDashboardPojoArrayList.size(); i++) {
            if (vehicleDashboardPojoArrayList.get(i).isChecked()) {
                arrayList.add(vehicleDashboardPojoArrayList.get(i).getRegistrationNo());
            }
        }
        return arrayList;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates the row layout with attachToRoot false, so the RecyclerView, not the inflater,
        // adds the view to the parent.
        View view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.streetlight_dashboard_listitem,
                parent, false);
        Log.e(TAG, " " + view);
        return new Viewholder(view);
    }

    /**
     * Everything in this method runs inside one try. If any getter returns null where a string
     * method is then called, the exception is printed and the remaining views in the row are not
     * updated, so a recycled holder keeps what it showed for its previous item.
     */
    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        try {
            // Declared final so the click listeners created below can capture this exact item.
            // Each bind replaces the listeners, so a recycled holder always acts on its current
            // item.
            final VehicleDashboardPojo vehicleDashboardPojo = vehicleDashboardPojoArrayList.get(position);
            holder.tv_Regno.setText(vehicleDashboardPojo.getRegistrationNo());
            holder.tv_speed.setText(vehicleDashboardPojo.getSpeed());
            holder.tv_datetime.setText(vehicleDashboardPojo.getInsertedDateTime());


            // An empty location hides the text view entirely instead of showing a blank line.
            if (vehicleDashboardPojo.getLocation().length() > 0) {
                holder.tv_location.setText(vehicleDashboardPojo.getLocation());
                holder.tv_location.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.tv_location.setVisibility(View.GONE);
            }

            // Fuel is shown only when it is non-null, non-empty and not "N/A" (case-insensitive).
            // For example, "12.5" is shown as "12.5 Ltr.", while "n/a" hides the whole fuel row.
            if (vehicleDashboardPojo.getFuel() != null && vehicleDashboardPojo.getFuel().length() > 0 && !vehicleDashboardPojo.getFuel().equalsIgnoreCase("N/A")) {
                holder.tv_fuel.setText(vehicleDashboardPojo.getFuel() + " Ltr.");
                holder.ll_fuel.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.ll_fuel.setVisibility(View.GONE);
            }

            // Same three checks as fuel. For example, "30" is shown as "30" followed by the degree
            // sign and "C".
            if (vehicleDashboardPojo.getTemperature() != null && vehicleDashboardPojo.getTemperature().length() > 0 && !vehicleDashboardPojo.getTemperature().equalsIgnoreCase("N/A")) {
                holder.tv_temp.setText(vehicleDashboardPojo.getTemperature() + "\u00B0" + "C");
                holder.ll_temp.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.ll_temp.setVisibility(View.GONE);
            }

            // The text and its container are hidden together, so an empty route leaves no empty
            // label behind.
            if (vehicleDashboardPojo.getCurrentRoute().length() > 0) {
                holder.tv_route.setText(vehicleDashboardPojo.getCurrentRoute());
                holder.tv_route.setVisibility(View.VISIBLE);
                holder.ll_route.setVisibility(View.VISIBLE);
            } else {
                holder.tv_route.setVisibility(View.GONE);
                holder.ll_route.setVisibility(View.GONE);
            }

            String cut=vehicleDashboardPojo.getCutOffAlarm();
            Log.e(TAG,"cutfoff"+cut+":"+vehicleDashboardPojo.getRegistrationNo());

            // Like most of the alarm checks below, a value that is neither "ON" nor "OFF" (for
            // example "") changes nothing. A recycled holder then keeps the icon visibility from
            // the item it showed before.
            if(vehicleDashboardPojo.getCutOffAlarm().equalsIgnoreCase("ON"))
            {
                holder.img_cutoff.setVisibility(View.VISIBLE);
               holder.img_cutoff.setImageResource(R.drawable.cutoff);
            }
            else if(vehicleDashboardPojo.getCutOffAlarm().equalsIgnoreCase("OFF"))
            {
                holder.img_cutoff.setVisibility(View.GONE);
            }


            // Ignition is always visible. Any value other than "ON", including an unexpected one,
            // shows the off icon.
            if(vehicleDashboardPojo.getIgnitionStatus().equalsIgnoreCase("ON"))
            {
                holder.img_ignition.setImageResource(R.drawable.ignition_on);
                holder.img_ignition.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.img_ignition.setImageResource(R.drawable.ignition_off);
                holder.img_ignition.setVisibility(View.VISIBLE);
            }

            if(vehicleDashboardPojo.getOverSpeedAlarm().equalsIgnoreCase("ON"))
            {
                holder.img_overspeed.setVisibility(View.VISIBLE);
                holder.img_overspeed.setImageResource(R.drawable.overspeed_icon);
            }
            else if(vehicleDashboardPojo.getOverSpeedAlarm().equalsIgnoreCase("OFF"))
            {
                holder.img_overspeed.setVisibility(View.GONE);
            }

            if(vehicleDashboardPojo.getISGSM().equalsIgnoreCase("ON"))
            {
                holder.img_lbs.setVisibility(View.VISIBLE);
                holder.img_lbs.setImageResource(R.drawable.is_gms);
            }
            else if(vehicleDashboardPojo.getISGSM().equalsIgnoreCase("OFF"))
            {
                holder.img_lbs.setVisibility(View.GONE);
            }

            if(vehicleDashboardPojo.getLowPowerAlarm().equalsIgnoreCase("ON"))
            {
                holder.img_lowBattery.setVisibility(View.VISIBLE);
                holder.img_lowBattery.setImageResource(R.drawable.lowpower_on);
            }
            else if(vehicleDashboardPojo.getLowPowerAlarm().equalsIgnoreCase("OFF"))
            {
                holder.img_lowBattery.setVisibility(View.GONE);
            }


            if(vehicleDashboardPojo.getPanicDriver().equalsIgnoreCase("ON"))
            {
                holder.img_panic.setVisibility(View.VISIBLE);
                holder.img_panic.setImageResource(R.drawable.panic_icon);
            }
            else if(vehicleDashboardPojo.getPanicDriver().equalsIgnoreCase("OFF"))
            {
                holder.img_panic.setVisibility(View.GONE);
            }

            // The AC icon stays visible for both states and only its image changes. Other values
            // leave the previous state.
            if(vehicleDashboardPojo.getAcStatus().equalsIgnoreCase("ON"))
            {
                holder.img_ac.setVisibility(View.VISIBLE);
                holder.img_ac.setImageResource(R.drawable.ac_on);
            }
            else if(vehicleDashboardPojo.getAcStatus().equalsIgnoreCase("OFF"))
            {
                holder.img_ac.setVisibility(View.VISIBLE);
                holder.img_ac.setImageResource(R.drawable.ac_off);
            }
            // Besides the icon, this sets the button's colour and label to match the state. This
            // overrides the COLOR_MAIN background the holder set at creation whenever the value is
            // "ON" or "OFF".
            if(vehicleDashboardPojo.getImmobilizer().equalsIgnoreCase("ON"))
            {
                holder.img_immobilize.setVisibility(View.VISIBLE);
                holder.img_immobilize.setImageResource(R.drawable.immobilizer_icon);
                holder.btnView.setBackgroundResource(R.drawable.round_filled_green);
                holder.btnView.setText("ON");
            }
            else if(vehicleDashboardPojo.getImmobilizer().equalsIgnoreCase("OFF"))
            {
                holder.img_immobilize.setVisibility(View.GONE);
                holder.btnView.setBackgroundResource(R.drawable.round_filled_red);
                holder.btnView.setText("OFF");
            }


            if(vehicleDashboardPojo.getBatteryTempering().equalsIgnoreCase("ON"))
            {
                holder.img_BatteryTempering.setVisibility(View.VISIBLE);
                holder.img_BatteryTempering.setImageResource(R.drawable.battery_tempering_icon);
            }
            else if(vehicleDashboardPojo.getBatteryTempering().equalsIgnoreCase("OFF"))
            {
                holder.img_BatteryTempering.setVisibility(View.GONE);
            }

            if(vehicleDashboardPojo.getCasingTempering().equalsIgnoreCase("ON"))
            {
                holder.img_caseTempering.setVisibility(View.VISIBLE);
                holder.img_caseTempering.setImageResource(R.drawable.casing_icon);
            }
            else if(vehicleDashboardPojo.getCasingTempering().equalsIgnoreCase("OFF"))
            {
                holder.img_caseTempering.setVisibility(View.GONE);
            }

            if(vehicleDashboardPojo.getHarnesRemova().equalsIgnoreCase("ON"))
            {
                holder.img_harnessremoval.setVisibility(View.VISIBLE);
                holder.img_harnessremoval.setImageResource(R.drawable.harness_icon);
            }
            else if(vehicleDashboardPojo.getHarnesRemova().equalsIgnoreCase("OFF"))
            {
                holder.img_harnessremoval.setVisibility(View.GONE);
            }



            // The check mark follows the pojo's checked flag on every bind, so selection survives
            // scrolling and recycling.
            holder.imageView.setVisibility(vehicleDashboardPojo.isChecked() ? View.VISIBLE : View.GONE);


            AQuery ir = new AQuery(context);
            // Spaces in the icon path are percent-encoded after trimming. For example, " car
            // icon.png " becomes "car%20icon.png", which is then appended to IMAGES_URL; no other
            // characters are encoded.
            String cariconpath=vehicleDashboardPojo.getIcon().trim().replaceAll(" ","%20");
            String url = GlobalVariables.IMAGES_URL +cariconpath;
            // AQuery's image(url, memCache, fileCache) is called with both cache flags false.
            ir.id(holder.img_caricon).image(url, false, false);

            holder.plantrip_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the shared pojo and updates only the check mark. The
                    // adapter is not notified, so no rebind happens.
                    vehicleDashboardPojo.setChecked(!vehicleDashboardPojo.isChecked());
                    holder.imageView.setVisibility(vehicleDashboardPojo.isChecked() ? View.VISIBLE : View.GONE);
                }
            });


            holder.btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, the button tap does nothing.
                    if (mListener != null) {
                        mListener.onItemClick(vehicleDashboardPojo);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new task is created on each tap, because an AsyncTask instance can be
                    // executed only once.
                    new HitCabLocation(vehicleDashboardPojo.getRegistrationNo(), vehicleDashboardPojo.getFK_CompanyId()).execute();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the size at call time, so it always matches the list most recently set by setData or
     * refresh.
     */
    @Override
    public int getItemCount() {
        return vehicleDashboardPojoArrayList.size();
    }

    /**
     * Keeps the calendar day of the given date and moves the time to its last second. The 999
     * milliseconds are not printed by the format, so the string ends in "23:59:59".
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
     * The start-of-day counterpart: same day, with the time part of the string fixed at
     * "00:00:00". Both methods use the default time zone of Calendar.getInstance.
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
     * Looks up each child view once per inflated row, so binding does no searching. Views that are
     * referenced but absent from the layout would come back null and cause failures inside
     * onBindViewHolder's try.
     */
    public class Viewholder extends RecyclerView.ViewHolder {


        ImageView img_caricon, img_ignition, img_panic, img_cutoff, img_overspeed,img_lbs,img_lowBattery,img_ac,img_immobilize,img_BatteryTempering,img_caseTempering,img_harnessremoval;
        TextView tv_Regno;
        TextView tv_datetime;
        TextView tv_speed;
        Button btnView;
        TextView tv_location;
        private final ImageView imageView;
        RelativeLayout plantrip_select;
        LinearLayout ll_location;
        TextView tv_fuel,tv_route,tv_temp;
        LinearLayout ll_fuel, ll_route,ll_temp;

        public Viewholder(View itemView) {
            super(itemView);

            img_caricon = itemView.findViewById(R.id.img_caricon);
            img_ignition = itemView.findViewById(R.id.img_ignition);
            img_panic = itemView.findViewById(R.id.img_panic);
            img_cutoff = itemView.findViewById(R.id.img_cutoff);
            img_overspeed = itemView.findViewById(R.id.img_overspeed);
            tv_Regno = itemView.findViewById(R.id.txtRegno);
            tv_datetime = itemView.findViewById(R.id.datetime);
            // Color.parseColor throws IllegalArgumentException if COLOR_MAIN is not a colour
            // string it understands, so holder creation depends on that value being valid.
            tv_datetime.setTextColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
            tv_speed = itemView.findViewById(R.id.speed);

            btnView = itemView.findViewById(R.id.btnView);
            btnView.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
            tv_location = itemView.findViewById(R.id.location);
            img_lbs=itemView.findViewById(R.id.img_lbs);
            img_lowBattery=itemView.findViewById(R.id.LowBattery);
            img_ac=itemView.findViewById(R.id.img_ac);
            img_immobilize=itemView.findViewById(R.id.img_immobilize);
            img_BatteryTempering=itemView.findViewById(R.id.img_BatteryTempering);
            img_caseTempering=itemView.findViewById(R.id.img_caseTempering);
            img_harnessremoval=itemView.findViewById(R.id.img_harnessremoval);
            tv_fuel = itemView.findViewById(R.id.fuel);
            tv_route = itemView.findViewById(R.id.routeName);
            ll_fuel = itemView.findViewById(R.id.ll_fuel);
            ll_route = itemView.findViewById(R.id.ll_route);
            ll_temp = itemView.findViewById(R.id.ll_temp);
            tv_temp = itemView.findViewById(R.id.temprature);
            // The check-mark image toggled by plantrip_select and refreshed on every bind.
            imageView = (ImageView) itemView.findViewById(R.id.plantrip_image);
            plantrip_select = (RelativeLayout) itemView.findViewById(R.id.plantrip_select);


        }
    }

    /**
     * Loads a run report for one vehicle and time range and shows it in the supplied AlertDialog.
     * convertView must be that dialog's content and must contain every view id looked up in
     * onPostExecute.
     */
    class HitRunReportService extends AsyncTask<String, String, String> {
        String clientId, regNo, startDate, endDate;
        View convertView;
        AlertDialog alertDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the network call. onPostExecute always dismisses the
            // dialog, whatever the outcome.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        public HitRunReportService(String clientId, String regNo, String startDate, String endDate, View convertView, AlertDialog alertDialog) {
            this.clientId = clientId;
            this.regNo = regNo;
            this.startDate = startDate;
            this.endDate = endDate;
            this.convertView = convertView;
            this.alertDialog = alertDialog;
        }


        @Override
        protected String doInBackground(String... strings) {
            // The query always asks for isAll=false, alertType=a and isMobile=true. Only the
            // client, vehicle and dates vary.
            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.runReport + "clientId=" + clientId + "&regNo=" + regNo + "&startDate=" + startDate + "&endDate=" + endDate + "&isAll=false&alertType=a&isMobile=true";
            // Dates from getStartOfDay or getEndOfDay contain a space between date and time, which
            // becomes %20 here. No other characters are escaped.
            String urlFinal = url.replaceAll(" ", "%20");
            return UrlHit.getData(context, urlFinal);
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            MyProgressBar.getInstance().dismissProgressDialog();
            // When the flag is false, only a "No internet" toast is shown. When the response is
            // null while the flag is true, nothing is shown at all.
            if (GlobalVariables.isNetworkAvail) {
                if (res != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        ArrayList<RunReportPojo> runReportPojos = new ArrayList<>();
                        // A single instance is filled on every pass of the loop. After the loop,
                        // it holds the values of the last element of Data, and those are what
                        // reach the dialog.
                        RunReportPojo runReportPojo = new RunReportPojo();
                        if (jsonObject.getBoolean("Result")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jsonO = jsonArray.getJSONObject(j);
                                runReportPojo.setEnd_Location(jsonO.getString("End_Location"));
                                runReportPojo.setPollingStart_Time(jsonO.getString("PollingStart_Time"));
                                runReportPojo.setMovingTime(jsonO.getString("MovingTime"));
                                runReportPojo.setAc_Off_MovingTime(jsonO.getString("Ac_Off_MovingTime"));
                                runReportPojo.setTotalIgnition_On(jsonO.getString("TotalIgnition_On"));
                                runReportPojo.setStart_Location(jsonO.getString("Start_Location"));
                                runReportPojo.setOverspeedingTime(jsonO.getString("OverspeedingTime"));
                                runReportPojo.setStoppingTime(jsonO.getString("StoppingTime"));
                                runReportPojo.setTravelled_KM(jsonO.getString("Travelled_KM"));
                                runReportPojo.setLastIgnitionOff(jsonO.getString("LastIgnitionOff"));
                                runReportPojo.setRegistrationNo(jsonO.getString("RegistrationNo"));
                                runReportPojo.setIdleTimes(jsonO.getString("IdleTimes"));
                                runReportPojo.setAcMovingTime(jsonO.getString("AcMovingTime"));
                                runReportPojo.setPollingEnd_Time(jsonO.getString("PollingEnd_Time"));
                                runReportPojo.setFirstIgnitionOn(jsonO.getString("FirstIgnitionOn"));
                                runReportPojo.setAcStoppingTime(jsonO.getString("AcStoppingTime"));
                                runReportPojo.setIdleTimes(jsonO.getString("IdleTimes"));
                                runReportPojo.setTotalIgnition_Off(jsonO.getString("TotalIgnition_Off"));

                                // The four fuel keys are treated as optional. If any one of them
                                // is missing, getString throws and all four are reset together to
                                // "false"/"N/A", discarding any fuel values already set on this
                                // pass.
                                try {
                                    runReportPojo.setFuel_enable(jsonO.getString("fuel_enable"));
                                    runReportPojo.setFuel_consumption(jsonO.getString("fuel_consumption"));
                                    runReportPojo.setFuel_theft(jsonO.getString("fuel_theft"));
                                    runReportPojo.setFuel_refill(jsonO.getString("fuel_refill"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    runReportPojo.setFuel_enable("false");
                                    runReportPojo.setFuel_consumption("N/A");
                                    runReportPojo.setFuel_theft("N/A");
                                    runReportPojo.setFuel_refill("N/A");
                                }

                                runReportPojos.add(runReportPojo);
                            }

                            TextView tv_total_moving_time = (TextView) convertView.findViewById(R.id.moving_time_);
                            TextView tv_stopping_time = (TextView) convertView.findViewById(R.id.standingTime);
                            TextView tv_idle_time = (TextView) convertView.findViewById(R.id.idle_time);
                            TextView tv_travel_km = (TextView) convertView.findViewById(R.id.travel_km);
                            TextView tv_start_time = (TextView) convertView.findViewById(R.id.start_time);
                            TextView tv_end_time = (TextView) convertView.findViewById(R.id.end_time);
                            TextView tv_start_location = (TextView) convertView.findViewById(R.id.start_location);
                            TextView tv_end_location = (TextView) convertView.findViewById(R.id.end_location);
                            TextView FuelRefill = (TextView) convertView.findViewById(R.id.FuelRefill);
                            TextView FuelTheft = (TextView) convertView.findViewById(R.id.FuelTheft);
                            TextView FuelConsumption = (TextView) convertView.findViewById(R.id.FuelConsumption);

                            tv_total_moving_time.setText(runReportPojo.getMovingTime());
                            tv_stopping_time.setText(runReportPojo.getStoppingTime());
                            tv_idle_time.setText(runReportPojo.getIdleTimes());
                            tv_travel_km.setText(runReportPojo.getTravelled_KM());
                            tv_start_time.setText(runReportPojo.getPollingStart_Time());
                            tv_end_time.setText(runReportPojo.getPollingEnd_Time());
                            tv_start_location.setText(runReportPojo.getStart_Location());
                            tv_end_location.setText(runReportPojo.getEnd_Location());

                            // Fuel figures are shown only when fuel_enable is the string "true" in
                            // any case; otherwise all three fields show "N/A".
                            if (runReportPojo.getFuel_enable() != null && runReportPojo.getFuel_enable().equalsIgnoreCase("true")) {
                                FuelRefill.setText(runReportPojo.getFuel_refill());
                                FuelTheft.setText(runReportPojo.getFuel_theft());
                                FuelConsumption.setText(runReportPojo.getFuel_consumption());
                            } else {
                                FuelRefill.setText("N/A");
                                FuelTheft.setText("N/A");
                                FuelConsumption.setText("N/A");
                            }

                            // The dialog is shown only after a successful parse. A JSONException
                            // leaves it hidden and only prints the trace.
                            alertDialog.show();

                        } else {
                            // optInt returns 0 when "status" is absent, so only an explicit 2
                            // triggers logout; any other failure shows the server's Description.
                            if (jsonObject.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {

                                Toast.makeText(context, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                            }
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
     * Unlike setData, this copies the given list, so later structural changes to arrData do not
     * affect the adapter until refresh is called again. The element objects are still shared.
     */
    public void refresh(ArrayList<VehicleDashboardPojo> arrData) {
        vehicleDashboardPojoArrayList = new ArrayList<>(arrData);
        notifyDataSetChanged();
    }

    /**
     * Checks the live-tracking service for one vehicle and opens the tracking screen only if the
     * service reports success.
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
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... strings) {
            // Unlike the run report URL, this one is not space-encoded, so the registration number
            // and company id are sent exactly as given.
            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.vehicleLiveTracking + "registrationNo=" + selectedRegNo + "&clientID=" + selectedCompanyId;
            return UrlHit.getData(context, url);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail) {
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // This service uses lowercase "result" and "description" keys, unlike the
                        // capitalised keys read by HitRunReportService. A missing key throws
                        // JSONException, which is only printed.
                        boolean isResponse = object.getBoolean("result");
                        if (isResponse) {
                            Fragment fragment = new VehicleLiveTrackingFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("RegNo", selectedRegNo);
                            bundle.putString("CompanyId", selectedCompanyId);
                            fragment.setArguments(bundle);
                            // Requires the adapter's context to be an Activity; any other Context
                            // fails this cast with ClassCastException. The framework
                            // FragmentManager is used, matching the android.app.Fragment type.
                            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.animator.fragment_slide_left_enter,
                                    R.animator.fragment_slide_left_exit,
                                    R.animator.fragment_slide_right_enter,
                                    R.animator.fragment_slide_right_exit);
                            // Replacing contentmain and adding to the back stack lets Back return
                            // to the dashboard. commitAllowingStateLoss avoids the
                            // IllegalStateException that commit would throw if the activity's
                            // state has already been saved by the time the response arrives.
                            fragmentTransaction.replace(R.id.contentmain, fragment).addToBackStack(null)
                                    .commitAllowingStateLoss();
                        } else {
                            Toast.makeText(context, object.getString("description"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Callback fired from the row's button with the item bound at that moment.
     */
    public interface ItemListener {


        void onItemClick(VehicleDashboardPojo item);
    }
}
