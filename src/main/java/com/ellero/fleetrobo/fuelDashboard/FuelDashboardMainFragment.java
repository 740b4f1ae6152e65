/*
 * Inflates the fuel dashboard layout as a fragment and places a FuelDashboardFragment into its
 * fragment_frame child container. It also reaches into the host's root view to set the title text
 * and colour and to show the filter icon, which onDestroy hides again. openGraph swaps the child
 * between FuelDashboardFragment and GraphDashbaordFragment on the back stack while toggling the
 * two graph icons.
 */
package com.ellero.fleetrobo.fuelDashboard;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.fuelDashboard.fragment.FuelDashboardFragment;
import com.ellero.fleetrobo.fuelDashboard.fragment.GraphDashbaordFragment;

import java.util.HashMap;

public class FuelDashboardMainFragment extends Fragment {

    private ImageView ivFilter, ivGraph1, ivGraph2, map;
    ImageView closebtn1, search;
    TextView txtVehicleSummary;
    Context context;
    TextView tv_title;
    String fkCompany_id;
    RelativeLayout search_layout;
    AutoCompleteTextView et_search;
    public int selectedCompanyId = 0;
    private ImageView filter_fuel_obj;

    HashMap<String, String> hashMapCompany = new HashMap<String, String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout parameters of the root element are ignored.
        View view = inflater.inflate(R.layout.activity_fuel_dashboard, null);
        // Any failure here, such as a null container or missing host views, is printed, and the
        // view is still returned.
        try {
            context = getActivity();
            FuelDashboardFragment fuelDashboardFragment = new FuelDashboardFragment();
            // The first view puts a FuelDashboardFragment into fragment_frame as the base entry,
            // outside the back stack; later views keep the child fragment already there.
            if (getChildFragmentManager().findFragmentById(R.id.fragment_frame) == null) {
                getChildFragmentManager().beginTransaction().replace(R.id.fragment_frame, fuelDashboardFragment, "Fuel Fragment").commit();
            }

            // The title and filter_fuel_obj views belong to the host screen's layout, not to this
            // fragment's view.
            tv_title = container.getRootView().findViewById(R.id.title);
            filter_fuel_obj = container.getRootView().findViewById(R.id.filter_fuel_obj);
            filter_fuel_obj.setVisibility(View.VISIBLE);

            ivGraph1 = view.findViewById(R.id.ivGraph1);
            ivGraph2 = view.findViewById(R.id.ivGraph2);
            map = view.findViewById(R.id.map);

            tv_title.setText("Fuel DashBoard");
            tv_title.setTextColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Both branches use the tag Fuel Fragment and add to the back stack, so Back restores the
     * previous child; true shows the fuel fragment with ivGraph1 visible, and false shows the
     * graph fragment with ivGraph2 visible.
     */
    private void openGraph(boolean graph2) {
        if (graph2) {
            ivGraph1.setVisibility(View.VISIBLE);
            ivGraph2.setVisibility(View.GONE);
            FuelDashboardFragment fuelDashboardFragment = new FuelDashboardFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_frame, fuelDashboardFragment, "Fuel Fragment").addToBackStack(null).commit();
        } else {
            ivGraph1.setVisibility(View.GONE);
            ivGraph2.setVisibility(View.VISIBLE);
            GraphDashbaordFragment graphDashbaordFragment = new GraphDashbaordFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_frame, graphDashbaordFragment, "Fuel Fragment").addToBackStack(null).commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the visibility set in onCreateView, so the host's filter icon shows only while
        // this fragment exists.
        filter_fuel_obj.setVisibility(View.GONE);
    }

}
