package com.ellero.fleetrobo.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.fragment.DistanceReportDetailFragment;

/**
 * Shows the distance report that DistanceReportFragment fetched: the intent's extras (the
 * "distancePojosList") become the arguments of DistanceReportDetailFragment, which lists them.
 */
public class DistanceTravelledDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distance_travelled_detail);
        if (savedInstanceState == null) {
            DistanceReportDetailFragment fragment = new DistanceReportDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.distance_detail_container, fragment).commit();
        }
    }
}
