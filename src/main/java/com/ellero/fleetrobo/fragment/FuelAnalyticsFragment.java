/*
 * Inflates the fuel analytics layout and switches the activity header from the logo to the "Fuel
 * Analytics" title; it loads no data.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellero.fleetrobo.R;

public class FuelAnalyticsFragment extends Fragment {
Context context;
ImageView img_logo;
TextView tv_title;
Spinner spinnerFilter;
SharedPreferences sharedPreferences;
LinearLayout ll_rootlayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fuel_analytics_fragment, null);

        try {
            context=getActivity();

            // Header views belong to the activity layout and are reached through the container's
            // root view; a null container throws into the catch, and the inflated view is still
            // returned.
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("Fuel Analytics");
            tv_title.setVisibility(View.VISIBLE);
            ll_rootlayout=(LinearLayout)v.findViewById(R.id.ll_rootlayout);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }
}
