/*
 * Builds the run report request for one company, vehicle and date range, and turns the reply rows
 * into RunReportPojo objects. ReportFormFragment calls reportTitle and submitReport, and
 * submitReport starts a HitRunReportService. That request hands VehicleRangeRequest a new
 * RunReportDetailFragment, the list key "runReportPojosList" and the runReport endpoint. It then
 * supplies the per-row parsing in rows and the company id in putExtras.
 */
package com.ellero.fleetrobo.fragment;

import android.os.Bundle;

import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.pojo.RunReportPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Run report form: a vehicle's run summary (ignition, moving, stopping and idle times, distance,
 * locations) for a company, vehicle and range, from runReport. The rows open in
 * RunReportDetailFragment, which shows the columns the company configured.
 */
public class RunReportFragment extends ReportFormFragment {

    /**
     * Heading text that ReportFormFragment gets through this override.
     */
    @Override
    String reportTitle() {
        return "Run Report";
    }

    /**
     * Every submit creates a new request object with the four form values as given.
     */
    @Override
    void submitReport(String companyId, String regNo, String startDate, String endDate) {
        new HitRunReportService(companyId, regNo, startDate, endDate).execute();
    }

    class HitRunReportService extends VehicleRangeRequest {

        public HitRunReportService(String clientId, String regNo, String startDate, String endDate) {
            // A fresh detail fragment is made for every request, so each result screen starts from
            // its own instance.
            super(new RunReportDetailFragment(), "runReportPojosList", GlobalVariables.runReport, clientId, regNo, startDate, endDate);
        }

        /**
         * Builds one pojo per array element, in reply order; an empty array gives an empty list.
         * The required columns use getString, which throws JSONException when a key is absent, so
         * one incomplete row makes the whole call throw instead of returning a partial list.
         */
        @Override
        ArrayList<RunReportPojo> rows(JSONArray jsonArray) throws JSONException {
            ArrayList<RunReportPojo> runReportPojosList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject row = jsonArray.getJSONObject(i);
                RunReportPojo pojo = new RunReportPojo();
                pojo.setRegistrationNo(row.getString("RegistrationNo"));
                pojo.setStart_Location(row.getString("Start_Location"));
                pojo.setEnd_Location(row.getString("End_Location"));
                pojo.setPollingStart_Time(row.getString("PollingStart_Time"));
                pojo.setPollingEnd_Time(row.getString("PollingEnd_Time"));
                pojo.setFirstIgnitionOn(row.getString("FirstIgnitionOn"));
                pojo.setLastIgnitionOff(row.getString("LastIgnitionOff"));
                pojo.setMovingTime(row.getString("MovingTime"));
                pojo.setStoppingTime(row.getString("StoppingTime"));
                pojo.setIdleTimes(row.getString("IdleTimes"));
                pojo.setOverspeedingTime(row.getString("OverspeedingTime"));
                pojo.setTravelled_KM(row.getString("Travelled_KM"));
                pojo.setTotalIgnition_On(row.getString("TotalIgnition_On"));
                pojo.setTotalIgnition_Off(row.getString("TotalIgnition_Off"));
                pojo.setAcMovingTime(row.getString("AcMovingTime"));
                pojo.setAcStoppingTime(row.getString("AcStoppingTime"));
                pojo.setAc_Off_MovingTime(row.getString("Ac_Off_MovingTime"));
                // the columns a company may add to its run report
                pojo.setFuel_enable(row.optString("fuel_enable"));
                pojo.setFuel_consumption(row.optString("fuel_consumption"));
                pojo.setFuel_theft(row.optString("fuel_theft"));
                pojo.setFuel_refill(row.optString("fuel_refill"));
                pojo.setLoad_enable(row.optString("load_enable"));
                pojo.setLoad_value(row.optString("load_value"));
                pojo.setUnload_value(row.optString("unload_value"));
                pojo.setFirstIgnitionONLocation(row.optString("firstIgnitionONLocation"));
                pojo.setLastIgnitionOffLocation(row.optString("lastIgnitionOffLocation"));
                pojo.setReportDate(row.optString("ReportDate"));
                pojo.setMachineLocation(row.optString("machineLocation"));
                pojo.setMachineZone(row.optString("machineZone"));
                pojo.setModel_name(row.optString("model_name"));
                runReportPojosList.add(pojo);
            }
            return runReportPojosList;
        }

        /**
         * Only the company id is added here, under the key "companyid", taken from the clientId
         * passed to the constructor.
         */
        @Override
        void putExtras(Bundle bundle) {
            bundle.putString("companyid", clientId);
        }
    }
}
