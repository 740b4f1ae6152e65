package com.ellero.fleetrobo.fragment;

import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.pojo.FuelReportPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fuel report form: the fuel events (time, action such as a refill or a theft, and the value) of
 * one of a company's fuel vehicles in a range, from fuelReport. The events open in
 * FuelReportDetailFragment.
 */
public class FuelReportFragment extends ReportFormFragment {

    @Override
    String reportTitle() {
        return "Fuel Report";
    }

    @Override
    ArrayList<String> regList(String companyId) {
        return commonFunction.getFuelRegList(companyId);
    }

    @Override
    void submitReport(String companyId, String regNo, String startDate, String endDate) {
        new HitFuelReportService(companyId, regNo, startDate, endDate).execute();
    }

    class HitFuelReportService extends VehicleRangeRequest {

        public HitFuelReportService(String clientId, String regNo, String startDate, String endDate) {
            super(new FuelReportDetailFragment(), "runReportPojosList", GlobalVariables.fuelReport, clientId, regNo, startDate, endDate);
        }

        @Override
        ArrayList<FuelReportPojo> rows(JSONArray jsonArray) throws JSONException {
            ArrayList<FuelReportPojo> fuelReportPojosList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject row = jsonArray.getJSONObject(i);
                FuelReportPojo pojo = new FuelReportPojo();
                pojo.setDeviceDateTime(row.getString("deviceDateTime"));
                pojo.setAction(row.getString("action"));
                pojo.setValue(row.getString("value"));
                fuelReportPojosList.add(pojo);
            }
            return fuelReportPojosList;
        }
    }
}
