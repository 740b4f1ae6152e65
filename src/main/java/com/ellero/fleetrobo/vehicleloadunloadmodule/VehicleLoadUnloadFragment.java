/*
 * Shows the vehicle load/unload screen inside a host whose root view supplies a shared logo and
 * title. onCreateView inflates the layout, hides the host logo and sets the title, then wires
 * three clicks. The details row opens FinalQualityCheckActivity. The update row swaps the status
 * panel for the final check panel, and the submit button swaps back. Both panels live in the one
 * inflated layout and are toggled only by visibility, with the title text changed to match
 * whichever panel is shown.
 */
package com.ellero.fleetrobo.vehicleloadunloadmodule;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellero.fleetrobo.R;

import java.util.ArrayList;

public class VehicleLoadUnloadFragment extends Fragment {

    Context context;
    ScrollView ll_rootlayout;
    ImageView img_logo;
    TextView tv_title;
    Spinner spinnerPointMonitor;
    LinearLayout detailsVehicleTxt,updateVehicleTxt,vehicleLoadStatusLayout,finalCheckLayout;
    Button btnVehicleLoadSubmit;


    ArrayList<String> arrayListTemp = new ArrayList<String>();


    public VehicleLoadUnloadFragment(){

    }

    /**
     * The logo and title are looked up from the container's root view, not from this fragment's
     * view, so the container must already sit in a hierarchy holding img_logo and title. If any
     * lookup or cast fails, the catch prints it and the inflated view is still returned, with any
     * later listeners left unattached.
     */
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent means the layout's root params are not resolved against the
        // container; the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.vehicle_load_unload_status, null);

        try {

            context = getActivity();
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("Vehicle Load/Unload Status");
            tv_title.setVisibility(View.VISIBLE);

            ll_rootlayout = (ScrollView) view.findViewById(R.id.ll_rootlayout);
            detailsVehicleTxt = (LinearLayout) view.findViewById(R.id.detailsVehicleTxt);
            updateVehicleTxt = (LinearLayout) view.findViewById(R.id.updateVehicleTxt);
            vehicleLoadStatusLayout = (LinearLayout) view.findViewById(R.id.vehicleLoadStatusLayout);
            finalCheckLayout = (LinearLayout) view.findViewById(R.id.finalCheckLayout);
            btnVehicleLoadSubmit = (Button)view.findViewById(R.id.btnVehicleLoadSubmit);

            detailsVehicleTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The context field is the host activity, set earlier in onCreateView, so the
                    // quality check screen is launched on top of it.
                    Intent i = new Intent(context,FinalQualityCheckActivity.class);
                    startActivity(i);
                }
            });

            btnVehicleLoadSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each click shows one panel and hides the other, and it resets the title to
                    // the status heading. The result is the same no matter which panel was visible
                    // before.
                    vehicleLoadStatusLayout.setVisibility(View.VISIBLE);
                    finalCheckLayout.setVisibility(View.GONE);
                    tv_title.setText("Vehicle Load/Unload Status");

                }
            });

            updateVehicleTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // This is the reverse of the submit handler. The title changes to match the
                    // final check panel now shown.
                    vehicleLoadStatusLayout.setVisibility(View.GONE);
                    finalCheckLayout.setVisibility(View.VISIBLE);
                    tv_title.setText("Final Quality Check");
                }
            });

        }catch (Exception e){

            e.printStackTrace();
        }

        return view;
    }
}
