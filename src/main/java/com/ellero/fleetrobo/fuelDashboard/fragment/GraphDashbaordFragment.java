/*
 * Implements a fuel dashboard screen for the user's companies and vehicles, fetched from a web
 * service and drawn as counters, two gauges and four groups of month bars. On creation it reads
 * the company rights from the global user details, takes dates, company and registrations from the
 * fragment arguments or defaults to today, and starts HitGetFuelDashboardMobileService. That task
 * posts a JSON body and then fills the views, passing each month series through createList and
 * setData. The filter sheet, the search box and the close button all change the shared fields
 * startDate, endDate, selectedCompanyId, regList and isCheckAll, then start a new fetch. Tasks
 * read isCheckAll only when they run, not when they are built. HitGetFuelDashboardRegNoService
 * fills the registration spinner inside the filter sheet from the same endpoint.
 */
package com.ellero.fleetrobo.fuelDashboard.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.fuelDashboard.ConstantClasses.ConstantClass;
import com.ellero.fleetrobo.fuelDashboard.FuelDashboardMapActivity1;
import com.ellero.fleetrobo.fuelDashboard.Model.GraphModel;
import com.ellero.fleetrobo.fuelDashboard.Model.VehicleDataModel;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;
import com.github.mikephil.charting.charts.BarChart;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.pawelkleczkowski.customgauge.CustomGauge;

/**
 * Holds the bound views and the filter state. The click handlers, the filter dialog and the inner
 * AsyncTasks all read and write these fields directly on the UI thread.
 */
public class GraphDashbaordFragment extends Fragment {

    /**
     * Both icons are looked up in the container's root view, so they belong to the hosting
     * screen's layout and not to this fragment's own layout.
     */
    ImageView filter_fuel_obj, map;
    private BarChart barchart;
    private View view;
    private Context context;
    private Activity activity;
    /**
     * Dates in "yyyy-MM-dd" form. The mobile request adds " 00:00:00" and " 23:59:59" to them, and
     * the graph toggle passes them to FuelDashboardFragment unchanged.
     */
    String startDate, endDate;
    /**
     * Holds the user's company id, copied from the global user details in onCreateView.
     */
    String fkCompany_id;
    /**
     * Each letter group has four month labels (no suffix and 1 to 3) plus a "5" label for the
     * single-range layout. The Month labels show consumptionL100, L shows consumptionL, K shows
     * consumptionKMPL and J shows drainingVolume. tvConsumption2 shows the custom range text for
     * the Month group.
     */
    private TextView tvConsumptionL, tvConsumptionL1, tvConsumptionL2, tvConsumptionL3, tvConsumptionL5, tvConsumptionK, tvConsumptionK1, tvConsumptionK2,
            tvConsumptionK3, tvConsumptionK5,  tvConsumptionJ, tvConsumptionJ1, tvConsumptionJ2, tvConsumptionJ3,tvConsumptionJ5, tvConsuptionMonth, tvConsuptionMonth1, tvConsuptionMonth2, tvConsuptionMonth3,
            tvConsumption2;

    TextView txtTtlVehicle, txtStartDate, txtEndDate, txtFuelUsage, txtTheftUsage, txtVehicleSummary;
    /**
     * The five cards are always shown together after a successful reply and hidden together after
     * a failed or unparsable one.
     */
    private CardView cardView1, cardView2, cardView3, cardView4, cardView5;
    /**
     * Bars pair with the text views by letter and suffix. setData sets their max to the series
     * maximum and their progress to each month's value.
     */
    private ProgressBar pbConsumptionL, pbConsumptionK, pbConsumptionJ, pbConsuptionMonth;
    private ProgressBar pbConsumptionL1, pbConsumptionK1, pbConsumptionJ1, pbConsuptionMonth1;
    private ProgressBar pbConsumptionL2, pbConsumptionK2, pbConsumptionJ2, pbConsuptionMonth2;
    private ProgressBar pbConsumptionL3, pbConsumptionK3, pbConsumptionJ3, pbConsuptionMonth3;
    /**
     * The "5" bars are used only when a series does not have exactly four entries.
     */
    private ProgressBar pbConsumptionL5, pbConsumptionK5, pbConsumptionJ5;
    /**
     * After a mobile fetch both gauges end at the total vehicle count. gauge1 shows the theft
     * count and gauge2 the refill count.
     */
    CustomGauge gauge1, gauge2;
    /**
     * In each pair, layout 1 holds the four-month bars and layout 2 the single-range bar. setData
     * shows exactly one of each pair.
     */
    LinearLayout allLinearCon1, allLinearCon2, allLinearKm1, allLinearKm2, allLinearJ1, allLinearJ2;
    ImageView closebtn1, search;
    AutoCompleteTextView et_search;
    RelativeLayout search_layout;
    private ImageView ivGraph1, ivGraph2, expandDataDown;
    private LinearLayout llConsumption, llConsumption2;
    private NestedScrollView scroll;
    /**
     * Filled by the latest mobile fetch and handed to the map screen. It is cleared at the start
     * of every non-null reply.
     */
    ArrayList<VehicleDataModel> objVehicleList = new ArrayList<>();

    /**
     * Maps company id to company name. Below, it is used only to check that selectedCompanyId is a
     * known company before the filter spinner is pre-selected.
     */
    HashMap<String, String> hashMapCompany = new HashMap<>();
    /**
     * These three lists are built in one loop in rights order. compnyIdListName also has "All" at
     * index 0, so spinner position p matches rights index p - 1 and compnyIdList index p - 1.
     */
    ArrayList<CompanyPojo> arrayListCopmanyrights = new ArrayList<>();
    ArrayList<Integer> compnyIdList = new ArrayList<>();
    ArrayList<String> compnyIdListName = new ArrayList<>();

    /**
     * Registrations picked by the user. This one list instance is passed to every task and into
     * the bundle for FuelDashboardFragment. The search box, the registration spinner and the close
     * button all mutate it in place.
     */
    ArrayList<String> regList;
    /**
     * A company id as a string. Null or "" (after nullChecker) means every company in compnyIdList
     * is sent.
     */
    String selectedCompanyId;
    /**
     * When true, the mobile request sends regNo as "" and not a registration. The value is read
     * when doInBackground runs, so a change made after a task starts but before it runs still
     * applies.
     */
    boolean isCheckAll = true;
    /**
     * Tracks which end the expand arrow last scrolled to, so each tap goes to the other end.
     */
    private boolean isScrollDown = false;
    /**
     * The customRange text from the last successful reply. setData shows it in the single-range
     * labels, so it must be set before createList is called.
     */
    private String Strcustom = "";

