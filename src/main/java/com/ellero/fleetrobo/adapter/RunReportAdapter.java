/*
 * Fills the run report list. Each row gets a serial number, a light yellow tint on even positions,
 * and one TextView per configured column, added to ll_columns. getView walks formArrList in order
 * and asks columnValue for each key, which maps the key to the matching RunReportPojo getter.
 * Every row is built from scratch on each call, so the lines added to one row never appear in
 * another.
 */
package com.ellero.fleetrobo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.pojo.RunReportPojo;

import java.util.ArrayList;

/**
 * Run report rows, one per RunReportPojo, showing the columns the company configured for the Run
 * Report (GetFormColumnConfiguration): each column is named by its key in the runReport reply, and
 * a row shows one "name: value" line per configured column, in the configured order.
 */
public class RunReportAdapter extends BaseAdapter {

    Context context;
    /**
     * A raw list: getView casts each entry to RunReportPojo, so it must hold only those.
     */
    ArrayList runReportPojosList;
    /**
     * Column keys in display order; an empty list leaves each row with only its serial number.
     */
    ArrayList<String> formArrList;

    public RunReportAdapter(Context context, ArrayList runReportPojosList, ArrayList<String> formArrList) {
        this.context = context;
        this.runReportPojosList = runReportPojosList;
        this.formArrList = formArrList;
    }

    @Override
    public int getCount() {
        return runReportPojosList.size();
    }

    @Override
    public Object getItem(int position) {
        return runReportPojosList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh inflate matters here, because a reused row would already hold the previous row's
        // column lines and the loop below would append more.
        View rowView = LayoutInflater.from(context).inflate(R.layout.run_report_item, parent, false);
        LinearLayout ll_root = (LinearLayout) rowView.findViewById(R.id.ll_root);
        TextView s_no = (TextView) rowView.findViewById(R.id.s_no);
        LinearLayout ll_columns = (LinearLayout) rowView.findViewById(R.id.ll_columns);
        RunReportPojo pojo = (RunReportPojo) runReportPojosList.get(position);

        // Positions 0, 2 and 4 are tinted; odd rows keep the layout's colour.
        if (position % 2 == 0) {
            ll_root.setBackgroundColor(context.getResources().getColor(R.color.colorlightyellow));
        }
        s_no.setText((position + 1) + "");
        for (String column : formArrList) {
            TextView line = new TextView(context);
            // Opaque black is set explicitly for these TextViews built in code, rather than
            // leaving whatever default text colour the theme gives.
            line.setTextColor(0xFF000000);
            // Underscores become spaces in the label, so "Travelled_KM" with the value "12" shows
            // "Travelled KM: 12".
            line.setText(column.replace('_', ' ') + ": " + columnValue(pojo, column));
            ll_columns.addView(line);
        }
        return rowView;
    }

    /** The value of a configured column (a runReport key); "" for a column the rows don't carry. */
    static String columnValue(RunReportPojo pojo, String column) {
        String value;
        // Keys are matched exactly and case-sensitively, so "travelled_km", or any key not listed
        // here, falls to the default and shows an empty value.
        switch (column) {
            case "RegistrationNo": value = pojo.getRegistrationNo(); break;
            case "Start_Location": value = pojo.getStart_Location(); break;
            case "End_Location": value = pojo.getEnd_Location(); break;
            case "PollingStart_Time": value = pojo.getPollingStart_Time(); break;
            case "PollingEnd_Time": value = pojo.getPollingEnd_Time(); break;
            case "FirstIgnitionOn": value = pojo.getFirstIgnitionOn(); break;
            case "LastIgnitionOff": value = pojo.getLastIgnitionOff(); break;
            case "MovingTime": value = pojo.getMovingTime(); break;
            case "StoppingTime": value = pojo.getStoppingTime(); break;
            case "IdleTimes": value = pojo.getIdleTimes(); break;
            case "OverspeedingTime": value = pojo.getOverspeedingTime(); break;
            case "Travelled_KM": value = pojo.getTravelled_KM(); break;
            case "TotalIgnition_On": value = pojo.getTotalIgnition_On(); break;
            case "TotalIgnition_Off": value = pojo.getTotalIgnition_Off(); break;
            case "AcMovingTime": value = pojo.getAcMovingTime(); break;
            case "AcStoppingTime": value = pojo.getAcStoppingTime(); break;
            case "Ac_Off_MovingTime": value = pojo.getAc_Off_MovingTime(); break;
            case "fuel_enable": value = pojo.getFuel_enable(); break;
            case "fuel_consumption": value = pojo.getFuel_consumption(); break;
            case "fuel_theft": value = pojo.getFuel_theft(); break;
            case "fuel_refill": value = pojo.getFuel_refill(); break;
            case "load_enable": value = pojo.getLoad_enable(); break;
            case "load_value": value = pojo.getLoad_value(); break;
            case "unload_value": value = pojo.getUnload_value(); break;
            case "firstIgnitionONLocation": value = pojo.getFirstIgnitionONLocation(); break;
            case "lastIgnitionOffLocation": value = pojo.getLastIgnitionOffLocation(); break;
            case "ReportDate": value = pojo.getReportDate(); break;
            case "machineLocation": value = pojo.getMachineLocation(); break;
            case "machineZone": value = pojo.getMachineZone(); break;
            case "model_name": value = pojo.getModel_name(); break;
            default: value = ""; break;
        }
        // A null from a getter is also shown as empty, rather than as the text "null" that string
        // concatenation would produce.
        return value == null ? "" : value;
    }
}
