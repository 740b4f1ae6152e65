/*
 * Binds a list of vehicle status records to dashboard rows and starts the network calls that the
 * row controls trigger. Each row shows the registration, speed, time, location, fuel, temperature,
 * route and a set of ON/OFF alarm icons. Tapping a row asks the tracking service whether live data
 * exists and, if it does, swaps in a live-tracking screen. The View button loads today's run
 * report into a dialog. The lock toggle runs a chain: a trip status check, then one of two
 * password dialogs, then an unlock request, then a refresh of the owning fragment. The password
 * field and the last command type are adapter fields that the dialogs and the toggle share.
 */
package com.ellero.fleetrobo.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.androidquery.AQuery;
import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.fragment.VehicleDashboardFragment;
import com.ellero.fleetrobo.fragment.VehicleLiveTrackingFragment;
import com.ellero.fleetrobo.pojo.RunReportPojo;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;
import com.ellero.fleetrobo.pojo.VehicleDashboardPojo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the owning fragment so that the unlock tasks can call its refreshAll once a request
 * completes. All tasks run against the same context, which must be an Activity because the code
 * casts it to one when inflating dialogs and when replacing fragments.
 */
public class VehicleDashboardAdapter extends RecyclerView.Adapter<VehicleDashboardAdapter.Viewholder> {

    /**
     * Starts as the exact list the caller passed in, with no copy made. refresh swaps in a copy.
     * getItemCount and onBindViewHolder both read this field, so it must never be null.
     */
    ArrayList<VehicleDashboardPojo> vehicleDashboardPojoArrayList;
    Context context;
    String TAG = "AdapterDemo";
    VehicleDashboardFragment fragment;
    /**
     * Preference file read at two points: the trip status callback reads IsUpExciseUser, and the
     * trip-password request reads userId.
     */
    SharedPreferences sharedPreferences;
    /**
     * Set by the toggle's click handler just before a status check starts. The task takes its own
     * copy of the value, so a later tap cannot change a request that is already running.
     */
    String commandType = "";

