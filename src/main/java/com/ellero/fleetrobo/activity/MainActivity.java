/*
 * Hosts the signed-in main screen: a toolbar, a left navigation drawer whose expandable list is
 * built from the logged-in user's menu, and a content container that shows one fragment at a time.
 * onCreate wires the drawer and the list from GlobalVariables.userDetailsPojo, then setHomePage
 * picks the first screen from the saved HomePage preference. Group and child clicks in the drawer
 * map menu titles to fragment classes, and each choice replaces whatever occupies R.id.contentmain
 * without adding a back-stack entry. onBackPressed closes the drawer, finishes the activity or
 * falls back to the default handling. The logout dialog wipes the stored preferences and the user
 * object, then returns to LoginActivity.
 */
package com.ellero.fleetrobo.activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.SliderExpandableListAdapter;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.fragment.AlertEventReportFragment;
import com.ellero.fleetrobo.fragment.CTMSGeoFenceReportFragment;
import com.ellero.fleetrobo.fragment.CTMSPlannedTripFragment;
import com.ellero.fleetrobo.fragment.CTMSTripReportFragment;
import com.ellero.fleetrobo.fragment.CancelledTripReportFragment;
import com.ellero.fleetrobo.fragment.ClientWiseVehicleAllocationFragment;
import com.ellero.fleetrobo.fragment.CompletedTripReport;
import com.ellero.fleetrobo.fragment.CreateTripElockFragment;
import com.ellero.fleetrobo.fragment.CustomerDashboardFragment;
import com.ellero.fleetrobo.fragment.DistanceReportFragment;
import com.ellero.fleetrobo.fragment.DistanceTravelReportFragment;
import com.ellero.fleetrobo.fragment.DriverBehaviourDashboard;
import com.ellero.fleetrobo.fragment.ElockDashboardFragment;
import com.ellero.fleetrobo.fragment.ElockDeviceMasterFragment;
import com.ellero.fleetrobo.fragment.FuelAnalytics1Fragment;
import com.ellero.fleetrobo.fragment.FuelAnalytics2Fragment;
import com.ellero.fleetrobo.fragment.FuelAnalyticsFragment;
import com.ellero.fleetrobo.fragment.FuelPrice2Fragment;
import com.ellero.fleetrobo.fragment.FuelPriceAnalytics2Fragment;
import com.ellero.fleetrobo.fragment.FuelPriceAnalyticsFragment;
import com.ellero.fleetrobo.fragment.FuelPriceFragment;
import com.ellero.fleetrobo.fragment.FuelReportFragment;
import com.ellero.fleetrobo.fragment.GeoFenceReportFragment;
import com.ellero.fleetrobo.fragment.ImmobilizeDashboardFragment;
import com.ellero.fleetrobo.fragment.InboundPlannedTripFragment;
import com.ellero.fleetrobo.fragment.InboundTripReportFragment;
import com.ellero.fleetrobo.fragment.LPAfragments.QualityCheck.Loadunloadtatus;
import com.ellero.fleetrobo.fragment.LPAfragments.security.OBD;
import com.ellero.fleetrobo.fragment.LPAfragments.security.VehicleSecurityCheck;
import com.ellero.fleetrobo.fragment.LPAfragments.security.vehickeCheckedinVC;
import com.ellero.fleetrobo.fragment.LPAfragments.supervisor.monitorloadVC;
import com.ellero.fleetrobo.fragment.MachineSimFragment;
import com.ellero.fleetrobo.fragment.MachineSimMappingSearchFragment;
import com.ellero.fleetrobo.fragment.MobilizeImmobilizeFragment;
import com.ellero.fleetrobo.fragment.PlannedTripReport;
import com.ellero.fleetrobo.fragment.RouteTripSummaryReportFragment;
import com.ellero.fleetrobo.fragment.RunReportFragment;
import com.ellero.fleetrobo.fragment.SimMappingFragment;
import com.ellero.fleetrobo.fragment.SimTrackingTripDashboard;
import com.ellero.fleetrobo.fragment.StreetLightDashboardFragment;
import com.ellero.fleetrobo.fragment.TheftTrackingFragment;
import com.ellero.fleetrobo.fragment.TrackOnMapFragment;
import com.ellero.fleetrobo.fragment.TripDashBoardFragment;
import com.ellero.fleetrobo.fragment.VehicleDashboardFragment;
import com.ellero.fleetrobo.fragment.VehicleDashboardLOCFragment;
import com.ellero.fleetrobo.fragment.VehicleRequisitionSlipFragment;
import com.ellero.fleetrobo.fragment.VehicleTrackingFragment;
import com.ellero.fleetrobo.fragment.VehicleTripSummaryreportFragment;
import com.ellero.fleetrobo.fragment.consignmenttracking.shipmentBookingmodule.shipmentlist;
import com.ellero.fleetrobo.fragment.consignmenttracking.shipmentbookingdispatchmodule.shipmentDispatch;
import com.ellero.fleetrobo.fragment.consignmenttracking.shipmentdashboard;
import com.ellero.fleetrobo.fragment.consignmenttracking.trackshipment;
import com.ellero.fleetrobo.fragment.planTripFragment.PlanTripFragment;
import com.ellero.fleetrobo.fuelDashboard.FuelDashboardMainFragment;
import com.ellero.fleetrobo.monitorLoadUnloadmodule.MonitorLoadUnloadFragment;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;
import com.ellero.fleetrobo.vehicleloadunloadmodule.VehicleLoadUnloadFragment;
import com.ellero.fleetrobo.vehiclesecuritycheckmodule.ObdFragment;
import com.ellero.fleetrobo.vehiclesecuritycheckmodule.VehicleCheckedInFragment;
import com.ellero.fleetrobo.vehiclesecuritycheckmodule.VehicleSecurityCheckFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Mixes support-library widgets (toolbar, drawer, navigation view) with the framework
 * android.app.Fragment and getFragmentManager(), so every screen passed to replaceFragment must be
 * a framework fragment, not a support one.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Main drawer that holds the expandable menu list; onCreate paints its background with
     * GlobalVariables.COLOR_MAIN so it matches the title text and the child highlight colors.
     */
    NavigationView navigationView;
    /**
     * Second drawer that onCreate hides and locks closed, so neither a swipe nor the toggle can
     * reveal it.
     */
    NavigationView navigationView1;
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    /**
     * Child titles keyed by group title. The click handler looks up a group's children with the
     * exact string taken from headerList, so every header needs a matching key here or the lookup
     * returns null.
     */
    HashMap<String, ArrayList<String>> childList;
    /**
     * Group titles in drawer order; the click handlers index it with the groupPosition the list
     * reports, so it must stay the same list the adapter was built from.
     */
    ArrayList<String> headerList;
    /**
     * tv_username shows the stored login name, tv_Logout opens the logout confirmation, and
     * tv_title is recolored with the main color.
     */
    TextView tv_username, tv_Logout, tv_title;
    /**
     * Built once in onCreate from headerList and childList; the click handlers read those same
     * lists, so positions from the adapter line up with them.
     */
    SliderExpandableListAdapter expandableListAdapter;
    ExpandableListView expandableListView;
    /**
     * Set to this activity in onCreate and used wherever an inner listener needs a Context for
     * resources, preferences, dialogs or intents.
     */
    Context context;
    /**
     * Assigned only in setHomePage; the other preference reads and the logout edits open the file
     * directly.
     */
    SharedPreferences sharedPreferences;
    ImageView img_logo;
    LinearLayout createTrip;
    /**
     * Hidden at start and hidden again on every child click, so a screen that shows this button
     * loses it as soon as another menu item is chosen.
     */
    Button filter_obj;
    /**
     * Tag for the Log.e calls that trace which drawer entry opened a screen.
     */
    String TAG = "MainActivity";

    /**
     * Holds the child TextView highlighted last, so the next click can restore it to the normal
     * colors. Being static, it is shared by every instance of this activity and is cleared in
     * onDestroy.
     */
    static TextView lastselectedChildview;
    /**
     * Builds the screen in a fixed order: layout, status bar, view lookup, drawer toggle and
     * colors, then the user-dependent menu, the listeners and the home page. Only the
     * user-dependent part sits inside the try, so a failure there ends in LoginActivity rather
     * than a crash.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below; without an inflated layout those lookups
        // return null and the first setter throws.
        setContentView(R.layout.activity_main);
        // The anonymous listeners below use this field rather than this, because inside them this
        // refers to the listener object.
        context = MainActivity.this;

        Window window = this.getWindow();
        // Clearing the translucent flag and asking the window to draw system bar backgrounds is
        // what lets the setStatusBarColor call below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21, so older devices skip it and keep their
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }

        toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        tv_username = findViewById(R.id.txtusername);
        tv_title = findViewById(R.id.title);
        tv_Logout = findViewById(R.id.logout);
        expandableListView = findViewById(R.id.lvexpnd);
        navigationView = findViewById(R.id.nav_view);
        navigationView1 = findViewById(R.id.nav_view2);
        // Hiding the view is not enough on its own, since a drawer can still be dragged open; the
        // lock on the next line keeps it shut.
        navigationView1.setVisibility(View.GONE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, findViewById(R.id.nav_view2));
        img_logo = findViewById(R.id.img_logo);
        filter_obj = findViewById(R.id.filter_obj);
        // Hidden until some screen decides to show it; the child click handler hides it again on
        // each selection.
        filter_obj.setVisibility(View.GONE);

        // The two string resources are the accessibility descriptions announced when the drawer
        // opens and closes; passing the toolbar puts the drawer icon in it.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // The toggle must hear drawer open and close events to animate its icon, so it is
        // registered as the drawer's listener before syncState aligns the icon with the current
        // state.
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        // Color.parseColor throws IllegalArgumentException on a malformed color string. These two
        // lines sit outside the try, so such a failure crashes onCreate instead of redirecting to
        // LoginActivity.
        tv_title.setTextColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
        navigationView.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));


        // Everything in this block depends on GlobalVariables.userDetailsPojo. Logout sets it to
        // null, so a later onCreate without a fresh login throws here. The catch prints the trace
        // and sends the user back to LoginActivity.
        try {

            // Read once here; the listeners below capture headerList and childList taken from it,
            // not the global, so a later change to the global does not alter this drawer.
            UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;

            // If no user name was stored, the label shows "".
            final String loginVal = getSharedPreferences("FRUser_Details", MODE_PRIVATE).getString("userName", "");

            // The label ends up showing the stored user name from the next line, but this call
            // still dereferences userDetailsPojo, which makes it the first statement to throw when
            // the global is null.
            tv_username.setText(userDetailsPojo.getUserCompanyName());
            tv_username.setText(loginVal);

            // Both lists come straight from the user object, so the drawer shows only the groups
            // and children that the login delivered for this user.
            headerList = userDetailsPojo.getHeaderList();
            childList = userDetailsPojo.getChildList();
            expandableListAdapter = new SliderExpandableListAdapter(context, headerList, childList);
            // The adapter is set before the listeners, so the list is already populated when the
            // click handlers attach.
            expandableListView.setAdapter(expandableListAdapter);

            // Runs on each child tap, long after onCreate has returned, so exceptions thrown in
            // here are not covered by the surrounding try and catch.
            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {

                    // Assumes every child row layout contains a child_value TextView; a row
                    // without one gives null here and the highlight calls below throw.
                    TextView clickedchild = view.findViewById(R.id.child_value);

                    LinearLayout layout = view.findViewById(R.id.ll_child);
                    // Hidden on every child tap, before dispatch, so it resets even when the
                    // tapped title matches no case.
                    filter_obj.setVisibility(View.GONE);

                    // Restores the previous selection to white text on the main color; on the
                    // first tap after the activity starts there is none, so the check skips it.
                    if (lastselectedChildview!=null) {
                        lastselectedChildview.setTextColor(context.getResources().getColor(R.color.textColorWhite));
                        lastselectedChildview.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
                    }
                    // The new selection is recorded before it is recolored, so the next tap can
                    // find and reset it.
                    lastselectedChildview = clickedchild;


                    // The selected child keeps the main background and only its text color changes
                    // to the expanded-list color, which is how the current item stands out.
                    lastselectedChildview.setTextColor(context.getResources().getColor(R.color.colorListExpanded));
                    lastselectedChildview.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

                    // Stores the selected TextView on the list view itself, so other code holding
                    // the list can read the current selection from its tag.
                    expandableListView.setTag(clickedchild);

                    // Dispatch is two-level: the group title picks a branch, then the child title
                    // picks the fragment by exact, case-sensitive match. A child title with no
                    // case leaves the content unchanged, though the highlight and the hidden
                    // filter above still apply.
                    if (headerList.get(groupPosition).equalsIgnoreCase("Dashboard")) {
                        // childList.get returns null when this header has no key, and switching on
                        // a null String throws NullPointerException. The child index is valid
                        // because the adapter was built from the same lists that supplied
                        // childPosition.
                        switch (childList.get(headerList.get(groupPosition)).get(childPosition)) {
                            case "Vehicle Dashboard":
                                // Each case closes the drawer before swapping the content, so the
                                // new screen is visible once the commit runs; both steps happen in
                                // this same click.
                                drawerLayout.closeDrawer(GravityCompat.START);
                                VehicleDashboardFragment vehicleDashboardFragment = new VehicleDashboardFragment();
                                replaceFragment(vehicleDashboardFragment);
                                break;
                            case "Sim Tracking Trip Dashboard":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                SimTrackingTripDashboard simTrackingTripDashboard = new SimTrackingTripDashboard();
                                replaceFragment(simTrackingTripDashboard);
                                break;
                            case "GPS/GSM/ELOCK Trip Dashboard":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                ElockDashboardFragment elockDashboardFragment = new ElockDashboardFragment();
                                replaceFragment(elockDashboardFragment);
                                break;

                            case "Outbound Trip Dashboard":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                TripDashBoardFragment tripDashBoardFragment = new TripDashBoardFragment();
                                replaceFragment(tripDashBoardFragment);
                                break;

                            case "Driving Behavior Dashboard":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                DriverBehaviourDashboard driverBehaviourDashboard = new DriverBehaviourDashboard();
                                replaceFragment(driverBehaviourDashboard);
                                break;
                            case "Vehicle Dashboard LOC":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                VehicleDashboardLOCFragment vehicleDashboardLOCFragment = new VehicleDashboardLOCFragment();
                                replaceFragment(vehicleDashboardLOCFragment);
                                break;

                            case "Customer Dashboard":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                CustomerDashboardFragment customerDashboardFragment = new CustomerDashboardFragment();
                                replaceFragment(customerDashboardFragment);
                                break;
                            case "Mobilize Dashboard":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                ImmobilizeDashboardFragment immobilizeDashboardFragment = new ImmobilizeDashboardFragment();
                                replaceFragment(immobilizeDashboardFragment);
                                break;
                            case "Fuel Dashboard":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                FuelDashboardMainFragment fuelDashboardMainFragment = new FuelDashboardMainFragment();
                                replaceFragment(fuelDashboardMainFragment);
                                break;
                            case "Shipment Dashboard":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                shipmentdashboard shipmentdashboard = new shipmentdashboard();
                                replaceFragment(shipmentdashboard);
                                break;
                            case "Street Light Dashboard":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                // Passed inline rather than through a local, which behaves the
                                // same as the named locals in the other cases.
                                replaceFragment(new StreetLightDashboardFragment());
                                break;

                        }
                    }
                    // reports
                    else if (headerList.get(groupPosition).equalsIgnoreCase("Reports")) {


                        switch (childList.get(headerList.get(groupPosition)).get(childPosition)) {

                            // Report titles must match the child strings from childList character
                            // for character, including case and punctuation such as the slash in
                            // Alert/Event Report.
                            case "Run Report":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                RunReportFragment runReportFragment = new RunReportFragment();
                                replaceFragment(runReportFragment);
                                break;
                            case "CTMS Trip Report":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                CTMSTripReportFragment CTMSTripReportFragment = new CTMSTripReportFragment();
                                replaceFragment(CTMSTripReportFragment);
                                break;
                            case "Distance Report":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                DistanceReportFragment distanceReportFragment = new DistanceReportFragment();
                                replaceFragment(distanceReportFragment);
                                break;
                            case "Distance Travelled Report":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                DistanceTravelReportFragment distanceTravelReportFragment = new DistanceTravelReportFragment();
                                replaceFragment(distanceTravelReportFragment);
                                break;
                            case "CTMS Geofence Report":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                CTMSGeoFenceReportFragment ctmsGeoFenceReportFragment = new CTMSGeoFenceReportFragment();
                                replaceFragment(ctmsGeoFenceReportFragment);
                                break;
                            case "Fuel Report":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                FuelReportFragment fuelReportFragment = new FuelReportFragment();
                                replaceFragment(fuelReportFragment);
                                break;
                            case "Vehicle Trip Summary Report":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                VehicleTripSummaryreportFragment vehicleTripSummaryreportFragment = new VehicleTripSummaryreportFragment();
                                replaceFragment(vehicleTripSummaryreportFragment);
                                break;

                            case "Route Trip Summary Report":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                RouteTripSummaryReportFragment routeTripSummaryReportFragment = new RouteTripSummaryReportFragment();
                                replaceFragment(routeTripSummaryReportFragment);
                                break;
                            case "Outbound Cancelled Trip Report":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                CancelledTripReportFragment cancelledTripReportFragment = new CancelledTripReportFragment();
                                replaceFragment(cancelledTripReportFragment);
                                break;

                            case "Outbound Completed Trip Report":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                CompletedTripReport completedTripReport = new CompletedTripReport();
                                replaceFragment(completedTripReport);
                                break;
                            case "Inbound Trip Report":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                InboundTripReportFragment inboundTripReportFragment = new InboundTripReportFragment();
                                replaceFragment(inboundTripReportFragment);
                                break;

                            case "Vehicle Requisition Report":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                VehicleRequisitionSlipFragment vehicleRequisitionSlipFragment = new VehicleRequisitionSlipFragment();
                                replaceFragment(vehicleRequisitionSlipFragment);
                                break;
                            case "Geofence Report":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                GeoFenceReportFragment geoFenceReportFragment = new GeoFenceReportFragment();
                                replaceFragment(geoFenceReportFragment);
                                break;
                            case "Alert/Event Report":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                AlertEventReportFragment alertEventReportFragment = new AlertEventReportFragment();
                                replaceFragment(alertEventReportFragment);
                                break;

                        }
                    }

                    //  Transport Management system
                    else if (headerList.get(groupPosition).equals("Transport Management System")) {


                        // E-Lock Device Master, Planned Trips and Create Trip each map to a
                        // different fragment than the similarly named Outbound and Inbound entries
                        // below them.
                        switch (childList.get(headerList.get(groupPosition)).get(childPosition)) {
                            case "E-Lock Device Master":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                ElockDeviceMasterFragment elockDeviceMasterFragment = new ElockDeviceMasterFragment();
                                replaceFragment(elockDeviceMasterFragment);
                                break;
                            case "Planned Trips":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                PlanTripFragment planTripFragment = new PlanTripFragment();
                                replaceFragment(planTripFragment);
                                break;
                            case "Create Trip":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                CreateTripElockFragment createTripElockFragment = new CreateTripElockFragment();
                                replaceFragment(createTripElockFragment);
                                break;
                            case "Outbound Planned Trips":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                PlannedTripReport plannedTripReport = new PlannedTripReport();
                                replaceFragment(plannedTripReport);
                                break;
                            case "Inbound Planned Trips":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                InboundPlannedTripFragment inboundPlannedTripFragment = new InboundPlannedTripFragment();
                                replaceFragment(inboundPlannedTripFragment);
                                break;

                        }


                    }

                    //  Track on map

                    else if (headerList.get(groupPosition).equals("Track on Map")) {


                        switch (childList.get(headerList.get(groupPosition)).get(childPosition)) {

                            // Live Tracking, History Tracking and Live Chasing each open a
                            // different map fragment; the switch is on the child title alone.
                            case "Live Tracking":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                VehicleTrackingFragment vehicleTrackingFragment = new VehicleTrackingFragment();
                                replaceFragment(vehicleTrackingFragment);
                                break;

                            case "History Tracking":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                TrackOnMapFragment trackOnMapFragment = new TrackOnMapFragment();
                                replaceFragment(trackOnMapFragment);
                                break;
                            case "Live Chasing":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                TheftTrackingFragment theftTrackingFragment = new TheftTrackingFragment();
                                replaceFragment(theftTrackingFragment);
                                break;

                        }

                    }
                    else if (headerList.get(groupPosition).equalsIgnoreCase("Setup") || headerList.get(groupPosition).equalsIgnoreCase("Track My Shipment")) {


                        switch (childList.get(headerList.get(groupPosition)).get(childPosition)) {

                            // The two spellings differ only in the case of SIM; case labels are
                            // matched exactly, so both are listed to reach the same fragment.
                            case "Vehicle Sim Mapping":
                            case "Vehicle SIM Mapping":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                MachineSimFragment machineSimFragment = new MachineSimFragment();
                                replaceFragment(machineSimFragment);
                                break;

                            case "Mobilize/Immobilize":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                MobilizeImmobilizeFragment mobilizeImmobilizeFragment = new MobilizeImmobilizeFragment();
                                replaceFragment(mobilizeImmobilizeFragment);
                                break;
                            case "Vehicle SIM Mapping List":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                MachineSimMappingSearchFragment machineSimMappingSearchFragment = new MachineSimMappingSearchFragment();
                                replaceFragment(machineSimMappingSearchFragment);
                                break;
                            case "VTS SIM Mapping":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                SimMappingFragment simMappingFragment = new SimMappingFragment();
                                replaceFragment(simMappingFragment);
                                break;
                            // Opens the same fragment class as Vehicle SIM Mapping List, so the
                            // two entries show the same screen.
                            case "Track My Shipment":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                MachineSimMappingSearchFragment machineSimMappingFragment = new MachineSimMappingSearchFragment();
                                replaceFragment(machineSimMappingFragment);
                                break;



                        }

                    }
                    else if (headerList.get(groupPosition).equalsIgnoreCase("CTS")) {


                        switch (childList.get(headerList.get(groupPosition)).get(childPosition)) {

                            case "Shipment Booking":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                shipmentlist shipmentlist = new shipmentlist();
                                replaceFragment(shipmentlist);
                                break;

                            case "Shipment Dispatch":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                shipmentDispatch shipmentDispatch = new shipmentDispatch();
                                replaceFragment(shipmentDispatch);
                                break;
                            case "trackshipment":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                trackshipment trackshipment = new trackshipment();
                                replaceFragment(trackshipment);
                                break;

                        }

                    }
                    else if (headerList.get(groupPosition).equalsIgnoreCase("CSTMS")) {


                        switch (childList.get(headerList.get(groupPosition)).get(childPosition)) {

                            case "Client Wise Vehicle Allocation":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                ClientWiseVehicleAllocationFragment clientWiseVehicleAllocationFragment = new ClientWiseVehicleAllocationFragment();
                                replaceFragment(clientWiseVehicleAllocationFragment);
                                break;

                            case "CTMS Planned Trips":
                                drawerLayout.closeDrawer(GravityCompat.START);
                                CTMSPlannedTripFragment ctmsPlannedTripFragment = new CTMSPlannedTripFragment();
                                replaceFragment(ctmsPlannedTripFragment);
                                break;

                        }

                    }
                    else if (headerList.get(groupPosition).equalsIgnoreCase("Create Trip")) {

                        Log.e(TAG, "Create Trip");

                        drawerLayout.closeDrawer(GravityCompat.START);
                        CreateTripElockFragment createTripElockFragment = new CreateTripElockFragment();
                        // Performs the same replace-and-commit that replaceFragment does, written
                        // out in full.
                        getFragmentManager()
                                .beginTransaction().replace(R.id.contentmain, createTripElockFragment)
                                .commit();

                    }

                    else if (headerList.get(groupPosition).equalsIgnoreCase("Elock Trip Dashboard")) {

                        Log.e(TAG, "Elock Trip Dashboard");

                        drawerLayout.closeDrawer(GravityCompat.START);
                        ElockDashboardFragment elockDashboardFragment = new ElockDashboardFragment();
                        getFragmentManager()
                                .beginTransaction().replace(R.id.contentmain, elockDashboardFragment)
                                .commit();

                    }

                    else if (headerList.get(groupPosition).equalsIgnoreCase("Sim Mapping")) {

                        Log.e(TAG, "Sim Mapping");

                        drawerLayout.closeDrawer(GravityCompat.START);
                        SimMappingFragment simMappingFragment = new SimMappingFragment();
                        getFragmentManager()
                                .beginTransaction().replace(R.id.contentmain, simMappingFragment)
                                .commit();

                    }

                    // Reports the child click as not consumed, leaving the list's default
                    // child-click handling in place.
                    return false;
                }
            });


            // Handles headers that open a screen directly when tapped. The checks are separate ifs
            // rather than an else chain, but the titles compared are all distinct, so at most one
            // matches a given header.
            expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                    // Create Trip and Elock Trip Dashboard are checked here and in the child
                    // handler, so the screen opens whether the header or one of its children is
                    // tapped.
                    if (headerList.get(groupPosition).equalsIgnoreCase("Create Trip")) {

                        Log.e(TAG, "Create Trip");

                        drawerLayout.closeDrawer(GravityCompat.START);
                        CreateTripElockFragment createTripElockFragment = new CreateTripElockFragment();
                        getFragmentManager()
                                .beginTransaction().replace(R.id.contentmain, createTripElockFragment)
                                .commit();

                    }
                    if (headerList.get(groupPosition).equalsIgnoreCase("Elock Trip Dashboard")) {

                        Log.e(TAG, "Elock Trip Dashboard");

                        drawerLayout.closeDrawer(GravityCompat.START);
                        ElockDashboardFragment elockDashboardFragment = new ElockDashboardFragment();
                        getFragmentManager()
                                .beginTransaction().replace(R.id.contentmain, elockDashboardFragment)
                                .commit();


                    }
                    // The security and load/unload titles open the LPAfragments screens;
                    // setHomePage opens the same classes when one of these titles is saved as the
                    // home page.
                    if (headerList.get(groupPosition).equalsIgnoreCase("Vehicle Security Check")) {

                        Log.e(TAG, "Vehicle Security Check");

                        drawerLayout.closeDrawer(GravityCompat.START);
                        VehicleSecurityCheck vehicleSecurityCheck = new VehicleSecurityCheck();
                        getFragmentManager()
                                .beginTransaction().replace(R.id.contentmain, vehicleSecurityCheck)
                                .commit();


                    }
                    if (headerList.get(groupPosition).equalsIgnoreCase("OBD")) {

                        Log.e(TAG, "OBD");

                        drawerLayout.closeDrawer(GravityCompat.START);
                        OBD obd = new OBD();
                        getFragmentManager()
                                .beginTransaction().replace(R.id.contentmain, obd)
                                .commit();


                    }
                    if (headerList.get(groupPosition).equalsIgnoreCase("Vehicle Checked-in")) {

                        Log.e(TAG, "Vehicle Checked-in");

                        drawerLayout.closeDrawer(GravityCompat.START);
                        vehickeCheckedinVC vehicleCheckedIn = new vehickeCheckedinVC();
                        getFragmentManager()
                                .beginTransaction().replace(R.id.contentmain, vehicleCheckedIn)
                                .commit();


                    }
                    // Monitor Load/Unload opens monitorloadVC from the LPAfragments supervisor
                    // package, not a fragment from the monitorLoadUnloadmodule package.
                    if (headerList.get(groupPosition).equalsIgnoreCase("Monitor Load/Unload")) {

                        Log.e(TAG, "Monitor Load/Unload");

                        drawerLayout.closeDrawer(GravityCompat.START);
                        monitorloadVC monitorLoad = new monitorloadVC();
                        getFragmentManager()
                                .beginTransaction().replace(R.id.contentmain, monitorLoad)
                                .commit();


                    }

                    // Vehicle Load/Unload Status uses VehicleLoadUnloadFragment, while Vehicle
                    // Quality Check below uses Loadunloadtatus; the two titles lead to different
                    // classes.
                    if (headerList.get(groupPosition).equalsIgnoreCase("Vehicle Load/Unload Status")) {

                        Log.e(TAG, "Vehicle Load/Unload Status");

                        drawerLayout.closeDrawer(GravityCompat.START);
                        VehicleLoadUnloadFragment VehicleLoadUnloadFragment = new VehicleLoadUnloadFragment();
                        getFragmentManager()
                                .beginTransaction().replace(R.id.contentmain, VehicleLoadUnloadFragment)
                                .commit();


                    }
                    // The only branch that returns true, which consumes the click so this group
                    // neither expands nor collapses; every other header falls through to return
                    // false and toggles as usual.
                    if (headerList.get(groupPosition).equalsIgnoreCase("Vehicle Quality Check")) {
                        drawerLayout.closeDrawer(GravityCompat.START);
                        Loadunloadtatus loadunloadtatus = new Loadunloadtatus();
                        replaceFragment(loadunloadtatus);
                        return true;
                    }

                    // Fuel Price and Fuel Price 2 are distinct titles under equalsIgnoreCase, so
                    // each opens only its own fragment.
                    if (headerList.get(groupPosition).equalsIgnoreCase("Fuel Price")) {

                        Log.e(TAG, "Fuel Price");

                        drawerLayout.closeDrawer(GravityCompat.START);
                        FuelPriceFragment fuelPriceFragment = new FuelPriceFragment();
                        getFragmentManager()
                                .beginTransaction().replace(R.id.contentmain, fuelPriceFragment)
                                .commit();


                    }

                    if (headerList.get(groupPosition).equalsIgnoreCase("Fuel Price 2")) {

                        Log.e(TAG, "Fuel Price 2");

                        drawerLayout.closeDrawer(GravityCompat.START);
                        FuelPrice2Fragment fuelPrice2Fragment = new FuelPrice2Fragment();
                        getFragmentManager()
                                .beginTransaction().replace(R.id.contentmain, fuelPrice2Fragment)
                                .commit();


                    }
                    // The three Fuel Analytics titles differ only in the suffix, and
                    // equalsIgnoreCase compares whole strings, so Fuel Analytics does not also
                    // match Fuel Analytics 1 or 2.
                    if (headerList.get(groupPosition).equalsIgnoreCase("Fuel Analytics")) {

                        Log.e(TAG, "Fuel Analytics");

                        drawerLayout.closeDrawer(GravityCompat.START);
                        FuelAnalyticsFragment fuelAnalyticsFragment = new FuelAnalyticsFragment();
                        getFragmentManager()
                                .beginTransaction().replace(R.id.contentmain, fuelAnalyticsFragment)
                                .commit();


                    }
                    if (headerList.get(groupPosition).equalsIgnoreCase("Fuel Analytics 1")) {

                        Log.e(TAG, "Fuel Analytics 1");

                        drawerLayout.closeDrawer(GravityCompat.START);
                        FuelAnalytics1Fragment fuelAnalytics1Fragment = new FuelAnalytics1Fragment();
                        getFragmentManager()
                                .beginTransaction().replace(R.id.contentmain, fuelAnalytics1Fragment)
                                .commit();


                    }
                    if (headerList.get(groupPosition).equalsIgnoreCase("Fuel Analytics 2")) {

                        Log.e(TAG, "Fuel Analytics 2");

                        drawerLayout.closeDrawer(GravityCompat.START);
                        FuelAnalytics2Fragment fuelAnalytics2Fragment = new FuelAnalytics2Fragment();
                        getFragmentManager()
                                .beginTransaction().replace(R.id.contentmain, fuelAnalytics2Fragment)
                                .commit();


                    }
                    if (headerList.get(groupPosition).equalsIgnoreCase("Fuel Price Analytics")) {

                        Log.e(TAG, "Fuel Price Analytics");

                        drawerLayout.closeDrawer(GravityCompat.START);
                        FuelPriceAnalyticsFragment fuelPriceAnalyticsFragment = new FuelPriceAnalyticsFragment();
                        getFragmentManager()
                                .beginTransaction().replace(R.id.contentmain, fuelPriceAnalyticsFragment)
                                .commit();


                    }
                    if (headerList.get(groupPosition).equalsIgnoreCase("Fuel Price Analytics 2")) {

                        Log.e(TAG, "Fuel Price Analytics 2");

                        drawerLayout.closeDrawer(GravityCompat.START);
                        FuelPriceAnalytics2Fragment fuelPriceAnalytics2Fragment = new FuelPriceAnalytics2Fragment();
                        getFragmentManager()
                                .beginTransaction().replace(R.id.contentmain, fuelPriceAnalytics2Fragment)
                                .commit();


                    }
                    // Returning false lets the list expand or collapse the tapped group, so a
                    // header that opened a screen above also toggles its children.
                    return false;
                }
            });

            // The dialog is only shown here; clearing the session happens in its YES button, so a
            // tap followed by NO changes nothing.
            tv_Logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlertDialog();
                }
            });

            // Called last, after the menu and listeners exist; with a saved HomePage the first
            // screen appears at once, and otherwise the content stays empty until the user picks a
            // drawer entry.
            setHomePage();

        } catch (Exception e) {
            e.printStackTrace();
            startActivity(new Intent(context, LoginActivity.class));
            // Finishing removes this activity, so pressing Back in LoginActivity does not return
            // to a main screen that has no menu.
            finish();
        }
    }

    /**
     * Swaps whatever fragment is in R.id.contentmain for the given one without addToBackStack, so
     * the previous screen is discarded rather than kept for Back. commit schedules the change on
     * the main thread and throws IllegalStateException if the activity has already saved its
     * state.
     */
    void replaceFragment(Fragment fragment) {

        getFragmentManager()
                .beginTransaction().replace(R.id.contentmain, fragment)
                .commit();
    }

    /**
     * Back is tried in order: close an open drawer first, leave the app from a dashboard or from
     * an empty back stack, and only otherwise use the default handling.
     */
    @Override
    public void onBackPressed() {

        // Looked up before the drawer check so the same fragment reference serves every branch
        // below.
        Fragment f = getFragmentManager().findFragmentById(R.id.contentmain);

        // Checked first so that Back with the drawer open only closes it, even when a dashboard is
        // showing.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (f instanceof VehicleDashboardFragment) {
            finish();
        } else if (f instanceof ElockDashboardFragment) {
            finish();
        } else if (f instanceof ElockDashboardFragment) {
            finish();
        } else if (getFragmentManager().getBackStackEntryCount() == 0) {
            finish();

        } else {
            // Reached only with back-stack entries present; the default handling pops the latest
            // of them.
            super.onBackPressed();
        }
    }


    /**
     * Reads the saved HomePage title and opens the matching screen. When the key is missing the
     * default matches no case, so no fragment is placed and the content area stays empty.
     */
    void setHomePage() {

        String page;
        sharedPreferences = context.getSharedPreferences("FRUser_Details", MODE_PRIVATE);
        // Titles must equal the case labels exactly, including case; for example a saved vehicle
        // dashboard matches nothing and leaves the content empty.
        page = sharedPreferences.getString("HomePage", "");

        switch (page) {

            case "Vehicle Dashboard":
                replaceFragment(new VehicleDashboardFragment());
                break;
            case "Sim Tracking Trip Dashboard":
                replaceFragment(new SimTrackingTripDashboard());
                break;
            case "GPS/GSM/ELOCK Trip Dashboard":
                // Only this case closes the drawer; the others rely on the drawer still being
                // closed while onCreate runs.
                drawerLayout.closeDrawer(GravityCompat.START);
                replaceFragment(new ElockDashboardFragment());
                break;
            case "Mobilize Dashboard":
                replaceFragment(new ImmobilizeDashboardFragment());
                break;
            case "Customer Dashboard":
                replaceFragment(new CustomerDashboardFragment());
                break;
            case "Shipment Dashboard":
                replaceFragment(new shipmentdashboard());
                break;
            case "Driving Behavior Dashboard":
                replaceFragment(new DriverBehaviourDashboard());
                break;
            case "Vehicle Dashboard LOC":
                replaceFragment(new VehicleDashboardLOCFragment());
                break;
            case "Outbound Trip Dashboard":
                replaceFragment(new TripDashBoardFragment());
                break;

            // These start screens are the LPAfragments screens that the drawer's group clicks
            // open for the same titles.
            case "Vehicle Security Check":
                replaceFragment(new VehicleSecurityCheck());

                break;
            case "OBD":
                replaceFragment(new OBD());

                break;

            case "Vehicle Checked-in":
                replaceFragment(new vehickeCheckedinVC());

                break;

            case "Monitor Load/Unload":
                replaceFragment(new monitorloadVC());

                break;

            // Opens Loadunloadtatus, the same class the Vehicle Quality Check group click opens.
            case "Vehicle Quality Check":
                replaceFragment(new Loadunloadtatus());

                break;
        }

    }

    /**
     * Asks for confirmation before logging out; only YES clears anything, and NO or a tap outside,
     * allowed by setCancelable, leaves the session intact.
     */
    void showAlertDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Lets Back or a touch outside the dialog dismiss it, which has the same effect as NO.
        builder.setCancelable(true);
        builder.setMessage("Are you sure you want to logout?");
        builder.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // clear all sharedPreferance
                        dialog.dismiss();
                        // commit writes synchronously, so the user details, token and login data
                        // are all gone before LoginActivity starts and reads them.
                        SharedPreferences.Editor editor = context.getSharedPreferences("FRUser_Details", MODE_PRIVATE).edit();
                        editor.clear();
                        editor.commit();

                        SharedPreferences.Editor tokenEditor = context.getSharedPreferences("FRUser_token", MODE_PRIVATE).edit();
                        tokenEditor.clear();
                        tokenEditor.commit();

                        SharedPreferences.Editor loginEditor = context.getSharedPreferences("FRLoginData", MODE_PRIVATE).edit();
                        loginEditor.clear();
                        loginEditor.commit();

                        // Nulling the global makes any later onCreate without a fresh login fail
                        // in the try block and fall back to LoginActivity.
                        GlobalVariables.userDetailsPojo = null;

                        Intent loginIntent = new Intent(context, LoginActivity.class);
                        startActivity(loginIntent);
                        // Must follow startActivity or finish directly to replace the default
                        // transition with the slide animations.
                        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                        // Finishing removes this screen so Back from LoginActivity cannot return
                        // to the logged-out menu.
                        finish();
                        Toast.makeText(context, "Logout Successfully", Toast.LENGTH_LONG).show();
                    }

                });

        // Only dismisses the dialog; the preferences, the global user and the current screen stay
        // as they were.
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();


            }
        });

        // Built from the activity context, so the dialog is tied to this window and goes away with
        // it.
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Only forwards to the superclass; nothing is reloaded on restart, so the menu and the current
     * screen stay as they were.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * No refresh on resume; the drawer keeps the lists read in onCreate even if the global user
     * changes meanwhile.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only forwards to the superclass; no state is saved here.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A View keeps a reference to its Context, so clearing the static lets this activity be
        // collected; it also stops the next instance from recoloring a view from a destroyed
        // hierarchy.
        lastselectedChildview = null;
        super.onDestroy();
    }
}
