package com.ellero.fleetrobo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Outbound cancelled trip report: the same form and request as the completed trip report
 * (CompletedTripReport), asking GetTripReport for the cancelled trips; they open in
 * CompletedTripReportDetailFragment, which lists them as cancelled trips (CancelledTripAdapter).
 */
public class CancelledTripReportFragment extends CompletedTripReport {

    public CancelledTripReportFragment() {
        tripType = "Cancelled";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        tv_title.setText("Outbound Cancelled Trip Report");
        return view;
    }
}
