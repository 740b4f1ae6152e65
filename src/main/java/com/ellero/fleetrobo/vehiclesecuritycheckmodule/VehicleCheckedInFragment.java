/*
 * Shows checked-in vehicles split into inbound and outbound tabs, inside a host whose root view
 * supplies a shared logo and title. onCreateView hides the logo, sets the title, and rebuilds the
 * tab strip with two fixed labels, selecting the first. It then attaches a listener that shows a
 * toast naming the tab the user switches to.
 */
package com.ellero.fleetrobo.vehiclesecuritycheckmodule;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;

public class VehicleCheckedInFragment extends Fragment {

    Context context;
    ImageView img_logo;
    TextView tv_title;
    TabLayout allTabs;
    TabLayout.Tab tab1, tab2;

    public VehicleCheckedInFragment(){

    }

    /**
     * The logo and title are found through the container's root view, so the container must be
     * attached to a hierarchy holding them. Any failure is printed and the inflated view is still
     * returned.
     */
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.vehicle_checked_in, null);

        try {

            context = getActivity();
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("Vehicle Checked-in");
            tv_title.setVisibility(View.VISIBLE);


            allTabs = (TabLayout) view.findViewById(R.id.tabs);
            allTabs.setTabTextColors(getResources().getColorStateList(R.color.tab_text_selector));
            // Clearing first leaves exactly the two tabs added below, even if the layout declared
            // its own. Position 0 is then inbound and position 1 outbound, which the listener
            // relies on.
            allTabs.removeAllTabs();

            // Passing true selects this tab as it is added. Because the listener is attached
            // afterwards, this first selection produces no toast.
            allTabs.addTab(allTabs.newTab().setText("Inbound (24)"), true);
            allTabs.addTab(allTabs.newTab().setText("Outbound (09)"));

            //Get the tab position
            tab1 = allTabs.getTabAt(0);
            tab2 = allTabs.getTabAt(1);


            allTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    int tabPostion = allTabs.getSelectedTabPosition();


                    // Only two tabs exist, so the position is always 0 or 1. For example, tapping
                    // the outbound tab gives 1 and shows "Outbound Click".
                    if(tabPostion == 0){

                        Toast.makeText(context,"Inbound Click",Toast.LENGTH_LONG).show();


                    }

                    else if(tabPostion == 1){

                        Toast.makeText(context,"Outbound Click",Toast.LENGTH_LONG).show();
                    }




                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                // Tapping the tab that is already selected lands here and does nothing, so no
                // toast is shown.
                @Override
                public void onTabReselected(TabLayout.Tab tab) {


                }
            });

        }catch (Exception e){

            e.printStackTrace();
        }

        return view;
    }
}
