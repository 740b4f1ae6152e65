package com.ellero.fleetrobo.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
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

    class HitFuelReportService extends AsyncTask<String, String, String> {
        String clientId, regNo, startDate, endDate;

        public HitFuelReportService(String clientId, String regNo, String startDate, String endDate) {
            this.clientId = clientId;
            this.regNo = regNo;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... params) {
            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.fuelReport +
                    "clientId=" + clientId + "&regNo=" + regNo + "&startDate=" + startDate + "&endDate=" + endDate;
            return UrlHit.getData(context, url.replaceAll(" ", "%20"));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();
            if (!GlobalVariables.isNetworkAvail) {
                showSnackbar();
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getBoolean("Result")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                    ArrayList<FuelReportPojo> fuelReportPojosList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject row = jsonArray.getJSONObject(i);
                        FuelReportPojo pojo = new FuelReportPojo();
                        pojo.setDeviceDateTime(row.getString("deviceDateTime"));
                        pojo.setAction(row.getString("action"));
                        pojo.setValue(row.getString("value"));
                        fuelReportPojosList.add(pojo);
                    }
                    if (fuelReportPojosList.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("runReportPojosList", fuelReportPojosList);
                        showDetail(new FuelReportDetailFragment(), bundle);
                    } else {
                        Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                    }
                } else if (jsonObject.optInt("status") == 2) {
                    CommonFunction.LogoutEvent(context);
                } else {
                    Toast.makeText(context, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
