/*
 * Sets the activity header to the "Fuel Analytics" title and lets the user show or hide the
 * linearSub section. Tapping expandUp shows the section and swaps to expandDown, and tapping
 * expandDown hides it and swaps back.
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

public class FuelAnalytics2Fragment extends Fragment {

    Context context;
    ImageView img_logo, expandUp, expandDown;
    TextView tv_title;
    Spinner spinnerFilter;
    SharedPreferences sharedPreferences;
    LinearLayout ll_rootlayout, linearSub;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fuel_analytics2_fragment, null);

        try {
            context = getActivity();

            // Logo and title live in the activity layout, so they are found from the container's
            // root view.
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("Fuel Analytics");
            tv_title.setVisibility(View.VISIBLE);
            ll_rootlayout = (LinearLayout) v.findViewById(R.id.ll_rootlayout);
            linearSub = (LinearLayout) v.findViewById(R.id.linearSub);
            expandUp = (ImageView) v.findViewById(R.id.expandUp);
            expandDown = (ImageView) v.findViewById(R.id.expandDown);

            // Each handler hides its own arrow and shows the other, so the two arrows alternate
            // and always match whether linearSub is open.
            expandUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandUp.setVisibility(View.GONE);
                    expandDown.setVisibility(View.VISIBLE);
                    linearSub.setVisibility(View.VISIBLE );
                }
            });
            expandDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandDown.setVisibility(View.GONE);
                    expandUp.setVisibility(View.VISIBLE);
                    linearSub.setVisibility(View.GONE );
                }
            });


        } catch (Exception e) {
            // Errors during setup are only printed, and the inflated view is still returned.
            e.printStackTrace();
        }
        return v;
    }

}