    /**
     * Inflates the layout, binds views from both the fragment and the host layout, builds the
     * company lists, starts the first fetch and wires every handler. container must be non-null,
     * because host views are found through its root view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_graph_dashbaord, container, false);

        context = getContext();
        activity = getActivity();

        // The filter icon lives in the host layout and is hidden there by default, so this
        // fragment makes it visible.
        filter_fuel_obj = (ImageView) container.getRootView().findViewById(R.id.filter_fuel_obj);
        filter_fuel_obj.setVisibility(View.VISIBLE);

        map = (ImageView) container.getRootView().findViewById(R.id.map);
        txtVehicleSummary = (TextView) container.getRootView().findViewById(R.id.txtVehicleSummary);

        txtTtlVehicle = (TextView) view.findViewById(R.id.txtTtlVehicle);
        txtFuelUsage = (TextView) view.findViewById(R.id.txtFuelUsage);
        expandDataDown = (ImageView) view.findViewById(R.id.expandDataDown);
        txtTheftUsage = (TextView) view.findViewById(R.id.txtTheftUsage);
        scroll = (NestedScrollView) view.findViewById(R.id.scroll);
        gauge1 = (CustomGauge) view.findViewById(R.id.gauge1);
        gauge2 = (CustomGauge) view.findViewById(R.id.gauge2);
        search_layout = (RelativeLayout) container.getRootView().findViewById(R.id.search_layout);
        et_search = (AutoCompleteTextView) container.getRootView().findViewById(R.id.et_search);
        closebtn1 = (ImageView) container.getRootView().findViewById(R.id.closebtn1);
        search = (ImageView) container.getRootView().findViewById(R.id.search);
        tvConsuptionMonth = (TextView) view.findViewById(R.id.tvConsuptionMonth);
        tvConsuptionMonth1 = (TextView) view.findViewById(R.id.tvConsuptionMonth1);
        tvConsuptionMonth2 = (TextView) view.findViewById(R.id.tvConsuptionMonth2);
        tvConsuptionMonth3 = (TextView) view.findViewById(R.id.tvConsuptionMonth3);
        llConsumption = (LinearLayout) view.findViewById(R.id.llConsumption);
        llConsumption2 = (LinearLayout) view.findViewById(R.id.llConsumption2);

        expandDataDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll is posted so that it runs after any pending layout. Before layout,
                // fullScroll would have no content height to work with. Rotation 180 points the
                // arrow up after scrolling down, and 360 puts it back.
                scroll.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isScrollDown) {
                            isScrollDown = false;
                            expandDataDown.setRotation(360);
                            scroll.fullScroll(View.FOCUS_UP);
                        } else {
                            isScrollDown = true;
                            expandDataDown.setRotation(180);
                            scroll.fullScroll(View.FOCUS_DOWN);
                        }
                    }
                });
            }
        });

        cardView1 = (CardView) view.findViewById(R.id.cardView1);
        cardView2 = (CardView) view.findViewById(R.id.cardView2);
        cardView3 = (CardView) view.findViewById(R.id.cardView3);
        cardView4 = (CardView) view.findViewById(R.id.cardView4);
        cardView5 = (CardView) view.findViewById(R.id.cardView5);

        tvConsumption2 = (TextView) view.findViewById(R.id.tvConsumption2);
        tvConsumptionL = (TextView) view.findViewById(R.id.tvConsumptionL);
        tvConsumptionL1 = (TextView) view.findViewById(R.id.tvConsumptionL1);
        tvConsumptionL2 = (TextView) view.findViewById(R.id.tvConsumptionL2);
        tvConsumptionL3 = (TextView) view.findViewById(R.id.tvConsumptionL3);
        tvConsumptionL5 = (TextView) view.findViewById(R.id.tvConsumptionL5);
        pbConsumptionL = (ProgressBar) view.findViewById(R.id.pbConsumptionL);
        pbConsumptionL1 = (ProgressBar) view.findViewById(R.id.pbConsumptionL1);
        pbConsumptionL2 = (ProgressBar) view.findViewById(R.id.pbConsumptionL2);
        pbConsumptionL3 = (ProgressBar) view.findViewById(R.id.pbConsumptionL3);
        pbConsumptionL5 = (ProgressBar) view.findViewById(R.id.pbConsumptionL5);

        tvConsumptionK = (TextView) view.findViewById(R.id.tvConsumptionK);
        tvConsumptionK1 = (TextView) view.findViewById(R.id.tvConsumptionK1);
        tvConsumptionK2 = (TextView) view.findViewById(R.id.tvConsumptionK2);
        tvConsumptionK3 = (TextView) view.findViewById(R.id.tvConsumptionK3);
        tvConsumptionK5 = (TextView) view.findViewById(R.id.tvConsumptionK5);
        pbConsumptionK = (ProgressBar) view.findViewById(R.id.pbConsumptionK);
        pbConsumptionK1 = (ProgressBar) view.findViewById(R.id.pbConsumptionK1);
        pbConsumptionK2 = (ProgressBar) view.findViewById(R.id.pbConsumptionK2);
        pbConsumptionK3 = (ProgressBar) view.findViewById(R.id.pbConsumptionK3);
        pbConsumptionK5 = (ProgressBar) view.findViewById(R.id.pbConsumptionK5);

        ivGraph1 = (ImageView) container.getRootView().findViewById(R.id.ivGraph1);
        ivGraph2 = (ImageView) container.getRootView().findViewById(R.id.ivGraph2);

        tvConsumptionJ = (TextView) view.findViewById(R.id.tvConsumptionJ);
        tvConsumptionJ1 = (TextView) view.findViewById(R.id.tvConsumptionJ1);
        tvConsumptionJ2 = (TextView) view.findViewById(R.id.tvConsumptionJ2);
        tvConsumptionJ3 = (TextView) view.findViewById(R.id.tvConsumptionJ3);
        tvConsumptionJ5 = (TextView) view.findViewById(R.id.tvConsumptionJ5);
        pbConsumptionJ = (ProgressBar) view.findViewById(R.id.pbConsumptionJ);
        pbConsumptionJ1 = (ProgressBar) view.findViewById(R.id.pbConsumptionJ1);
        pbConsumptionJ2 = (ProgressBar) view.findViewById(R.id.pbConsumptionJ2);
        pbConsumptionJ3 = (ProgressBar) view.findViewById(R.id.pbConsumptionJ3);
        pbConsumptionJ5 = (ProgressBar) view.findViewById(R.id.pbConsumptionJ5);

        pbConsuptionMonth = (ProgressBar) view.findViewById(R.id.pbConsuptionMonth);
        pbConsuptionMonth1 = (ProgressBar) view.findViewById(R.id.pbConsuptionMonth1);
        pbConsuptionMonth2 = (ProgressBar) view.findViewById(R.id.pbConsuptionMonth2);
        pbConsuptionMonth3 = (ProgressBar) view.findViewById(R.id.pbConsuptionMonth3);

        allLinearCon1 = (LinearLayout) view.findViewById(R.id.allLinearCon1);
        allLinearCon2 = (LinearLayout) view.findViewById(R.id.allLinearCon2);
        allLinearKm1 = (LinearLayout) view.findViewById(R.id.allLinearKm1);
        allLinearKm2 = (LinearLayout) view.findViewById(R.id.allLinearKm2);
        allLinearJ1 = (LinearLayout) view.findViewById(R.id.allLinearJ1);
        allLinearJ2 = (LinearLayout) view.findViewById(R.id.allLinearJ2);

        barchart = (BarChart) view.findViewById(R.id.barchart);



        // GlobalVariables.userDetailsPojo must already be set, or the next line throws a
        // NullPointerException.
        UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
        fkCompany_id = userDetailsPojo.getFk_companyid();
        arrayListCopmanyrights = userDetailsPojo.getArrCopmanyrights();

        // "All" is added first, which sets up the position offset that the spinner listener and
        // the pre-selection code rely on.
        compnyIdListName.add("All");
        for (int i = 0; i < arrayListCopmanyrights.size(); i++) {
            hashMapCompany.put(arrayListCopmanyrights.get(i).getCompanyId(), arrayListCopmanyrights.get(i).getCompanyName());
            // Company ids must be numeric strings. A non-numeric id makes parseInt throw here and
            // stops the fragment from being created.
            compnyIdList.add(Integer.parseInt(arrayListCopmanyrights.get(i).getCompanyId()));
            compnyIdListName.add(arrayListCopmanyrights.get(i).getCompanyName());
        }

        // The bundle keys match the ones this fragment writes when it switches to
        // FuelDashboardFragment. All four keys must be present, because get(...).toString()
        // dereferences each value before nullChecker sees it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            startDate = ConstantClass.nullChecker(bundle.get("startDate").toString());
            endDate = ConstantClass.nullChecker(bundle.get("endDate").toString());
            selectedCompanyId = ConstantClass.nullChecker(bundle.get("selectedCompanyId").toString());
            regList = bundle.getStringArrayList("regList");
            // An empty incoming regList means no vehicle filter. For example, a list holding one
            // registration sets isCheckAll to false, so that registration is sent.
            isCheckAll = regList.size() <= 0;
            // A chosen company narrows the request to a one-element id list, such as "12" giving
            // [12]. Otherwise every company id the user has rights to is sent.
            if (!ConstantClass.nullChecker(selectedCompanyId).equals("")) {
                ArrayList<Integer> list = new ArrayList<>();
                list.add(Integer.parseInt(selectedCompanyId));
                new HitGetFuelDashboardMobileService(regList, list, startDate, endDate).execute();
            } else {
                new HitGetFuelDashboardMobileService(regList, compnyIdList, startDate, endDate).execute();
            }
        } else {
            // With no arguments, start and end are both today. The request therefore covers today
            // from 00:00:00 to 23:59:59, for all companies and vehicles.
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            startDate = format.format(calendar.getTimeInMillis());
            endDate = format.format(calendar.getTimeInMillis());
            regList = new ArrayList<>();
            new HitGetFuelDashboardMobileService(regList, compnyIdList, startDate, endDate).execute();
        }


        filter_fuel_obj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomAlertDialogChangeTheme();
            }
        });

        // Switches to the other dashboard view and hands over the current dates, registrations and
        // company. The icon swap hides this toggle and shows its partner in the host layout.
        ivGraph2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivGraph1.setVisibility(View.VISIBLE);
                ivGraph2.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putString("startDate", startDate);
                bundle.putString("endDate", endDate);
                bundle.putStringArrayList("regList", regList);
                bundle.putString("selectedCompanyId", ConstantClass.nullChecker(selectedCompanyId));
                FuelDashboardFragment fragment = new FuelDashboardFragment();
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_frame, fragment);
                // The back stack entry lets the back button return to this fragment.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        // Opens the map screen with the vehicles from the most recent fetch. Tapping before any
        // reply has arrived sends an empty list.
        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FuelDashboardMapActivity1.class);
                // Passes the list from the last fetch as a Serializable extra, so its elements
                // must be serializable when the intent is sent.
                intent.putExtra("objVehicleList", objVehicleList);
                startActivity(intent);
            }
        });

        // Toggles between the search box and the summary title. Each one is hidden while the other
        // is shown.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (search_layout.getVisibility() == View.VISIBLE) {
                    search_layout.setVisibility(View.GONE);
                    search.setVisibility(View.VISIBLE);
                    txtVehicleSummary.setVisibility(View.VISIBLE);
                } else {
                    search_layout.setVisibility(View.VISIBLE);
                    search.setVisibility(View.GONE);
                    txtVehicleSummary.setVisibility(View.GONE);
                }
            }
        });

        // Closing the search box drops every registration filter and refetches for the current
        // company selection with the same dates.
        closebtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_layout.setVisibility(View.GONE);
                search.setVisibility(View.VISIBLE);
                txtVehicleSummary.setVisibility(View.VISIBLE);
                et_search.setText("");
                // Clearing regList in place also empties the list that earlier tasks and bundles
                // were given.
                regList.clear();
                isCheckAll = true;
                if (!ConstantClass.nullChecker(selectedCompanyId).equals("")) {
                    ArrayList<Integer> list = new ArrayList<>();
                    list.add(Integer.parseInt(selectedCompanyId));
                    new HitGetFuelDashboardMobileService(regList, list, startDate, endDate).execute();
                } else {
                    new HitGetFuelDashboardMobileService(regList, compnyIdList, startDate, endDate).execute();
                }
            }
        });

        // Adds the chosen registration to regList and refetches with isCheckAll false. The request
        // body carries only regList's latest entry.
        et_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast requires the dropdown's adapter to hold VehicleDataModel items.
                VehicleDataModel vehicleDataModel = (VehicleDataModel) parent.getItemAtPosition(position);
                regList.add(vehicleDataModel.getRegNo());
                isCheckAll = false;

                if (!ConstantClass.nullChecker(selectedCompanyId).equals("")) {
                    ArrayList<Integer> list = new ArrayList<>();
                    list.add(Integer.parseInt(selectedCompanyId));
                    new HitGetFuelDashboardMobileService(regList, list, startDate, endDate).execute();
                } else {
                    new HitGetFuelDashboardMobileService(regList, compnyIdList, startDate, endDate).execute();
                }
            }
        });

        return view;
    }

    /**
     * Builds and shows the filter bottom sheet. The date fields start from startDate and endDate.
     * Choosing a company reloads the registration spinner, and Apply copies the dates back into
     * the fields and refetches. Each call builds new views, so txtStartDate and txtEndDate always
     * point at the latest sheet.
     */
    public void showBottomAlertDialogChangeTheme() {

        final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme);
        dialog.setContentView(R.layout.fuel_dashboard_filter_dialog);
        // Touches outside the sheet do not close it, so the buttons are the way to leave it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomBottomSheetDialogTheme;

