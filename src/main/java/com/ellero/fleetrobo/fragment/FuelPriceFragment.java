/*
 * Shows the fuel price layout and retitles the activity's shared header by hiding the logo and
 * setting the title to a fixed fuel price label.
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
import android.widget.TextView;

import com.ellero.fleetrobo.R;

public class FuelPriceFragment extends Fragment {

    Context context;
    SharedPreferences sharedPreferences;
    LinearLayout ll_rootlayout;
    ImageView img_logo;
    TextView tv_title;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fuel_price_fragment, null);

        try {

            context = getActivity();
            // The logo and title are found through the container's root view, because they sit in
            // the activity's layout and not in the newly inflated fragment view.
            img_logo=(ImageView)container.getRootView().findViewById(R.id.img_logo);
            tv_title=(TextView) container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("Fuel Price");
            tv_title.setVisibility(View.VISIBLE);
            ll_rootlayout = (LinearLayout) v.findViewById(R.id.ll_rootlayout);


        } catch (Exception e) {
            // A failed lookup or cast is only logged, and the inflated view is still returned, so
            // the header may keep its earlier state.
            e.printStackTrace();
        }

        return v;
    }
}