    public VehicleDashboardAdapter(ArrayList<VehicleDashboardPojo> vehicleDashboardPojoArrayList, Context context, VehicleDashboardFragment fragment) {
        this.vehicleDashboardPojoArrayList = vehicleDashboardPojoArrayList;
        this.context = context;
        this.fragment = fragment;
        // The preferences are opened once here and reused by every background task, including from
        // doInBackground.
        sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);
        Log.e(TAG, " " + vehicleDashboardPojoArrayList.size());
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.vehicle_dashboard_listitem, parent, false);
        Log.e(TAG, " " + view);
        return new Viewholder(view);
    }
    /**
     * Both password dialogs write to these two fields. Whichever dialog was built last owns
     * edit_pass, and txtpass holds the text from the most recent Save tap.
     */
    EditText edit_pass;
    public String txtpass ="";

    /**
     * Fills one row from the record at this position. It also attaches fresh click listeners for
     * the toggle, the View button and the whole row, and each listener captures this row's record.
     */
    @Override
    public void onBindViewHolder(final Viewholder holder, int position) {

        // Any exception while binding is printed and then ignored. An example is a null status
        // string reaching equalsIgnoreCase or length. Views that come after the failing step keep
        // whatever values the recycled holder last showed.
        try {
            final VehicleDashboardPojo vehicleDashboardPojo = vehicleDashboardPojoArrayList.get(position);

            holder.tv_Regno.setText(vehicleDashboardPojo.getRegistrationNo());
            holder.tv_speed.setText(vehicleDashboardPojo.getSpeed());
            holder.tv_datetime.setText(vehicleDashboardPojo.getInsertedDateTime());
            // An empty location hides the text view entirely, so the row shrinks rather than
            // leaving a blank line.
            if (vehicleDashboardPojo.getLocation().length() > 0) {
                holder.tv_location.setText(vehicleDashboardPojo.getLocation());
                holder.tv_location.setVisibility(View.VISIBLE);
            } else {
                holder.tv_location.setVisibility(View.GONE);
            }

            // The Boolean is unboxed by the if below, so a null value throws and lands in the
            // outer catch.
            Boolean unlockButton = vehicleDashboardPojo.getUnlockButton();
            if (unlockButton) {
                // A locked device shows an unchecked, tappable toggle. An unlocked device shows a
                // checked, disabled toggle that cannot be tapped again.
                if (vehicleDashboardPojo.getLockUnlock().equalsIgnoreCase("lock")) {
                    holder.toggleButton1.setVisibility(View.VISIBLE);
                    holder.toggleButton1.setChecked(false);
                    holder.toggleButton1.setEnabled(true);
                    holder.toggleButton1.setFocusable(true);
                } else if (vehicleDashboardPojo.getLockUnlock().equalsIgnoreCase("Unlock")) {
                    holder.toggleButton1.setVisibility(View.VISIBLE);
                    holder.toggleButton1.setChecked(true);
                    holder.toggleButton1.setEnabled(false);
                    holder.toggleButton1.setFocusable(false);
                } else if (vehicleDashboardPojo.getLockUnlock().equalsIgnoreCase("")) {
                    holder.toggleButton1.setVisibility(View.GONE);
                    holder.toggleButton1.setChecked(false);
                }

                // A ToggleButton flips its own checked state before this listener runs. So
                // isChecked reports the state the user just moved to, not the state it had before
                // the tap.
                holder.toggleButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Example: a locked, unchecked toggle is tapped. It becomes checked, this
                        // branch sets commandType to "UnLock", and it is forced back to unchecked.
                        // The toggle therefore stays looking locked until the refreshed data says
                        // otherwise. The status check then decides which password dialog to open.
                        if (holder.toggleButton1.isChecked()) {
                            commandType = "UnLock";
                            holder.toggleButton1.setChecked(false);
                            new GetDeviceUnlockServices(vehicleDashboardPojo.getPK_Trans_Trip_ID(), vehicleDashboardPojo.getDeviceNo(),
                                    String.valueOf(vehicleDashboardPojo.getFK_CompanyId()), commandType,
                                    vehicleDashboardPojo.isTripPasswordProtected(), holder.toggleButton1, false).execute();
                        } else {
                            // This branch only resets the visual state and records "Lock". It
                            // sends no request.
                            holder.toggleButton1.setChecked(false);
                            commandType = "Lock";
                        }
                    }
                });
            } else {
                holder.toggleButton1.setVisibility(View.GONE);
            }

            // Fuel is shown only when the value is non-null, non-empty and not "N/A" (the case of
            // "N/A" is ignored). Example: "12.5" is shown as "12.5 Ltr.".
            if (vehicleDashboardPojo.getFuel() != null && vehicleDashboardPojo.getFuel().length() > 0 && !vehicleDashboardPojo.getFuel().equalsIgnoreCase("N/A")) {
                holder.tv_fuel.setText(vehicleDashboardPojo.getFuel() + " Ltr.");
                holder.ll_fuel.setVisibility(View.VISIBLE);
            } else {
                holder.ll_fuel.setVisibility(View.GONE);
            }

            // Uses the same three-part test as fuel. Example: "28" is shown as "28°C".
            if (vehicleDashboardPojo.getTemperature() != null && vehicleDashboardPojo.getTemperature().length() > 0 && !vehicleDashboardPojo.getTemperature().equalsIgnoreCase("N/A")) {
                holder.tv_temp.setText(vehicleDashboardPojo.getTemperature() + "°C");
                holder.ll_temp.setVisibility(View.VISIBLE);
            } else {
                holder.ll_temp.setVisibility(View.GONE);
            }

            // The route text and its container are hidden together, so no empty route label is
            // left behind.
            if (vehicleDashboardPojo.getCurrentRoute().length() > 0) {
                holder.tv_route.setText(vehicleDashboardPojo.getCurrentRoute());
                holder.tv_route.setVisibility(View.VISIBLE);
                holder.ll_route.setVisibility(View.VISIBLE);
            } else {
                holder.tv_route.setVisibility(View.GONE);
                holder.ll_route.setVisibility(View.GONE);
            }

            String cutOffAlarm = vehicleDashboardPojo.getCutOffAlarm();
            Log.e(TAG,"cutfoff"+cutOffAlarm+":"+vehicleDashboardPojo.getRegistrationNo());
            // The alarm icons below follow one pattern. "ON" shows the icon and "OFF" hides it,
            // both compared without case. Any other value changes nothing, so a recycled row keeps
            // the icon state of the record it showed before.
            if (vehicleDashboardPojo.getCutOffAlarm().equalsIgnoreCase("ON")) {
                holder.img_cutoff.setVisibility(View.VISIBLE);
                holder.img_cutoff.setImageResource(R.drawable.cutoff);
            } else if (vehicleDashboardPojo.getCutOffAlarm().equalsIgnoreCase("OFF")) {
                holder.img_cutoff.setVisibility(View.GONE);
            }


            // The ignition icon is always visible. Only its image changes, and any value other
            // than "ON" counts as off.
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
            } else if (vehicleDashboardPojo.getOverSpeedAlarm().equalsIgnoreCase("OFF")) {
                holder.img_overspeed.setVisibility(View.GONE);
            }

            if (vehicleDashboardPojo.getISGSM().equalsIgnoreCase("ON")) {
                holder.img_lbs.setVisibility(View.VISIBLE);
                holder.img_lbs.setImageResource(R.drawable.is_gms);
            } else if(vehicleDashboardPojo.getISGSM().equalsIgnoreCase("OFF")){
                holder.img_lbs.setVisibility(View.GONE);
            }

            if (vehicleDashboardPojo.getLowPowerAlarm().equalsIgnoreCase("ON")) {
                holder.img_lowBattery.setVisibility(View.VISIBLE);
                holder.img_lowBattery.setImageResource(R.drawable.lowpower_on);
            } else if(vehicleDashboardPojo.getLowPowerAlarm().equalsIgnoreCase("OFF")){
                holder.img_lowBattery.setVisibility(View.GONE);
            }

            if (vehicleDashboardPojo.getPanicDriver().equalsIgnoreCase("ON")) {
                holder.img_panic.setVisibility(View.VISIBLE);
                holder.img_panic.setImageResource(R.drawable.panic_icon);
            } else if(vehicleDashboardPojo.getPanicDriver().equalsIgnoreCase("OFF")){
                holder.img_panic.setVisibility(View.GONE);
            }

            // The AC icon stays visible for both "ON" and "OFF" and only swaps its image. A third
            // value leaves the image as it was.
            if(vehicleDashboardPojo.getAcStatus().equalsIgnoreCase("ON")){
                holder.img_ac.setVisibility(View.VISIBLE);
                holder.img_ac.setImageResource(R.drawable.ac_on);
            }else if(vehicleDashboardPojo.getAcStatus().equalsIgnoreCase("OFF")){
                holder.img_ac.setVisibility(View.VISIBLE);
                holder.img_ac.setImageResource(R.drawable.ac_off);
            }


            if(vehicleDashboardPojo.getImmobilizer().equalsIgnoreCase("ON")){
                holder.img_immobilize.setVisibility(View.VISIBLE);
                holder.img_immobilize.setImageResource(R.drawable.immobilizer_icon);
            }else if(vehicleDashboardPojo.getImmobilizer().equalsIgnoreCase("OFF")){
                holder.img_immobilize.setVisibility(View.GONE);
            }


            if(vehicleDashboardPojo.getBatteryTempering().equalsIgnoreCase("ON")){
                holder.img_BatteryTempering.setVisibility(View.VISIBLE);
                holder.img_BatteryTempering.setImageResource(R.drawable.battery_tempering_icon);
            }else if(vehicleDashboardPojo.getBatteryTempering().equalsIgnoreCase("OFF")){
                holder.img_BatteryTempering.setVisibility(View.GONE);
            }


            if(vehicleDashboardPojo.getCasingTempering().equalsIgnoreCase("ON")){
                holder.img_caseTempering.setVisibility(View.VISIBLE);
                holder.img_caseTempering.setImageResource(R.drawable.casing_icon);
            }else if(vehicleDashboardPojo.getCasingTempering().equalsIgnoreCase("OFF")){
                holder.img_caseTempering.setVisibility(View.GONE);
            }

            if(vehicleDashboardPojo.getHarnesRemova().equalsIgnoreCase("ON")){
                holder.img_harnessremoval.setVisibility(View.VISIBLE);
                holder.img_harnessremoval.setImageResource(R.drawable.harness_icon);
            }else if(vehicleDashboardPojo.getHarnesRemova().equalsIgnoreCase("OFF")){
                holder.img_harnessremoval.setVisibility(View.GONE);
            }


            // A new AQuery is created for each bind. Both caching flags passed to image are false.
            AQuery aq = new AQuery(context);

            // The icon file name is trimmed and its spaces become %20 before it is appended to the
            // image base URL. Example: " truck red.png " becomes "truck%20red.png".
            String icon = GlobalVariables.IMAGES_URL + vehicleDashboardPojo.getIcon().trim().replaceAll(" ", "%20");

            aq.id(holder.img_caricon).image(icon, false, false);

            // Builds the run report dialog but does not show it. HitRunReportService shows it only
            // after the report loads with Result true. Otherwise the user sees a toast and never
            // sees the dialog.
            holder.btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    final AlertDialog alertDialog;
                    alertDialog = new AlertDialog.Builder(context, R.style
                            .MyDialogTheme).create();
                    LayoutInflater inflater1 = ((Activity) context).getLayoutInflater();
                    View convertView = (View) inflater1.inflate(R.layout.alert_dialogvehicledash_layout, null);

                    ImageView img_cross = (ImageView) convertView.findViewById(R.id.img_cross);
                    RelativeLayout rl_header = (RelativeLayout) convertView.findViewById(R.id.rl_header);
                    rl_header.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

                    // The report covers the current calendar day by the device clock, from
                    // 00:00:00 to 23:59:59, in the output format's text form.
                    Date input = new Date();
                    String startDate = getStartOfDay(input);
                    String endDate = getEndOfDay(input);

                    alertDialog.setView(convertView);
                    alertDialog.setCancelable(true);
                    // The animation style goes into the window attributes before the dialog is
                    // shown, so it applies when the dialog first appears.
                    alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                    // the dialog is shown once the run report has loaded
                    try {
                        // Only exceptions thrown while creating or starting the task are caught
                        // here. Failures inside the task itself are handled by its own callbacks.
                        new HitRunReportService(vehicleDashboardPojo.getFK_CompanyId(), vehicleDashboardPojo.getRegistrationNo()
                                , startDate, endDate, convertView, alertDialog).execute();
                    } catch (Exception e) {
                        Toast.makeText(context, e + "", Toast.LENGTH_LONG).show();
                    }


                    // This listener is attached after the task has started, but still before the
                    // dialog can appear. The task's onPostExecute can only run on this same UI
                    // thread once this click handler has returned.
                    img_cross.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            alertDialog.dismiss();
                        }
                    });
                }


            });

            // Tapping anywhere on the row checks for live tracking data first. The tracking screen
            // opens only if the service reports success.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new HitCabLocation(vehicleDashboardPojo.getRegistrationNo(), vehicleDashboardPojo.getFK_CompanyId()).execute();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return vehicleDashboardPojoArrayList.size();
    }

    /**
     * Form-encodes a query value and then converts "+" to "%20". A literal plus sign is already
     * "%2B" at that point, so it is not affected. Example: "a b+c" becomes "a+b%2Bc", then
     * "a%20b%2Bc".
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform, so this exception is not expected
            // in practice. It is wrapped as unchecked so that callers need no catch.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Asks the tracking service whether live data exists for one vehicle. If it does, it replaces
     * the main content with the live-tracking fragment, passing the registration number and
     * company id as arguments.
     */
    class HitCabLocation extends AsyncTask<String, String, String> {
        String selectedCompanyId, selectedRegNo;

        /**
         * Note the argument order: the registration number comes first, then the company id. This
         * is the reverse of the field declaration order.
         */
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
        protected String doInBackground(String... params) {
            // Both values are joined into the query string exactly as given, with no encoding and
            // no space replacement.
            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.vehicleLiveTracking + "registrationNo=" + selectedRegNo + "&clientID=" + selectedCompanyId;

            String reponce_string = UrlHit.getData(context, url);
            return reponce_string;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();
            // The network flag is read only after the request has finished, and a false value
            // overrides any response text. A null response with the flag set does nothing, beyond
            // the spinner already being dismissed.
            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // This service uses lowercase "result" and "description" keys. The run
                        // report and trip services read "Result" and "Description" or "Message".
                        boolean result = jsonObject.getBoolean("result");
                        if (result) {
                            Fragment fragment = new VehicleLiveTrackingFragment();
                            Bundle args = new Bundle();
                            args.putString("RegNo", selectedRegNo);
                            args.putString("CompanyId", selectedCompanyId);
                            fragment.setArguments(args);

                            FragmentTransaction transaction = ((Activity) context).getFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.animator.fragment_slide_left_enter,
                                    R.animator.fragment_slide_left_exit,
                                    R.animator.fragment_slide_right_enter,
                                    R.animator.fragment_slide_right_exit);
                            // The transaction is added to the back stack so that Back returns to
                            // the dashboard. commitAllowingStateLoss lets the commit go through
                            // even if the activity has already saved its state by the time this
                            // async callback runs.
                            transaction.replace(R.id.contentmain, fragment).addToBackStack(null).commitAllowingStateLoss();
                        } else {
                            String description = jsonObject.getString("description");
                            Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
                        }


                    } catch (JSONException e) {
                        // A malformed response, or a missing key, is only printed. The user gets
                        // no message.
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Sets the time of the given day to 23:59:59.999 and formats it. The pattern has no
     * millisecond field, so the string ends in "23:59:59". The month is not zero-padded but the
     * day is.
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
     * Sets the time of the given day to midnight and formats it, so the string ends in "00:00:00".
     * The same pattern as getEndOfDay is used.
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
     * These formatter fields are initialised when the adapter is constructed, so they are ready
     * before any click can call the day-boundary methods. The formatters are only used from click
     * handlers on the UI thread.
     */
    SimpleDateFormat inputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm");
    SimpleDateFormat outputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");

    /**
     * Fetches the run report for one vehicle and one time range, fills the dialog view it was
     * given, and then shows that dialog. It is the only code that shows the run report dialog.
     */
    class HitRunReportService extends AsyncTask<String, String, String> {
        String clientId;
        String regNo;
        String startDate;
        String endDate;
        View convertView;
        AlertDialog alertDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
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
        protected String doInBackground(String... params) {
            // The dates contain a space between the date and the time. The whole URL is then
            // passed through the space replacement below, and the colons are left as they are.
            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.runReport + "clientId=" + clientId + "&regNo=" + regNo + "&" +
                    "startDate=" + startDate + "&endDate=" + endDate + "&isAll=false&alertType=a&isMobile=true";
            // Example: "startDate=...-dd 00:00:00" becomes "startDate=...-dd%2000:00:00".
            url = url.replaceAll(" ", "%20");
            String reponce_string = UrlHit.getData(context, url);
            return reponce_string;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        ArrayList<RunReportPojo> runReportPojoArrayList = new ArrayList<>();
                        // A single record object is created before the loop and filled on every
                        // pass. Each list entry is therefore the same object, and after the loop
                        // it holds the values of the last element in Data.
                        RunReportPojo runReportPojo = new RunReportPojo();
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {
                            JSONArray dataarray = jsonObject.getJSONArray("Data");
                            // An empty Data array skips the loop. The record's fields stay unset,
                            // the views then receive null text (a TextView shows this as empty),
                            // the fuel fields show "N/A", and the dialog is still shown.
                            for (int i = 0; i < dataarray.length(); i++) {
                                JSONObject dataObj = dataarray.getJSONObject(i);
                                runReportPojo.setEnd_Location(dataObj.getString("End_Location"));
                                runReportPojo.setPollingStart_Time(dataObj.getString("PollingStart_Time"));
                                runReportPojo.setMovingTime(dataObj.getString("MovingTime"));
                                runReportPojo.setAc_Off_MovingTime(dataObj.getString("Ac_Off_MovingTime"));
                                runReportPojo.setTotalIgnition_On(dataObj.getString("TotalIgnition_On"));
                                runReportPojo.setStart_Location(dataObj.getString("Start_Location"));
                                runReportPojo.setOverspeedingTime(dataObj.getString("OverspeedingTime"));
                                runReportPojo.setStoppingTime(dataObj.getString("StoppingTime"));
                                runReportPojo.setTravelled_KM(dataObj.getString("Travelled_KM"));
                                runReportPojo.setLastIgnitionOff(dataObj.getString("LastIgnitionOff"));
                                runReportPojo.setRegistrationNo(dataObj.getString("RegistrationNo"));
                                runReportPojo.setIdleTimes(dataObj.getString("IdleTimes"));
                                runReportPojo.setAcMovingTime(dataObj.getString("AcMovingTime"));
                                runReportPojo.setPollingEnd_Time(dataObj.getString("PollingEnd_Time"));
                                runReportPojo.setFirstIgnitionOn(dataObj.getString("FirstIgnitionOn"));
                                runReportPojo.setAcStoppingTime(dataObj.getString("AcStoppingTime"));
                                runReportPojo.setIdleTimes(dataObj.getString("IdleTimes"));
                                runReportPojo.setTotalIgnition_Off(dataObj.getString("TotalIgnition_Off"));


                                // The four fuel keys are read separately so that a response
                                // without them still produces a report. If any one of them is
                                // missing, all four are set to the defaults, including any that
                                // were already read.
                                try {
                                    runReportPojo.setFuel_enable(dataObj.getString("fuel_enable"));
                                    runReportPojo.setFuel_consumption(dataObj.getString("fuel_consumption"));
                                    runReportPojo.setFuel_theft(dataObj.getString("fuel_theft"));
                                    runReportPojo.setFuel_refill(dataObj.getString("fuel_refill"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    runReportPojo.setFuel_enable("false");
                                    runReportPojo.setFuel_consumption("N/A");
                                    runReportPojo.setFuel_theft("N/A");
                                    runReportPojo.setFuel_refill("N/A");

                                }
                                runReportPojoArrayList.add(runReportPojo);


                            }

                            // These views belong to the dialog layout inflated in the View button
                            // handler, not to the list row.
                            TextView moving_time = (TextView) convertView.findViewById(R.id.moving_time_);
                            TextView stopping_time = (TextView) convertView.findViewById(R.id.standingTime);
                            TextView idle_time = (TextView) convertView.findViewById(R.id.idle_time);
                            TextView travelled_km = (TextView) convertView.findViewById(R.id.travel_km);
                            TextView start_time = (TextView) convertView.findViewById(R.id.start_time);
                            TextView end_time = (TextView) convertView.findViewById(R.id.end_time);
                            TextView start_location = (TextView) convertView.findViewById(R.id.start_location);
                            TextView end_location = (TextView) convertView.findViewById(R.id.end_location);
                            TextView tv_refill = (TextView) convertView.findViewById(R.id.FuelRefill);
                            TextView tv_theft = (TextView) convertView.findViewById(R.id.FuelTheft);
                            TextView tv_consumption = (TextView) convertView.findViewById(R.id.FuelConsumption);


                            // The dialog shows the record as it stands after the loop, which means
                            // the values of the last array element.
                            moving_time.setText(runReportPojo.getMovingTime());
                            stopping_time.setText(runReportPojo.getStoppingTime());
                            idle_time.setText(runReportPojo.getIdleTimes());
                            travelled_km.setText(runReportPojo.getTravelled_KM());
                            start_time.setText((runReportPojo.getPollingStart_Time()));
                            end_time.setText((runReportPojo.getPollingEnd_Time()));
                            start_location.setText(runReportPojo.getStart_Location());
                            end_location.setText(runReportPojo.getEnd_Location());
                            // Fuel figures are shown only when fuel_enable is the text "true", in
                            // any case. The defaults from the catch above set it to "false", which
                            // leads to the "N/A" branch.
                            if (runReportPojo.getFuel_enable() != null && runReportPojo.getFuel_enable().equalsIgnoreCase("true")) {
                                tv_refill.setText(runReportPojo.getFuel_refill());
                                tv_theft.setText(runReportPojo.getFuel_theft());
                                tv_consumption.setText(runReportPojo.getFuel_consumption());
                            } else {
                                tv_refill.setText("N/A");
                                tv_theft.setText("N/A");
                                tv_consumption.setText("N/A");
                            }


                            // The dialog is shown here only after its views are filled, so it
                            // never appears half-populated.
                            alertDialog.show();

                        } else {
                            // When Result is false, the dialog built by the click handler is
                            // dropped without ever being shown.
                            String description = jsonObject.getString("Description");

                            Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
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
     * Takes a copy of the list it is given. Later changes to the caller's list do not appear until
     * refresh is called again. notifyDataSetChanged then rebinds every visible row.
     */
    public void refresh(ArrayList<VehicleDashboardPojo> vehicleDashboardPojoArrayList) {
        this.vehicleDashboardPojoArrayList = new ArrayList<>(vehicleDashboardPojoArrayList);
        notifyDataSetChanged();
    }

    /**
     * Finds each row's views once per created holder. It also applies the theme colour from
     * GlobalVariables to the date text and the View button. Color.parseColor throws if that value
     * is not a valid colour string.
     */
    public class Viewholder extends RecyclerView.ViewHolder {

        TextView tv_Regno, tv_datetime, tv_speed, tv_location, tv_fuel, tv_temp, tv_route;
        Button btnView;
        ToggleButton toggleButton1;
        ImageView img_caricon, img_ignition, img_cutoff, img_overspeed, img_lbs, img_lowBattery, img_panic, img_ac, img_immobilize, img_BatteryTempering,
                img_caseTempering, img_harnessremoval;
        LinearLayout ll_location, ll_fuel, ll_route, ll_temp;


        public Viewholder(View itemView) {
            super(itemView);
            img_caricon = (ImageView) itemView.findViewById(R.id.img_caricon);

            img_ignition = (ImageView) itemView.findViewById(R.id.img_ignition);
            img_panic = (ImageView) itemView.findViewById(R.id.img_panic);

            img_cutoff = (ImageView) itemView.findViewById(R.id.img_cutoff);
            img_overspeed = (ImageView) itemView.findViewById(R.id.img_overspeed);

            tv_Regno = (TextView) itemView.findViewById(R.id.txtRegno);
            tv_datetime = (TextView) itemView.findViewById(R.id.datetime);
            tv_datetime.setTextColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
            tv_speed = (TextView) itemView.findViewById(R.id.speed);
            btnView = (Button) itemView.findViewById(R.id.btnView);
            toggleButton1 = (ToggleButton) itemView.findViewById(R.id.toggleButton1);
            btnView.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

            tv_location = (TextView) itemView.findViewById(R.id.location);
            img_lbs = (ImageView) itemView.findViewById(R.id.img_lbs);
            img_lowBattery = (ImageView) itemView.findViewById(R.id.LowBattery);

            img_ac = (ImageView) itemView.findViewById(R.id.img_ac);
            img_immobilize = (ImageView) itemView.findViewById(R.id.img_immobilize);
            img_BatteryTempering = (ImageView) itemView.findViewById(R.id.img_BatteryTempering);
            img_caseTempering = (ImageView) itemView.findViewById(R.id.img_caseTempering);
            img_harnessremoval = (ImageView) itemView.findViewById(R.id.img_harnessremoval);

            tv_fuel = (TextView) itemView.findViewById(R.id.fuel);
            tv_route = (TextView) itemView.findViewById(R.id.routeName);

            ll_fuel = (LinearLayout) itemView.findViewById(R.id.ll_fuel);
            ll_route = (LinearLayout) itemView.findViewById(R.id.ll_route);
            ll_temp = (LinearLayout) itemView.findViewById(R.id.ll_temp);

            tv_temp = (TextView) itemView.findViewById(R.id.temprature);

        }
    }

    /**
     * Opens the general unlock password dialog. This dialog leads to the request that sends the
     * device number, the command and the company id, but not the trip id.
     */
    public void showDialog(int tripid, String deviceNo, String comapanyId, String commandType) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Material_Dialog_NoActionBar);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.setTitle(null);
        dialog.setContentView(R.layout.showdialog_layout);
        // The dialog can be closed only through Save or the close icon. Back presses and taps
        // outside it are ignored.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_header = (TextView) dialog.findViewById(R.id.pickertitle);
        // This overwrites the shared field, so the click handler below reads the field belonging
        // to this dialog as long as no other dialog has been built since.
        edit_pass = (EditText) dialog.findViewById(R.id.edit_pass);
        Button saveBtn = (Button) dialog.findViewById(R.id.saveBtn);
        ImageView cancel = (ImageView) dialog.findViewById(R.id.close);
        tv_header.setText("Unlock");

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty password shows a prompt, but the dialog still closes right after. The
                // user has to tap the toggle again to start over.
                txtpass = edit_pass.getText().toString();
                if (txtpass.length() > 0) {

                    // The tripid argument is passed on, but the request built by that task does
                    // not include a trip id.
                    new GetElockUnlockStatusService(tripid, deviceNo, comapanyId, commandType, txtpass, false).execute();
                } else {
                    Toast.makeText(context, "Please Enter Password", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * The first step of the unlock chain. It checks the trip's status with the server and then
     * decides between the trip-password dialog, the general password dialog, a logout, or a
     * message. It keeps the toggle only so it can pass it on to the trip-password flow.
     */
    public class GetDeviceUnlockServices extends AsyncTask<String, String, String> {

        int tripID;
        String deviceNo;
        String comapanyId;
        String commandType;
        boolean showProgress;
        boolean isPasswordProtected;
        ToggleButton toggleButton;

        public GetDeviceUnlockServices(int tripId, String deviceNo, String companyID, String commandType, boolean isPasswordProtected, ToggleButton toggleButton, boolean showProgress) {

            this.tripID = tripId;
            this.deviceNo = deviceNo;
            this.comapanyId = companyID;
            this.commandType = commandType;
            this.isPasswordProtected = isPasswordProtected;
            this.showProgress = showProgress;
            this.toggleButton = toggleButton;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Every caller in this file passes false, so these unlock tasks run without the shared
            // spinner.
            if (showProgress) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the trip id is sent. Spaces cannot occur in this URL apart from any that are in
            // the base constants.
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.CheckTripStatus + "tripId=" + tripID;

            url = url.replaceAll(" ", "%20");
            String reponce_string = UrlHit.getData(context, url);
            return reponce_string;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (showProgress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }

            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {
                            // The trip-password dialog is used only for users whose stored
                            // IsUpExciseUser flag is true and whose trip is password protected.
                            // Every other success goes to the general dialog.
                            Boolean isUpExciseuser = sharedPreferences.getBoolean("IsUpExciseUser", false);
                            if (isUpExciseuser) {
                                if (isPasswordProtected) {
                                    // Enter Trip Password
                                    showDialogTripPassword(tripID, deviceNo, comapanyId, isPasswordProtected, commandType, toggleButton);
                                } else {
                                    showDialog(tripID, deviceNo, comapanyId, commandType);
                                }
                            } else {
                                showDialog(tripID, deviceNo, comapanyId, commandType);
                            }

                        } else {
                            // optInt returns 0 when status is absent, so a missing status goes to
                            // the non-logout branch rather than throwing.
                            int status = jsonObject.optInt("status");
                            if (status == 2) {
                                //LogOut
                                CommonFunction.LogoutEvent(context);
                            } else {
                                // A trip id of 0 still opens the trip-password dialog after a
                                // failed status check. Any other trip id shows the server's
                                // Message instead.
                                if (tripID == 0) {
                                    showDialogTripPassword(tripID, deviceNo, comapanyId, isPasswordProtected, commandType, toggleButton);
                                } else {
                                    String message = jsonObject.getString("Message");
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Opens the trip-password dialog. Its Save button sends every unlock detail, including the
     * trip id, whether the trip is password protected, and the user id.
     */
    public void showDialogTripPassword(final int tripid, final String deviceNo, final String comapanyId, final boolean passwordprotected, final String commandType, final ToggleButton toggleButton) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Material_Dialog_NoActionBar);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.setTitle(null);
        dialog.setContentView(R.layout.showdialog_layout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_header = (TextView) dialog.findViewById(R.id.pickertitle);
        // Like showDialog, this replaces the shared edit_pass field, so the last dialog built
        // decides which field Save reads.
        edit_pass = (EditText) dialog.findViewById(R.id.edit_pass);
        Button saveBtn = (Button) dialog.findViewById(R.id.saveBtn);
        ImageView cancel = (ImageView) dialog.findViewById(R.id.close);
        tv_header.setText("Unlock");

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtpass = edit_pass.getText().toString();
                if (txtpass.length() > 0) {
                    // The toggle is passed along, but the task that receives it does not change
                    // the toggle's state.
                    new GetElockTripPasswordStatusService(tripid, deviceNo, comapanyId, passwordprotected, commandType, txtpass, toggleButton, false).execute();
                } else {
                    Toast.makeText(context, "Please Enter Password", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the general unlock command. It shows the server's Message whether the request succeeds
     * or fails, logs the user out on status 2, and then asks the fragment to reload.
     */
    public class GetElockUnlockStatusService extends AsyncTask<String, String, String> {

        int tripID;
        String deviceNo;
        String comapanyId;
        String commandType;
        String password;
        boolean showProgress;

        public GetElockUnlockStatusService(int tripId, String deviceNo, String comapanyID, String commandType, String password, boolean showProgress) {

            this.tripID = tripId;
            this.deviceNo = deviceNo;
            this.comapanyId = comapanyID;
            this.commandType = commandType;
            this.password = password;
            this.showProgress = showProgress;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (showProgress) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // userid and userDetailsPojo are read here but do not appear in the URL this method
            // builds.
            String userid = sharedPreferences.getString("userId", "");
            UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
            // Only the password is encoded. The device number, the command and the company id are
            // joined in raw, and any spaces they contain are changed by the replacement below.
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.UnlockDeviceTripPassword + "deviceNo=" + deviceNo + "&"
                    + "commandType=" + commandType + "&companyId=" + comapanyId + "&password=" + encodeQueryValue(password);
            url = url.replaceAll(" ", "%20");
            String reponce_string = UrlHit.getData(context, url);
            return reponce_string;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (showProgress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }

            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {
                            // Device Unlock
                            String message = jsonObject.getString("Message");
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        } else {
                            // getInt throws when status is absent, unlike the optInt used in the
                            // other two services. That exception lands in the catch, and the
                            // refreshAll below is then skipped.
                            int status = jsonObject.getInt("status");
                            if (status == 2) {
                                //LogOut
                                CommonFunction.LogoutEvent(context);
                            } else {
                                String message = jsonObject.getString("Message");
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Reached after both the success branch and the failure branch, so the
                        // dashboard reloads even when the server refuses the unlock.
                        fragment.refreshAll();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * Sends the trip-password unlock request with the trip id, the company, the encoded password,
     * the protected flag, the command, the device and the stored user id. It then reloads the
     * fragment.
     */
    public class GetElockTripPasswordStatusService extends AsyncTask<String, String, String> {

        int tripID;
        String deviceNo;
        String comapanyId;
        String commandType;
        boolean passwordprotected;
        ToggleButton toggleButton;

        String password;
        boolean showProgress;

        public GetElockTripPasswordStatusService(int tripId, String deviceNo, String comapanyID, boolean passwordprotected, String commandType, String password, ToggleButton toggleButton, boolean showProgress) {

            this.tripID = tripId;
            this.deviceNo = deviceNo;
            this.comapanyId = comapanyID;
            this.passwordprotected = passwordprotected;
            this.commandType = commandType;
            this.password = password;
            this.showProgress = showProgress;
            this.toggleButton = toggleButton;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (showProgress) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String userid = sharedPreferences.getString("userId", "");
            UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
            // Uses the same endpoint constant as the general unlock request but different
            // parameter names. The user id comes from the preferences file and defaults to empty.
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.UnlockDeviceTripPassword + "TripID=" + tripID + "&"
                    + "CompanyId=" + comapanyId + "&Password=" + encodeQueryValue(password) + "&PasswordProtected=" + passwordprotected + "&Command=" + commandType + "&DeviceNo=" + deviceNo + "&Userid=" + userid;
            url = url.replaceAll(" ", "%20");
            String reponce_string = UrlHit.getData(context, url);
            return reponce_string;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (showProgress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }

            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {
                            // Device Unlock
                            String message = jsonObject.getString("Message");
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            fragment.refreshAll();
                        } else {
                            // optInt makes a missing status count as 0, so a missing status shows
                            // the Message rather than logging the user out.
                            int status = jsonObject.optInt("status");
                            if (status == 2) {
                                //LogOut
                                CommonFunction.LogoutEvent(context);
                                // This toast is raised after the logout helper returns, using the
                                // same context.
                                Toast.makeText(context, "LogoutEvent", Toast.LENGTH_SHORT).show();
                            } else {
                                String message = jsonObject.getString("Message");
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }

                        }
                        // Runs after both branches. On success refreshAll has already been called
                        // once just above, so the fragment is asked to reload twice.
                        fragment.refreshAll();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // The network flag is checked after the request has finished. When it is false,
                // none of the response handling above runs.
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
