/*
 * Shows per-vehicle fuel figures (current fuel, refill, theft, usage) for a date range, a set of
 * companies and an optional registration number. It fetches them from a web service and fills a
 * RecyclerView, an autocomplete search box and a summary count in the host screen. The listeners
 * and the two AsyncTasks share mutable fragment state: startDate, endDate, selectedCompanyId,
 * regList, isCheckAll and objVehicleList. Every reload goes through
 * HitGetFuelDashboardMobileService, which reads isCheckAll and regList when it runs to choose the
 * regNo it sends. A bottom-sheet filter dialog edits that state, and
 * HitGetFuelDashboardRegNoService fills the dialog's registration spinner. onCreateView must run
 * first, because it finds the views and builds the company lists that every request uses.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.AutoCompleteFuelAdapter;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.fuelDashboard.ConstantClasses.ConstantClass;
import com.ellero.fleetrobo.fuelDashboard.FuelDashboardMapActivity1;
import com.ellero.fleetrobo.fuelDashboard.Model.VehicleDataModel;
import com.ellero.fleetrobo.fuelDashboard.adapter.FuelDashBoardAdapter;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FuelDashboardFragment extends Fragment {

    private View view;
    private Context context;
    private Activity activity;
    private RecyclerView rvFuelList;
    private FuelDashBoardAdapter alertFuelAdapter;
    /**
     * Maps company id to company name from the user's rights list. It is used only to check that
     * selectedCompanyId is a known company before the filter spinner is preselected.
     */
    HashMap<String, String> hashMapCompany = new HashMap<String, String>();
    ImageView imgNoDataFound;
    TextView txtEndDate, txtStartDate;
    /**
     * startDate and endDate hold "yyyy-MM-dd" strings. selectedCompanyId is empty or null when all
     * companies are meant, and otherwise holds one numeric company id.
     */
    String fkCompany_id, startDate, endDate, selectedCompanyId;
    /**
     * Registration numbers picked through search or the filter spinner. The tasks get this same
     * list by reference, so later changes to it are seen by a task that has not yet built its
     * request.
     */
    ArrayList<String> regList;
    private ImageView expandDataDown;
    ImageView map, search, closebtn1;
    /**
     * When true, requests send an empty regNo, which means all vehicles. It is written by the
     * arguments, the search box, the close button and the filter spinner tasks.
     */
    boolean isCheckAll = true;

    /**
     * User's company rights, taken from the global user details in onCreateView. Its order drives
     * both parallel lists below.
     */
    ArrayList<CompanyPojo> arrayListCopmanyrights = new ArrayList<>();
    /**
     * compnyIdList holds the numeric ids. compnyIdListName holds the same companies' names with
     * "All" at index 0, so a name at spinner index n matches the id at index n - 1.
     */
    ArrayList<Integer> compnyIdList = new ArrayList<>();
    ArrayList<String> compnyIdListName = new ArrayList<>();
    /**
     * One instance for the fragment's whole life. Results are cleared and refilled into it rather
     * than replaced, and it is the list handed to the adapters and to the map screen.
     */
    ArrayList<VehicleDataModel> objVehicleList = new ArrayList<VehicleDataModel>();
    RelativeLayout search_layout;
    ImageView filter_fuel_obj;
    /**
     * Last completely visible row, updated by the scroll listener and read by the expand button to
     * choose its scroll direction. It starts at 6 before any scrolling has happened.
     */
    private int lastVisiblePosition = 6;
    AutoCompleteTextView et_search;
    AutoCompleteFuelAdapter autoCompleteAdapter;
    TextView txtVehicleSummary;
    ImageView ivGraph1, ivGraph2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fuel_dashboard, container, false);
        context = getContext();
        activity = getActivity();
        // Views taken from container.getRootView() belong to the host activity's layout, not to
        // this fragment's layout. So container must be non-null and the host must contain these
        // ids.
        txtVehicleSummary = container.getRootView().findViewById(R.id.txtVehicleSummary);
        imgNoDataFound = view.findViewById(R.id.imgNoDataFound);
        rvFuelList = view.findViewById(R.id.rvFuelList);
        expandDataDown = view.findViewById(R.id.expandDataDown);
        map = container.getRootView().findViewById(R.id.map);
        filter_fuel_obj = container.getRootView().findViewById(R.id.filter_fuel_obj);
        filter_fuel_obj.setVisibility(View.VISIBLE);
        search_layout = container.getRootView().findViewById(R.id.search_layout);
        et_search = container.getRootView().findViewById(R.id.et_search);
        closebtn1 = container.getRootView().findViewById(R.id.closebtn1);
        search = container.getRootView().findViewById(R.id.search);
        ivGraph1 = container.getRootView().findViewById(R.id.ivGraph1);
        ivGraph2 = container.getRootView().findViewById(R.id.ivGraph2);
        // Vertical list whose rows animate in with the layout animation each time a new adapter is
        // set.
        rvFuelList.setHasFixedSize(true);
        rvFuelList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.recyclerview_anim_layout);
        rvFuelList.setLayoutAnimation(controller);


        // GlobalVariables.userDetailsPojo must already be filled, with a non-null rights list,
        // before this fragment is created.
        UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
        fkCompany_id = userDetailsPojo.getFk_companyid();
        arrayListCopmanyrights = userDetailsPojo.getArrCopmanyrights();
        regList = new ArrayList<>();

        // For Company Dropdown.
        compnyIdListName.clear();
        compnyIdList.clear();
        compnyIdListName.add("All");

        // For example, rights {id "12", name "A"} and {id "7", name "B"} give compnyIdList [12, 7]
        // and names ["All", "A", "B"]. Integer.valueOf throws NumberFormatException for a
        // non-numeric id.
        for (int i = 0; i < arrayListCopmanyrights.size(); i++) {
            hashMapCompany.put(arrayListCopmanyrights.get(i).getCompanyId(), arrayListCopmanyrights.get(i).getCompanyName());
            compnyIdList.add(Integer.valueOf(arrayListCopmanyrights.get(i).getCompanyId()));
            compnyIdListName.add(arrayListCopmanyrights.get(i).getCompanyName());
        }

        // Toggles the list between its top and its bottom, and turns the arrow to show which way
        // the next tap goes.
        expandDataDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting runs the check after any pending layout pass, so the item count and the
                // scroll position are current.
                rvFuelList.post(new Runnable() {
                    @Override
                    public void run() {
                        if (alertFuelAdapter == null) {
                            return;
                        }
                        // Near the end of the list: jump back to the top, otherwise scroll to the bottom
                        if (lastVisiblePosition >= (alertFuelAdapter.getItemCount() - 3)) {
                            // For example, with 20 rows a last visible position of 17 or more
                            // scrolls to the top. Rotation 360 looks the same as the unrotated
                            // arrow, while 180 flips it.
                            expandDataDown.setRotation(360);
                            rvFuelList.smoothScrollToPosition(0);
                        } else {
                            expandDataDown.setRotation(180);
                            rvFuelList.smoothScrollToPosition(alertFuelAdapter.getItemCount());
                        }
                    }
                });

            }
        });

        filter_fuel_obj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomAlertDialogChangeTheme();
            }
        });


        // Records the last completely visible row whenever the scroll state changes. A result of
        // -1 means no row is fully visible, and it is ignored so the previous value stays.
        rvFuelList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int position = ((LinearLayoutManager) rvFuelList.getLayoutManager()).findLastCompletelyVisibleItemPosition();

                if (position > -1) {
                    if (lastVisiblePosition != position) {
                        lastVisiblePosition = position;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Swaps the graph icons and replaces this fragment in fragment_frame with the graph
        // fragment. The current filter goes along under the same Bundle keys that this fragment
        // reads at start, and the back stack entry lets Back return here.
        ivGraph1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivGraph1.setVisibility(View.GONE);
                ivGraph2.setVisibility(View.VISIBLE);
                Bundle bundle = new Bundle();
                bundle.putString("startDate", startDate);
                bundle.putString("endDate", endDate);
                bundle.putStringArrayList("regList", regList);
                bundle.putString("selectedCompanyId", ConstantClass.nullChecker(selectedCompanyId));
                Fragment fragment = new GraphDashbaordFragment();
                fragment.setArguments(bundle);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_frame, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });


        // Arguments come in when the fragment is created with a filter Bundle. Each key read with
        // get(...).toString() must be present, and regList must be non-null; a non-empty regList
        // turns off the all-vehicles mode.
        Bundle args = getArguments();
        if (args != null) {
            startDate = args.get("startDate").toString();
            endDate = args.get("endDate").toString();
            selectedCompanyId = args.get("selectedCompanyId").toString();
            regList = args.getStringArrayList("regList");
            if (regList.size() > 0) {
                isCheckAll = false;
            } else {
                isCheckAll = true;
            }
            // A chosen company is sent alone as a one-element id list. Otherwise every company id
            // from the rights list is sent.
            if (!ConstantClass.nullChecker(selectedCompanyId).equals("")) {
                ArrayList<Integer> clientId = new ArrayList<>();
                clientId.add(Integer.valueOf(selectedCompanyId));
                new HitGetFuelDashboardMobileService(regList, clientId, startDate, endDate).execute();
            } else {
                new HitGetFuelDashboardMobileService(regList, compnyIdList, startDate, endDate).execute();
            }

        } else {
            // With no arguments, the first load covers today only: both dates are today's
            // "yyyy-MM-dd", which the task widens to 00:00:00 through 23:59:59. It also covers all
            // companies and all vehicles.
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            startDate = simpleDateFormat.format(calendar.getTimeInMillis());
            endDate = simpleDateFormat.format(calendar.getTimeInMillis());
            regList = new ArrayList<>();
            new HitGetFuelDashboardMobileService(regList, compnyIdList, startDate, endDate).execute();
        }

        // Opens the map with the vehicles of the last successful load. The list travels as a
        // Serializable extra, so its elements must be serializable.
        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FuelDashboardMapActivity1.class);
                intent.putExtra("objVehicleList", objVehicleList);
                startActivity(intent);
            }
        });

        // The search icon starts hidden. Its click handler toggles between the search box and the
        // summary text, showing only one of them at a time.
        search.setVisibility(View.GONE);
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

        // Closing search clears the text and the picked registrations and switches back to all
        // vehicles. It then reloads with the current company and dates.
        closebtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_layout.setVisibility(View.GONE);
                search.setVisibility(View.VISIBLE);
                txtVehicleSummary.setVisibility(View.VISIBLE);
                et_search.setText("");
                regList.clear();
                isCheckAll = true;
                if (!ConstantClass.nullChecker(selectedCompanyId).equals("")) {
                    ArrayList<Integer> clientId = new ArrayList<>();
                    clientId.add(Integer.valueOf(selectedCompanyId));
                    new HitGetFuelDashboardMobileService(regList, clientId, startDate, endDate).execute();
                } else {
                    new HitGetFuelDashboardMobileService(regList, compnyIdList, startDate, endDate).execute();
                }
            }
        });

        // A picked suggestion is appended to regList. The request then sends only the last entry,
        // so this pick is what gets filtered.
        et_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VehicleDataModel ob = (VehicleDataModel) parent.getItemAtPosition(position);
                regList.add(ob.getRegNo());
                isCheckAll = false;
                if (!ConstantClass.nullChecker(selectedCompanyId).equals("")) {
                    ArrayList<Integer> clientId = new ArrayList<>();
                    clientId.add(Integer.valueOf(selectedCompanyId));
                    new HitGetFuelDashboardMobileService(regList, clientId, startDate, endDate).execute();
                } else {
                    new HitGetFuelDashboardMobileService(regList, compnyIdList, startDate, endDate).execute();
                }
            }
        });
        return view;
    }

    /**
     * Builds the filter bottom sheet. Dates are only written back to startDate and endDate on
     * Apply. A company pick writes selectedCompanyId at once and loads that company's registration
     * numbers into the second spinner.
     */
    public void showBottomAlertDialogChangeTheme() {
        final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme);

        dialog.setContentView(R.layout.fuel_dashboard_filter_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomBottomSheetDialogTheme;

        final Spinner company_name = dialog.findViewById(R.id.company_name);
        final Spinner regNo = dialog.findViewById(R.id.regNo);
        Button cancelFilter = dialog.findViewById(R.id.cancelFilter);
        Button applyFilter = dialog.findViewById(R.id.applyFilter);
        // Captured so that Cancel can restore the company id, which the company spinner overwrites
        // as soon as a choice is made. Changes to regList and isCheckAll made in the dialog are
        // not restored.
        final String previousCompanyId = selectedCompanyId;

        txtStartDate = dialog.findViewById(R.id.txtStartDate);
        txtEndDate = dialog.findViewById(R.id.txtEndDate);

        // The stored dates are parsed and formatted again with the same pattern. On ParseException
        // the text views keep their layout text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null, date2 = null;
        try {
            date1 = new SimpleDateFormat("yyyy-MM-dd").parse(startDate);
            date2 = new SimpleDateFormat("yyyy-MM-dd").parse(endDate);
            txtStartDate.setText(simpleDateFormat.format(date1));
            txtEndDate.setText(simpleDateFormat.format(date2));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The picker's month is zero-based, hence month + 1. For example, picking the fifth day of
        // the third month gives month 2, so "03", and day "05". The initial values use Date
        // getters, where getYear counts from 1900 and getMonth is also zero-based.
        final DatePickerDialog startDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String month1 = "", day = "";

                month1 = String.valueOf(month + 1);
                int months = month + 1;
                if (months <= 9) {
                    month1 = addZero(months);
                }

                day = String.valueOf(dayOfMonth);
                if (dayOfMonth <= 9) {
                    day = addZero(dayOfMonth);
                }

                txtStartDate.setText(year + "-" + month1 + "-" + day);
            }
        }, date1.getYear() + 1900, date1.getMonth(), date1.getDate());

        // Same formatting as the start picker. Nothing here checks that the end date falls on or
        // after the start date.
        final DatePickerDialog endDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String month1 = "", day = "";

                month1 = String.valueOf(month + 1);
                int months = month + 1;
                if (months <= 9) {
                    month1 = addZero(months);
                }

                day = String.valueOf(dayOfMonth);
                if (dayOfMonth <= 9) {
                    day = addZero(dayOfMonth);
                }

                txtEndDate.setText(year + "-" + month1 + "-" + day);
            }
        }, date2.getYear() + 1900, date2.getMonth(), date2.getDate());

        // Company names with "All" first, in the same order as compnyIdList plus one.
        ArrayAdapter aa = new ArrayAdapter(context, android.R.layout.simple_spinner_item, compnyIdListName);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        company_name.setAdapter(aa);

        // Preselects the company that is currently filtered, found by its id in compnyIdList,
        // which follows the spinner's order after "All".
        if (!ConstantClass.nullChecker(selectedCompanyId).equals("")) {
            String companyName = hashMapCompany.get(selectedCompanyId);
            if (companyName != null) {
                // For example, a selected id "7" with compnyIdList [12, 7] gives index 1 + 1 = 2,
                // which selects "B".
                int spinnerPosition = compnyIdList.indexOf(Integer.valueOf(selectedCompanyId)) + 1;
                company_name.setSelection(spinnerPosition);
            }
        }

        txtStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDatePicker.show();
            }
        });

        txtEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endDatePicker.show();
            }
        });

        // Each company choice refreshes the registration spinner for the current stored dates, not
        // for dates changed in this dialog but not yet applied.
        company_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The id is taken from the rights list at the selected position after "All", so
                // companies sharing a name stay distinct. "All" leaves selectedCompanyId empty,
                // which means all companies.
                selectedCompanyId = "";
                if (position > 0) {
                    selectedCompanyId = arrayListCopmanyrights.get(position - 1).getCompanyId();
                }

                if (ConstantClass.nullChecker(selectedCompanyId).equals("")) {
                    // For "All", isAllData is true, so the registration spinner is filled only
                    // with its placeholder and then disabled.
                    new HitGetFuelDashboardRegNoService(true, regNo, regList, compnyIdList, startDate, endDate).execute();
                } else {
                    ArrayList<Integer> clientId = new ArrayList<>();
                    clientId.add(Integer.valueOf(selectedCompanyId));
                    new HitGetFuelDashboardRegNoService(false, regNo, regList, clientId, startDate, endDate).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Only the company id goes back. Dates were never written, because only Apply copies them
        // from the text views.
        cancelFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCompanyId = previousCompanyId;
                dialog.dismiss();
            }
        });

        // Reads the dates from the text views, which the pickers write as "yyyy-MM-dd". It then
        // reloads with the chosen company, or with all companies when none is chosen.
        applyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startDate = txtStartDate.getText().toString();
                endDate = txtEndDate.getText().toString();

                if (ConstantClass.nullChecker(selectedCompanyId).equals("")) {
                    new HitGetFuelDashboardMobileService(regList, compnyIdList, startDate, endDate).execute();
                } else {
                    ArrayList<Integer> clientId = new ArrayList<>();
                    clientId.add(Integer.valueOf(selectedCompanyId));
                    new HitGetFuelDashboardMobileService(regList, clientId, startDate, endDate).execute();
                }
            }
        });
        dialog.show();
    }

    /**
     * Pads one-digit values to two digits. For example, 7 gives "07", 12 gives "12", and 0 gives
     * "00".
     */
    public String addZero(int day) {
        String dayValue = "";
        if (day <= 9) {
            dayValue = "0" + day;
        } else dayValue = String.valueOf(day);
        return dayValue;
    }


    /**
     * Posts the filter to the dashboard endpoint on a background thread. On the main thread it
     * then rebuilds objVehicleList, the list adapter, the search adapter and the summary. The date
     * fields shadow the fragment's own, so each task keeps the dates it was created with.
     */
    class HitGetFuelDashboardMobileService extends AsyncTask<String, String, String> {

        ArrayList<String> regNo;
        ArrayList<Integer> clientId;
        String startDate, endDate;

        public HitGetFuelDashboardMobileService(ArrayList<String> regNo, ArrayList<Integer> clientId, String startDate, String endDate) {
            this.regNo = regNo;
            this.clientId = clientId;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The shared progress dialog is shown here and dismissed first thing in onPostExecute.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... strings) {
            String data = "";
            JSONObject jsonObject = new JSONObject();
            try {

                // isCheckAll is read from the fragment when the task runs, not when it was
                // created.
                if (isCheckAll) {
                    jsonObject.put("regNo", "");
                } else {
                    if (regNo.size() == 1) {
                        jsonObject.put("regNo", regNo.get(0));
                    } else if (regNo.size() > 1) {
                        // With two or more registration numbers, the latest pick is sent.
                        // HitGetFuelDashboardRegNoService restores the spinner from the same
                        // indexes, so both places must change together.
                        jsonObject.put("regNo", regNo.get(regNo.size() - 1));
                    } else {
                        jsonObject.put("regNo", "");
                    }
                }

                // clientId becomes a JSON array of numbers, for example [12, 7], or [7] when one
                // company is chosen.
                jsonObject.put("clientId", new JSONArray(clientId));
                // Times are appended so the range covers whole days. A start date d becomes "d
                // 00:00:00" and an end date d becomes "d 23:59:59".
                jsonObject.put("startDate", startDate + " 00:00:00");
                jsonObject.put("endDate", endDate + " 23:59:59");
                data = jsonObject.toString();

                Log.i("data value", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Spaces in the joined base URL and path are encoded as %20 before posting.
            String url = (GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.fuelDashboardDataMobile).replaceAll(" ", "%20");
            String response = UrlHit.postData(url, data, "json", context);
            Log.i("response submit", response);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            MyProgressBar.getInstance().dismissProgressDialog();
            // A null response leaves the list, adapters and summary exactly as they were.
            if (response != null) {
                // The list is cleared whatever the reply and refilled in place, so the map screen
                // and the adapters always get this same instance, empty after an empty result.
                objVehicleList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply whose "result" is false shows the empty state with "No data found".
                    if (jsonObject.getBoolean("result")) {
                        JSONObject objData = jsonObject.getJSONObject("data");
                        JSONArray vehicleDataJSONArray = objData.getJSONArray("vehicleData");
                        VehicleDataModel vehicleDataModel;
                        JSONObject objVehicleData;
                        for (int k = 0; k < vehicleDataJSONArray.length(); k++) {
                            objVehicleData = (JSONObject) vehicleDataJSONArray.get(k);
                            vehicleDataModel = new VehicleDataModel();
                            // opt getters return NaN for a missing double, "" for a missing string
                            // and 0 for a missing int, so a partial record still yields a row.
                            vehicleDataModel.setCurrentFuel(objVehicleData.optDouble("currentFuel"));
                            vehicleDataModel.setRefill(objVehicleData.optDouble("refill"));
                            vehicleDataModel.setTheft(objVehicleData.optDouble("theft"));
                            vehicleDataModel.setUsage(objVehicleData.optDouble("usage"));
                            vehicleDataModel.setRegNo(objVehicleData.optString("regNo"));
                            vehicleDataModel.setLastDate(objVehicleData.optString("lastDate"));
                            vehicleDataModel.setVehicleIcon(objVehicleData.optString("vehicleIcon"));
                            vehicleDataModel.setCompanyId(objVehicleData.optInt("companyId"));
                            vehicleDataModel.setLat(objVehicleData.optDouble("lat"));
                            vehicleDataModel.setLong(objVehicleData.optDouble("long"));
                            objVehicleList.add(vehicleDataModel);
                        }
                        if (objVehicleList.size() > 0) {
                            txtVehicleSummary.setText("Vehicle Summary(" + objVehicleList.size() + ")");
                            txtVehicleSummary.setPaintFlags(txtVehicleSummary.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            imgNoDataFound.setVisibility(View.GONE);
                            rvFuelList.setVisibility(View.VISIBLE);
                            // A new adapter is made each time and given this request's dates along
                            // with the shared list.
                            alertFuelAdapter = new FuelDashBoardAdapter(context, objVehicleList, startDate, endDate);
                            rvFuelList.setAdapter(alertFuelAdapter);


                            // Search suggestions are drawn from the same freshly loaded vehicles.
                            autoCompleteAdapter = new AutoCompleteFuelAdapter(context, 0, 0, objVehicleList);
                            et_search.setAdapter(autoCompleteAdapter);
                        } else {
                            txtVehicleSummary.setText("Vehicle Summary(0)");
                            txtVehicleSummary.setPaintFlags(txtVehicleSummary.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            rvFuelList.setVisibility(View.GONE);
                            imgNoDataFound.setVisibility(View.VISIBLE);
                            Toast.makeText(context, "No Data", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        txtVehicleSummary.setText("Vehicle Summary(0)");
                        txtVehicleSummary.setPaintFlags(txtVehicleSummary.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        rvFuelList.setVisibility(View.GONE);
                        imgNoDataFound.setVisibility(View.VISIBLE);
                        Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    txtVehicleSummary.setText("Vehicle Summary(0)");
                    txtVehicleSummary.setPaintFlags(txtVehicleSummary.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    rvFuelList.setVisibility(View.GONE);
                    imgNoDataFound.setVisibility(View.VISIBLE);
                    Toast.makeText(context, "No Data", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    //--------------------------- Get Filter For Fuel Dashboard ---------------------------------

    class HitGetFuelDashboardRegNoService extends AsyncTask<String, String, String> {

        ArrayList<String> regNo;
        ArrayList<Integer> clientId;
        Spinner regNumber;
        String startDate, endDate;
        boolean isAllData;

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
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... strings) {
            String data = "";
            JSONObject jsonObject = new JSONObject();
            try {
                // An empty regNo asks for every vehicle of the given companies, so the spinner
                // lists all of them.
                jsonObject.put("regNo", "");
                jsonObject.put("clientId", new JSONArray(clientId));
                jsonObject.put("startDate", startDate + " 00:00:00");
                jsonObject.put("endDate", endDate + " 23:59:59");
                data = jsonObject.toString();
                Log.i("data value", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = (GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.fuelDashboardDataMobile).replaceAll(" ", "%20");
            String response = UrlHit.postData(url, data, "json", context);
            Log.i("response submit", response);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            MyProgressBar.getInstance().dismissProgressDialog();
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("result")) {
                        JSONObject objData = jsonObject.getJSONObject("data");
                        JSONArray vehicleDataJSONArray = objData.getJSONArray("vehicleData");
                        ArrayList<String> regNoArrayList = new ArrayList<>();
                        // The placeholder always sits at index 0, so the list has at least one
                        // entry and the size check below always passes.
                        regNoArrayList.add("Select Registration Number");
                        for (int i = 0; i < vehicleDataJSONArray.length(); i++) {
                            JSONObject object = (JSONObject) vehicleDataJSONArray.get(i);
                            regNoArrayList.add(object.optString("regNo"));
                        }
                        if (regNoArrayList.size() > 0) {

                            // For all companies, the spinner shows only the placeholder and is
                            // disabled, and isCheckAll is set. An empty string is appended to
                            // regList; while isCheckAll stays true, the main request sends an
                            // empty regNo anyway.
                            if (isAllData) {
                                ArrayList<String> list = new ArrayList<>();
                                list.add("Select Registration Number");
                                ArrayAdapter regAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, list);
                                regAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                regNumber.setAdapter(regAdapter);
                                regList.add("");
                                regNumber.setClickable(false);
                                regNumber.setEnabled(false);
                                isCheckAll = true;
                            } else {
                                regNumber.setClickable(true);
                                regNumber.setEnabled(true);
                                ArrayAdapter regAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, regNoArrayList);
                                regAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                regNumber.setAdapter(regAdapter);
                                isCheckAll = false;
                                if (regList.size() == 1) {
                                    int spinnerPosition = regAdapter.getPosition(regList.get(0));
                                    regNumber.setSelection(spinnerPosition);
                                } else if (regList.size() > 1) {
                                    int spinnerPosition = regAdapter.getPosition(regList.get(regList.size() - 1));
                                    regNumber.setSelection(spinnerPosition);
                                }
                                // regList is emptied before the listener is attached, so picks
                                // made from now on start a new list.
                                regList.clear();
                                regNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position,
                                                               long id) {
                                        // Each real pick is appended, and the main request sends
                                        // the last entry. Picking the placeholder is the only way
                                        // in the dialog to go back to all vehicles.
                                        String registrationNo = (String) parent.getItemAtPosition(position);
                                        // Picking the placeholder switches back to all vehicles
                                        // and drops the earlier pick.
                                        if (registrationNo.equals("Select Registration Number")) {
                                            isCheckAll = true;
                                            regList.clear();
                                        } else {
                                            isCheckAll = false;
                                            regList.add(registrationNo);
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                                if (regList.size() == 1) {
                                    int spinnerPosition = regAdapter.getPosition(regList.get(0));
                                    regNumber.setSelection(spinnerPosition);
                                } else if (regList.size() > 1) {
                                    int spinnerPosition = regAdapter.getPosition(regList.get(regList.size() - 1));
                                    regNumber.setSelection(spinnerPosition);
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