        Spinner company_name = (Spinner) dialog.findViewById(R.id.company_name);
        Spinner regNo = (Spinner) dialog.findViewById(R.id.regNo);
        Button cancelFilter = (Button) dialog.findViewById(R.id.cancelFilter);
        Button applyFilter = (Button) dialog.findViewById(R.id.applyFilter);

        txtStartDate = (TextView) dialog.findViewById(R.id.txtStartDate);
        txtEndDate = (TextView) dialog.findViewById(R.id.txtEndDate);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date startDateDefault = null;
        Date endDateDefault = null;
        // Parsing and then reformatting with the same pattern gives text fields that match the
        // picker output, such as "2024-3-5" shown as "2024-03-05".
        try {
            startDateDefault = new SimpleDateFormat("yyyy-MM-dd").parse(startDate);
            endDateDefault = new SimpleDateFormat("yyyy-MM-dd").parse(endDate);

            txtStartDate.setText(format.format(startDateDefault));
            txtEndDate.setText(format.format(endDateDefault));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Date.getYear() counts years from 1900, so 1900 is added back. getMonth() is zero-based,
        // which is the month form DatePickerDialog expects.
        final DatePickerDialog datePickerDialog1 = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker reports months zero-based. For example, month 2 and day 5 become "03"
                // and "05", and the label reads year-03-05.
                int month1 = month + 1;
                String mMonth = String.valueOf(month1);
                final String monthDay;
                if (month1 <= 9) {
                    monthDay = addZero(month1);
                } else {
                    monthDay = mMonth;
                }

                String mDay = String.valueOf(dayOfMonth);
                String mDayDay;
                if (dayOfMonth <= 9) {
                    mDayDay = addZero(dayOfMonth);
                } else {
                    mDayDay = mDay;
                }
                txtStartDate.setText(year + "-" + monthDay + "-" + mDayDay);
            }
        }, startDateDefault.getYear() + 1900, startDateDefault.getMonth(), startDateDefault.getDate());


        // Same as the start picker, but writes to the end label and starts from the parsed end
        // date.
        final DatePickerDialog datePickerDialog2 = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                int month1 = month + 1;
                String mMonth = String.valueOf(month1);
                final String monthDay;
                if (month1 <= 9) {
                    monthDay = addZero(month1);
                } else {
                    monthDay = mMonth;
                }

                String mDay = String.valueOf(dayOfMonth);
                String mDayDay;
                if (dayOfMonth <= 9) {
                    mDayDay = addZero(dayOfMonth);
                } else {
                    mDayDay = mDay;
                }
                txtEndDate.setText(year + "-" + monthDay + "-" + mDayDay);
            }
        }, endDateDefault.getYear() + 1900, endDateDefault.getMonth(), endDateDefault.getDate());


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, compnyIdListName);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // A Spinner reports its initial selection to the listener once it is laid out. So opening
        // the sheet loads the registration spinner even if the user never touches the company
        // spinner.
        company_name.setAdapter(dataAdapter);
        // Pre-selects the current company by its id in compnyIdList, which follows the spinner's
        // order after "All". An id not in the list leaves the spinner on "All".
        if (!ConstantClass.nullChecker(selectedCompanyId).equals("")) {
            String companyName = hashMapCompany.get(selectedCompanyId);
            if (companyName != null) {
                int spinnerPosition = compnyIdList.indexOf(Integer.valueOf(selectedCompanyId)) + 1;
                company_name.setSelection(spinnerPosition);
            }
        }

        // Tapping a date label reopens the same picker instance, which keeps the date picked last
        // time.
        txtStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog1.show();
            }
        });

        txtEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog2.show();
            }
        });

        // Each selection, including the initial one, starts a registration lookup for the chosen
        // scope.
        company_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The id is taken from the rights list at the selected position after "All", so
                // companies sharing a name stay distinct. "All" leaves selectedCompanyId "", which
                // means every company. The field changes here, not on Apply, so Cancel keeps the
                // new company for later fetches.
                selectedCompanyId = "";
                if (position > 0) {
                    selectedCompanyId = arrayListCopmanyrights.get(position - 1).getCompanyId();
                }

                // "All" asks for every company's vehicles with isAllData true, which leaves the
                // registration spinner disabled. A single company enables it.
                if (ConstantClass.nullChecker(selectedCompanyId).equals("")) {
                    new HitGetFuelDashboardRegNoService(true, regNo, regList, compnyIdList, startDate, endDate).execute();
                } else {
                    ArrayList<Integer> list = new ArrayList<>();
                    list.add(Integer.parseInt(selectedCompanyId));
                    new HitGetFuelDashboardRegNoService(false, regNo, regList, list, startDate, endDate).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Cancel only closes the sheet. The picked dates stay in the discarded labels, but company
        // and registration changes already made stay in the fields.
        cancelFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Dates take effect only here, because the pickers write only to the labels. regList and
        // isCheckAll are used as the registration spinner left them.
        applyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startDate = txtStartDate.getText().toString();
                endDate = txtEndDate.getText().toString();
                if (ConstantClass.nullChecker(selectedCompanyId).equals("")) {
                    new HitGetFuelDashboardMobileService(regList, compnyIdList, startDate, endDate).execute();
                } else {
                    ArrayList<Integer> list = new ArrayList<>();
                    list.add(Integer.parseInt(selectedCompanyId));
                    new HitGetFuelDashboardMobileService(regList, list, startDate, endDate).execute();
                }
            }
        });

        dialog.show();
    }

    /**
     * Left-pads with one zero when the value is 9 or less. For example, 7 becomes "07" and 12
     * stays "12".
     */
    public String addZero(int a) {
        String date22 = "";
        if (a <= 9) {
            date22 = "0" + a;
        } else {
            date22 = String.valueOf(a);
        }
        return date22;
    }

    /**
     * A variant request that sends the whole regNo list as a JSON array and the dates without
     * times to the fuelDashboardData endpoint. Its reply sets only the counters and fixes both
     * gauges at 50.
     */
    class HitGetFuelDashboardService extends AsyncTask<String, String, String> {

        ArrayList<String> regNo;
        String startDate, endDate;
        ArrayList<Integer> clientId;

        public HitGetFuelDashboardService(ArrayList<String> regNo, ArrayList<Integer> clientId, String startDate, String endDate) {
            this.regNo = regNo;
            this.clientId = clientId;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The shared progress dialog is shown on the UI thread before the background post.
            // onPostExecute dismisses it.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... strings) {
            String dataValue = "";
            JSONObject parent = new JSONObject();
            try {
                // new JSONArray(Collection) copies each registration string in order. An empty
                // list becomes [].
                parent.put("regNo", new JSONArray(regNo));
                parent.put("clientId", new JSONArray(clientId));
                parent.put("startDate", startDate);
                parent.put("endDate", endDate);

                dataValue = parent.toString();

                Log.i("data value", dataValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.fuelDashboardData;
            // Spaces in the configured URL pieces are percent-encoded, because the URL is used as
            // it is.
            url = url.replaceAll(" ", "%20");
            String response = UrlHit.postData(url, dataValue, "json", context);
            Log.i("response submit", response);
            return response;
        }

        @Override
        protected void onPostExecute(String vehicleListResponse) {
            super.onPostExecute(vehicleListResponse);
            MyProgressBar.getInstance().dismissProgressDialog();
            // The global network flag is checked only after the post returns. When it is false,
            // the reply is ignored and a toast is shown.
            if (GlobalVariables.isNetworkAvail) {
                if (vehicleListResponse != null) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(vehicleListResponse);
                        // A reply with result false shows the server's "Message" text and leaves
                        // the views unchanged.
                        if (jsonObject1.getBoolean("result")) {
                            JSONObject object1 = jsonObject1.getJSONObject("data");
                            txtTtlVehicle.setText(object1.getString("totalVehicle"));

                            txtTheftUsage.setText(object1.getString("todayTheftCount") + " Theft");
                            txtFuelUsage.setText(object1.getString("todayRefillCount") + " Refill");

                            gauge1.setValue(50);
                            gauge2.setValue(50);

                            object1.getJSONObject("consumptionL100");

                        } else {
                            Toast.makeText(context, jsonObject1.getString("Message"), Toast.LENGTH_SHORT).show();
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
     * The main fetch. It posts the filter to the mobile endpoint, then rebuilds objVehicleList and
     * refreshes counters, gauges, cards and the four month groups from one reply.
     */
    class HitGetFuelDashboardMobileService extends AsyncTask<String, String, String> {

        ArrayList<String> regNo;
        String startDate, endDate;
        ArrayList<Integer> clientId;

        public HitGetFuelDashboardMobileService(ArrayList<String> regNo, ArrayList<Integer> clientId, String startDate, String endDate) {
            this.regNo = regNo;
            this.clientId = clientId;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... strings) {
            String dataValue = "";
            JSONObject parent = new JSONObject();
            try {
                JSONArray jsonArray = new JSONArray(regNo);
                // With isCheckAll set, regNo is sent as an empty string. Otherwise only the latest
                // registration is sent, so regNo must be non-empty.
                if (isCheckAll) {
                    parent.put("regNo", "");
                } else {
                    parent.put("regNo", regNo.get(regNo.size() - 1));
                }
                parent.put("clientId", new JSONArray(clientId));
                // The times make both dates whole days. For example, start and end on the same day
                // give a 24-hour window from 00:00:00 to 23:59:59.
                parent.put("startDate", startDate + " 00:00:00");
                parent.put("endDate", endDate + " 23:59:59");

                dataValue = parent.toString();

                Log.i("data value", dataValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // The mobile endpoint is the same one HitGetFuelDashboardRegNoService uses.
            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.fuelDashboardDataMobile;
            url = url.replaceAll(" ", "%20");
            String response = UrlHit.postData(url, dataValue, "json", context);
            Log.i("response submit", response);
            return response;
        }

        @Override
        protected void onPostExecute(String vehicleListResponse) {
            super.onPostExecute(vehicleListResponse);
            MyProgressBar.getInstance().dismissProgressDialog();
            // A null reply leaves every view and objVehicleList as they were. Only the progress
            // dialog is dismissed.
            if (vehicleListResponse != null) {
                // The list is replaced, not merged, whatever the reply, so the map screen sees only
                // the latest result, none after an empty one.
                objVehicleList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(vehicleListResponse);
                    if (jsonObject.getBoolean("result")) {

                        JSONObject object1 = jsonObject.getJSONObject("data");
                        txtTtlVehicle.setText(object1.getString("totalVehicle"));

                        txtTheftUsage.setText(object1.getString("todayTheftCount") + " Theft");
                        txtFuelUsage.setText(object1.getString("todayRefillCount") + " Refill");

                        // Counts arrive as strings and are parsed to ints. For example,
                        // totalVehicle "20" with todayTheftCount "3" shows gauge1 at 3 out of 20.
                        gauge1.setEndValue(Integer.parseInt(object1.getString("totalVehicle")));
                        gauge2.setEndValue(Integer.parseInt(object1.getString("totalVehicle")));
                        gauge1.setValue(Integer.parseInt(object1.getString("todayTheftCount")));
                        gauge2.setValue(Integer.parseInt(object1.getString("todayRefillCount")));

                        // Stored before the month groups are drawn, because setData reads
                        // Strcustom for the single-range labels.
                        Strcustom = object1.getString("customRange");

                        JSONArray jsonArray = object1.getJSONArray("vehicleData");
                        // optDouble gives NaN and optInt gives 0 for missing fields.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = (JSONObject) jsonArray.get(i);
                            VehicleDataModel model = new VehicleDataModel();
                            model.setCurrentFuel(temp.optDouble("currentFuel"));
                            model.setRefill(temp.optDouble("refill"));
                            model.setTheft(temp.optDouble("theft"));
                            model.setUsage(temp.optDouble("usage"));
                            model.setRegNo(temp.optString("regNo"));
                            model.setVehicleIcon(temp.optString("vehicleIcon"));
                            model.setCompanyId(temp.optInt("companyId"));
                            model.setLat(temp.optDouble("lat"));
                            model.setLong(temp.optDouble("long"));
                            objVehicleList.add(model);
                        }

                        // An empty vehicle list leaves the summary count from the previous reply
                        // in place.
                        if (objVehicleList.size() > 0) {
                            txtVehicleSummary.setText("Vehicle Summary" + "(" + objVehicleList.size() + ")");
                        }

                        JSONObject object2 = jsonObject.getJSONObject("data");

                        // Cards are shown before the series are parsed, so a JSON error partway
                        // through still runs the catch block, which hides them again.
                        cardView1.setVisibility(View.VISIBLE);
                        cardView2.setVisibility(View.VISIBLE);
                        cardView3.setVisibility(View.VISIBLE);
                        cardView4.setVisibility(View.VISIBLE);
                        cardView5.setVisibility(View.VISIBLE);

                        // The groups are drawn in the order Month, L, K, J. setData tells them
                        // apart by comparing the first TextView reference with the fields, so each
                        // call must pass its group's own views.
                        JSONObject jsonObject2 = object2.getJSONObject("consumptionL100");
                        JSONArray jsonArray2 = jsonObject2.getJSONArray("months");
                        ArrayList<GraphModel> list = new ArrayList<>();
                        // The list starts empty and createList fills it. It is not kept after the
                        // call.
                        createList(jsonArray2, list, tvConsuptionMonth, tvConsuptionMonth1, tvConsuptionMonth2, tvConsuptionMonth3, pbConsuptionMonth, pbConsuptionMonth1, pbConsuptionMonth2, pbConsuptionMonth3);

                        JSONObject jsonObject3 = object2.getJSONObject("consumptionL");
                        JSONArray jsonArray3 = jsonObject3.getJSONArray("months");
                        ArrayList<GraphModel> list1 = new ArrayList<>();
                        createList(jsonArray3, list1, tvConsumptionL, tvConsumptionL1, tvConsumptionL2, tvConsumptionL3, pbConsumptionL, pbConsumptionL1, pbConsumptionL2, pbConsumptionL3);

                        JSONObject jsonObject4 = object2.getJSONObject("consumptionKMPL");
                        JSONArray jsonArray4 = jsonObject4.getJSONArray("months");
                        ArrayList<GraphModel> list2 = new ArrayList<>();
                        createList(jsonArray4, list2, tvConsumptionK, tvConsumptionK1, tvConsumptionK2, tvConsumptionK3, pbConsumptionK, pbConsumptionK1, pbConsumptionK2, pbConsumptionK3);

                        JSONObject jsonObject5 = object2.getJSONObject("drainingVolume");
                        JSONArray jsonArray5 = jsonObject5.getJSONArray("months");
                        ArrayList<GraphModel> list3 = new ArrayList<>();
                        createList(jsonArray5, list3, tvConsumptionJ, tvConsumptionJ1, tvConsumptionJ2, tvConsumptionJ3, pbConsumptionJ, pbConsumptionJ1, pbConsumptionJ2, pbConsumptionJ3);
                    } else {
                        // A result of false hides all the cards, underlines a zero summary and
                        // clears the vehicle list, because the clear ran above.
                        cardView1.setVisibility(View.GONE);
                        cardView2.setVisibility(View.GONE);
                        cardView3.setVisibility(View.GONE);
                        cardView4.setVisibility(View.GONE);
                        cardView5.setVisibility(View.GONE);
                        txtVehicleSummary.setText("Vehicle Summary" + "(" + 0 + ")");
                        txtVehicleSummary.setPaintFlags(txtVehicleSummary.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Any JSON error, including a missing series, gets the same hidden-card state.
                    // objVehicleList keeps whatever entries were added before the error.
                    e.printStackTrace();
                    cardView1.setVisibility(View.GONE);
                    cardView2.setVisibility(View.GONE);
                    cardView3.setVisibility(View.GONE);
                    cardView4.setVisibility(View.GONE);
                    cardView5.setVisibility(View.GONE);
                    txtVehicleSummary.setText("Vehicle Summary" + "(" + 0 + ")");
                    txtVehicleSummary.setPaintFlags(txtVehicleSummary.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    Toast.makeText(context, "No Data", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Parses one series into list while tracking the largest consumption, then always hands off to
     * setData. For example, "12.5", "30.2" and "8" give maxLevel 30.2. Any exception stops
     * parsing. The failing entry and every entry after it are dropped, but the entries parsed so
     * far are kept.
     */
    private void createList(JSONArray jsonArray, ArrayList<GraphModel> list, TextView tvConsuptionMonth, TextView tvConsuptionMonth1, TextView tvConsuptionMonth2, TextView tvConsuptionMonth3, ProgressBar pbConsuptionMonth, ProgressBar pbConsuptionMonth1, ProgressBar pbConsuptionMonth2, ProgressBar pbConsuptionMonth3) {
        // Starting at 0 means an empty series, or one with no value above zero, gives maxLevel 0.
        float maxLevel = 0;
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = (JSONObject) jsonArray.get(i);
                GraphModel model = new GraphModel();
                model.setMonth(temp.optString("month"));
                model.setConsumption(temp.optString("consumption"));
                // parseFloat runs before list.add, so an entry with a non-numeric or missing
                // consumption is not added.
                if (Float.parseFloat(model.getConsumption()) > maxLevel) {
                    maxLevel = Float.parseFloat(model.getConsumption());
                }
                list.add(model);
            }
        } catch (Exception e) {

        }
        setData(maxLevel, list, tvConsuptionMonth, tvConsuptionMonth1, tvConsuptionMonth2, tvConsuptionMonth3, pbConsuptionMonth, pbConsuptionMonth1, pbConsuptionMonth2, pbConsuptionMonth3);
    }

    /**
     * Draws one series. Exactly four entries use the four-bar layout. Any other count uses the
     * single-range layout, which shows only the first entry, so that path needs at least one
     * entry. Which extra views change depends on which group's first TextView was passed in.
     */
    private void setData(float maxLevel, ArrayList<GraphModel> list, TextView tvConsuptionMonth, TextView tvConsuptionMonth1, TextView tvConsuptionMonth2, TextView tvConsuptionMonth3, ProgressBar pbConsuptionMonth, ProgressBar pbConsuptionMonth1, ProgressBar pbConsuptionMonth2, ProgressBar pbConsuptionMonth3) {
        if (list.size() == 4) {
            // Only the Month group owns llConsumption and llConsumption2, so only its call
            // switches them.
            if (tvConsuptionMonth == this.tvConsuptionMonth) {
                llConsumption.setVisibility(View.VISIBLE);
                llConsumption2.setVisibility(View.GONE);
            }
            tvConsuptionMonth.setText(list.get(0).getMonth());
            tvConsuptionMonth1.setText(list.get(1).getMonth());
            tvConsuptionMonth2.setText(list.get(2).getMonth());
            tvConsuptionMonth3.setText(list.get(3).getMonth());

            // The max is truncated to an int, so 30.2 becomes 30. Each bar's progress is truncated
            // too, so 12.5 becomes 12.
            pbConsuptionMonth.setMax((int) maxLevel);
            pbConsuptionMonth1.setMax((int) maxLevel);
            pbConsuptionMonth2.setMax((int) maxLevel);
            pbConsuptionMonth3.setMax((int) maxLevel);

            pbConsuptionMonth.setProgress((int) Float.parseFloat(list.get(0).getConsumption()));
            pbConsuptionMonth1.setProgress((int) Float.parseFloat(list.get(1).getConsumption()));
            pbConsuptionMonth2.setProgress((int) Float.parseFloat(list.get(2).getConsumption()));
            pbConsuptionMonth3.setProgress((int) Float.parseFloat(list.get(3).getConsumption()));

            // A four-entry call switches all three letter pairs to their four-bar layout, not just
            // its own pair. A later call with a different count for L, K or J switches only that
            // pair back, so the result depends on the Month, L, K, J call order.
            allLinearCon1.setVisibility(View.VISIBLE);
            allLinearCon2.setVisibility(View.GONE);
            allLinearKm1.setVisibility(View.VISIBLE);
            allLinearKm2.setVisibility(View.GONE);
            allLinearJ1.setVisibility(View.VISIBLE);
            allLinearJ2.setVisibility(View.GONE);

            // The month views can be hidden by an earlier single-range reply, so they are shown
            // again here.
            tvConsuptionMonth1.setVisibility(View.VISIBLE);
            tvConsuptionMonth2.setVisibility(View.VISIBLE);
            tvConsuptionMonth3.setVisibility(View.VISIBLE);
            pbConsuptionMonth1.setVisibility(View.VISIBLE);
            pbConsuptionMonth2.setVisibility(View.VISIBLE);
            pbConsuptionMonth3.setVisibility(View.VISIBLE);
        } else {
            // The Month group swaps to its custom-range row and labels it with the reply's
            // customRange text.
            if (tvConsuptionMonth == this.tvConsuptionMonth) {
                llConsumption2.setVisibility(View.VISIBLE);
                llConsumption.setVisibility(View.GONE);
                tvConsumption2.setText(ConstantClass.nullChecker(Strcustom));

            }
            // Each letter group checks its own identity and fills its "5" label and bar. The other
            // letter groups' views are left as they are.
            if (tvConsuptionMonth == tvConsumptionL) {
                allLinearCon1.setVisibility(View.GONE);
                allLinearCon2.setVisibility(View.VISIBLE);
                tvConsumptionL5.setText(ConstantClass.nullChecker(Strcustom));
                // Only the exact text "0.00" counts as zero and fills the bar to 100 out of 100.
                // Any other value, such as "0.0", takes the else branch, where the max and
                // progress come from maxLevel.
                if (list.get(0).getConsumption().equals("0.00")) {
                    pbConsumptionL5.setMax(100);
                    pbConsumptionL5.setProgress(100);
                } else {
                    pbConsumptionL5.setMax((int) maxLevel);
                    pbConsumptionL5.setProgress((int) Float.parseFloat(list.get(0).getConsumption()));
                }
            }
            if (tvConsuptionMonth == tvConsumptionK) {
                allLinearKm1.setVisibility(View.GONE);
                allLinearKm2.setVisibility(View.VISIBLE);
                tvConsumptionK5.setText(ConstantClass.nullChecker(Strcustom));
                if (list.get(0).getConsumption().equals("0.00")) {
                    pbConsumptionK5.setMax(100);
                    pbConsumptionK5.setProgress(100);
                } else {
                    pbConsumptionK5.setMax((int) maxLevel);
                    pbConsumptionK5.setProgress((int) Float.parseFloat(list.get(0).getConsumption()));
                }
            }
            if (tvConsuptionMonth == tvConsumptionJ) {
                allLinearJ1.setVisibility(View.GONE);
                allLinearJ2.setVisibility(View.VISIBLE);
                tvConsumptionJ5.setText(ConstantClass.nullChecker(Strcustom));
                if (list.get(0).getConsumption().equals("0.00")) {
                    pbConsumptionJ5.setMax(100);
                    pbConsumptionJ5.setProgress(100);
                } else {
                    pbConsumptionJ5.setMax((int) maxLevel);
                    pbConsumptionJ5.setProgress((int) Float.parseFloat(list.get(0).getConsumption()));
                }
            }

            // For every group, the first month label and bar passed in also get the first entry,
            // and the other three labels and bars are hidden.
            if (tvConsuptionMonth != tvConsumptionK || tvConsuptionMonth != tvConsumptionJ || tvConsuptionMonth != tvConsumptionL) {
                tvConsuptionMonth.setText(list.get(0).getMonth());
                if (list.get(0).getConsumption().equals("0.00")) {
                    pbConsuptionMonth.setMax(100);
                    pbConsuptionMonth.setProgress(100);
                } else {
                    pbConsuptionMonth.setMax((int) maxLevel);
                    pbConsuptionMonth.setProgress((int) Float.parseFloat(list.get(0).getConsumption()));
                }


                tvConsuptionMonth1.setVisibility(View.GONE);
                tvConsuptionMonth2.setVisibility(View.GONE);
                tvConsuptionMonth3.setVisibility(View.GONE);
                pbConsuptionMonth1.setVisibility(View.GONE);
                pbConsuptionMonth2.setVisibility(View.GONE);
                pbConsuptionMonth3.setVisibility(View.GONE);
            }


        }

    }

    /**
     * Loads registration numbers for the filter sheet. It posts the same body as the mobile fetch
     * with regNo "" and fills the spinner passed in. When isAllData is true, the spinner is
     * emptied down to the placeholder and disabled.
     */
    class HitGetFuelDashboardRegNoService extends AsyncTask<String, String, String> {
        boolean isAllData;
        Spinner regNumber;
        ArrayList<String> regNo;
        String startDate, endDate;
        ArrayList<Integer> clientId;

        public HitGetFuelDashboardRegNoService(boolean isAllData, Spinner regNumber, ArrayList<String> regNo, ArrayList<Integer> clientId, String startDate, String endDate) {
            this.isAllData = isAllData;
            this.regNumber = regNumber;
            this.regNo = regNo;
            this.clientId = clientId;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This task also shows the shared progress dialog, so it can appear over the filter
            // sheet while the company lookup runs.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... strings) {
            String dataValue = "";
            JSONObject parent = new JSONObject();
            try {

                // regNo is always sent as "", so the reply lists every vehicle of the given
                // companies whatever is already in regList.
                parent.put("regNo", "");
                parent.put("clientId", new JSONArray(clientId));
                parent.put("startDate", startDate + " 00:00:00");
                parent.put("endDate", endDate + " 23:59:59");

                dataValue = parent.toString();

                Log.i("data value", dataValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.fuelDashboardDataMobile;
            url = url.replaceAll(" ", "%20");
            String response = UrlHit.postData(url, dataValue, "json", context);
            Log.i("response submit", response);
            return response;
        }

        @Override
        protected void onPostExecute(String vehicleListResponse) {
            super.onPostExecute(vehicleListResponse);
            MyProgressBar.getInstance().dismissProgressDialog();
            if (vehicleListResponse != null) {
                try {
                    JSONObject jsonObject = new JSONObject(vehicleListResponse);
                    // A reply with result false, like a null reply, leaves the spinner's adapter
                    // as it was.
                    if (jsonObject.getBoolean("result")) {

                        JSONObject object1 = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = object1.getJSONArray("vehicleData");
                        ArrayList<String> regNoList = new ArrayList<>();
                        // The placeholder sits at position 0, so the listener below can treat it
                        // as "no vehicle".
                        regNoList.add("Select Registration Number");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object2 = (JSONObject) jsonArray.get(i);
                            regNoList.add(object2.optString("regNo"));
                        }
                        if (regNoList.size() > 0) {

                            // For "All", only the placeholder is offered and the spinner is
                            // locked. isCheckAll is set to true, so the next fetch sends regNo as
                            // "".
                            if (isAllData) {
                                ArrayList<String> regList1 = new ArrayList<>();
                                regList1.add("Select Registration Number");
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, regList1);
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                regNumber.setAdapter(dataAdapter);
                                // The "" added to regList marks the "All" choice. The restore
                                // logic below accounts for it by using the latest entry.
                                regList.add("");
                                regNumber.setClickable(false);
                                regNumber.setEnabled(false);
                                isCheckAll = true;
                            } else {
                                // A single company re-enables the spinner with its vehicles, and
                                // vehicle filtering is assumed until the placeholder is picked.
                                regNumber.setClickable(true);
                                regNumber.setEnabled(true);
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, regNoList);
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                regNumber.setAdapter(dataAdapter);
                                isCheckAll = false;

                                // Restores the previous choice before regList is cleared. With
                                // several entries, the latest is used, because index 0 may be the
                                // "" left by an earlier "All".
                                if (regList.size() == 1) {
                                    int spinnerPosition1 = dataAdapter.getPosition(regList.get(0));
                                    regNumber.setSelection(spinnerPosition1);
                                } else if (regList.size() > 1) {
                                    int spinnerPosition1 = dataAdapter.getPosition(regList.get(regList.size() - 1));
                                    regNumber.setSelection(spinnerPosition1);
                                }
                                // The list is emptied after the restore step has picked its
                                // position. The spinner reports the restored item to the listener
                                // set below when it next lays out, which adds that value back to
                                // regList.
                                regList.clear();

                                // A new listener replaces the previous one on each company change.
                                // Every non-placeholder pick is appended to regList, so it can
                                // hold several values, and the mobile request sends only the last.
                                regNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        String val = (String) parent.getItemAtPosition(position);
                                        // The placeholder means no vehicle filter and drops the
                                        // earlier pick. Any other value is appended to regList for
                                        // Apply to use.
                                        if (val.equals("Select Registration Number")) {
                                            // Picking the placeholder empties regList, so Apply
                                            // sends regNo "" for the chosen scope.
                                            isCheckAll = true;
                                            regList.clear();
                                        } else {
                                            isCheckAll = false;
                                            // Adding is enough for Apply, because the mobile
                                            // request reads only regList's last entry when
                                            // isCheckAll is false.
                                            regList.add(val);
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });

                                if (regList.size() == 1) {
                                    int spinnerPosition1 = dataAdapter.getPosition(regList.get(0));
                                    regNumber.setSelection(spinnerPosition1);
                                } else if (regList.size() > 1) {
                                    int spinnerPosition1 = dataAdapter.getPosition(regList.get(regList.size() - 1));
                                    regNumber.setSelection(spinnerPosition1);
                                }
                            }

                        }

                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged. The spinner keeps its previous adapter and
                    // state.
                    e.printStackTrace();

                }
            }

        }
    }


}
