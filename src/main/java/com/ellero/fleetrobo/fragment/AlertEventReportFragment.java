/*
 * Adds an all-vehicles checkbox and an alert type spinner to the shared report form, and builds
 * this report's request from them. onFormCreated wires the two inputs after the base form is
 * bound. submitReport then turns the chosen company, vehicle, range, checkbox and alert type into
 * a RequestPojo. HitAlertEventReport posts that object as JSON and maps each Data object of the
 * reply into an AlertPojo, and the base ReportRequest passes the list on under "alertPojosList".
 */
package com.ellero.fleetrobo.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.AlertPojo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Alert/Event report form: the alerts (overspeed, stoppage, geofence, panic ...) raised by one or
 * all of a company's vehicles in a range, of one or all of the user's alert types, from
 * alertReport (a JSON request). The alerts open in AlertEventReportDetailFragment.
 */
public class AlertEventReportFragment extends ReportFormFragment {

    CheckBox checkBoxAllRegN;
    Spinner spinner_alertType;
    /**
     * Position 0 is always "All", followed by the user's alert types in their own order;
     * submitReport relies on this layout to expand "All".
     */
    ArrayList<String> arrayAlertTypeList;
    /**
     * Set only by the spinner callback and holds the displayed text, so "All" here means every
     * type, not a type of that name.
     */
    String selectedAlertType;

    @Override
    String reportTitle() {
        return "Alert/Event Report";
    }

    @Override
    void onFormCreated(View view) {
        checkBoxAllRegN = (CheckBox) view.findViewById(R.id.checkBoxAllRegN);
        spinner_alertType = (Spinner) view.findViewById(R.id.spinner_alertType);
        checkBoxAllRegN.setVisibility(View.VISIBLE);
        view.findViewById(R.id.ll_alertType).setVisibility(View.VISIBLE);

        checkBoxAllRegN.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the spinner's visibility changes. The base form still reads a registration
                // number from it at submit, so one must exist even when the box is checked.
                spinner_RegisterationNo.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });

        arrayAlertTypeList = new ArrayList<>();
        arrayAlertTypeList.add("All");
        arrayAlertTypeList.addAll(GlobalVariables.userDetailsPojo.getAlertList());
        ArrayAdapter<String> alertAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, arrayAlertTypeList);
        alertAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_alertType.setAdapter(alertAdapter);
        spinner_alertType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                selectedAlertType = arrayAlertTypeList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    void submitReport(String companyId, String regNo, String startDate, String endDate) {
        RequestPojo requestPojo = new RequestPojo();
        requestPojo.clientId = companyId;
        requestPojo.startDate = startDate;
        requestPojo.endDate = endDate;
        requestPojo.isMobile = true;
        // When checked, every registration number of the company last chosen is sent, taken from
        // the list the company spinner loaded; the single regNo passed in is then ignored.
        requestPojo.isAll = checkBoxAllRegN.isChecked();
        requestPojo.regNo = new ArrayList<>();
        if (requestPojo.isAll) {
            requestPojo.regNo.addAll(registerationNumberArrList);
        } else {
            requestPojo.regNo.add(regNo);
        }
        requestPojo.alertType = new ArrayList<>();
        // Expanding "All" drops index 0: with the list [All, Overspeed, Panic], the request
        // carries [Overspeed, Panic].
        if ("All".equals(selectedAlertType)) {
            requestPojo.alertType.addAll(arrayAlertTypeList.subList(1, arrayAlertTypeList.size()));
        } else {
            requestPojo.alertType.add(selectedAlertType);
        }
        new HitAlertEventReport(requestPojo).execute();
    }

    /** The request of alertReport, sent as JSON. */
    static class RequestPojo {
        /**
         * Gson writes each field under its own name, so renaming a field renames the key the
         * service receives.
         */
        String startDate;
        String endDate;
        List<String> alertType;
        List<String> regNo;
        Boolean isMobile;
        Boolean isAll;
        String clientId;
    }

    class HitAlertEventReport extends ReportRequest {
        RequestPojo requestPojo;

        public HitAlertEventReport(RequestPojo requestPojo) {
            // A new result screen is made for each request, and the key must match the one
            // AlertEventReportDetailFragment reads.
            super(new AlertEventReportDetailFragment(), "alertPojosList");
            this.requestPojo = requestPojo;
        }

        @Override
        String send() {
            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.alertReport;
            // Unlike VehicleRangeRequest's GET query, the parameters go in the body as the JSON
            // form of requestPojo.
            return UrlHit.postData(url, new Gson().toJson(requestPojo), "json", context);
        }

        @Override
        ArrayList<AlertPojo> rows(JSONArray jsonArray) throws JSONException {
            ArrayList<AlertPojo> alertPojosList = new ArrayList<>();
            // Every key below is read with getString. A Data object lacking any of them throws
            // JSONException, so the whole reply ends in the base class's read-failure toast rather
            // than a partial list.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject row = jsonArray.getJSONObject(i);
                AlertPojo pojo = new AlertPojo();
                pojo.setFk_CompanyId(row.getString("Fk_CompanyId"));
                pojo.setRegistrationNo(row.getString("RegistrationNo"));
                pojo.setDeviceNo(row.getString("DeviceNo"));
                pojo.setAlertType(row.getString("AlertType"));
                pojo.setAlertValue(row.getString("AlertValue"));
                pojo.setLocation(row.getString("Location"));
                pojo.setRemarks(row.getString("Remarks"));
                pojo.setDeviceDateTime(row.getString("DeviceDateTime"));
                pojo.setActionBy(row.getString("ActionBy"));
                pojo.setActionDate(row.getString("ActionDate"));
                alertPojosList.add(pojo);
            }
            return alertPojosList;
        }
    }
}
