/*
 * Runs the vehicle security check screen inside a host whose root view supplies a shared logo and
 * title. The inflated layout holds three panels, and each button handler sets all three
 * visibilities so exactly one is shown. Submitting with an empty registration field opens the
 * add-new-vehicle panel, while any other text opens the main check panel. The add button also
 * opens the main check panel. Submitting the check returns to VehicleCheckLayout. The spinner gets
 * a single placeholder entry from a list field that is cleared each time the view is built.
 */
package com.ellero.fleetrobo.vehiclesecuritycheckmodule;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellero.fleetrobo.R;

import java.util.ArrayList;

public class VehicleSecurityCheckFragment extends Fragment {

    Context context;
    Spinner spinnerInboundOutbound;
    EditText regVehicleCheck;
    /**
     * These are the three panels the click handlers switch between.
     */
    LinearLayout VehicleCheckLayout,addNewVehicleLayout,VehicleCheckMainLayout;
    Button btnsubmit,addBtnVehicle,btnSubmitVehicleCheck;
    ScrollView ll_rootlayout;
    ImageView img_logo;
    TextView tv_title;


    /**
     * This is a field, so it survives a rebuild of the view; onCreateView clears it before
     * refilling.
     */
    ArrayList<String> arrayListTemp = new ArrayList<String>();


    public VehicleSecurityCheckFragment(){

    }

    /**
     * The logo and title are looked up through the container's root view, so the container must be
     * attached to a hierarchy holding them. If any lookup fails, the catch prints it and the
     * inflated view is returned with the later listeners missing.
     */
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.vehicle_security_checknew, null);

        try {

            context = getActivity();
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("Vehicle Security Check");
            tv_title.setVisibility(View.VISIBLE);

            regVehicleCheck = (EditText)view.findViewById(R.id.regVehicleCheck);
            ll_rootlayout = (ScrollView) view.findViewById(R.id.ll_rootlayout);
            VehicleCheckLayout = (LinearLayout)view.findViewById(R.id.VehicleCheckLayout);
            addNewVehicleLayout = (LinearLayout)view.findViewById(R.id.addNewVehicleLayout);
            VehicleCheckMainLayout = (LinearLayout)view.findViewById(R.id.VehicleCheckMainLayout);

            spinnerInboundOutbound = (Spinner)view.findViewById(R.id.spinnerInboundOutbound);
            btnsubmit = (Button)view.findViewById(R.id.btnsubmit);
            addBtnVehicle = (Button)view.findViewById(R.id.addBtnVehicle);
            btnSubmitVehicleCheck = (Button)view.findViewById(R.id.btnSubmitVehicleCheck);

            // Clearing first keeps the list at one entry if onCreateView runs again on the same
            // instance.
            arrayListTemp.clear();
            arrayListTemp.add("Select");

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    context, android.R.layout.simple_spinner_item, arrayListTemp);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // With only "Select" in the adapter, the spinner offers nothing else to pick.
            spinnerInboundOutbound.setAdapter(adapter);

            btnsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The field is read when the button is clicked, not when the view is built, so
                    // it reflects what was typed last.
                    String getVechicle = regVehicleCheck.getText().toString();

                    // Only a truly empty field matches. A field holding spaces, such as "  ", is
                    // not empty and takes the else branch to the main check panel.
                    if(getVechicle.equalsIgnoreCase("")){

                        VehicleCheckLayout.setVisibility(View.GONE);
                        addNewVehicleLayout.setVisibility(View.VISIBLE);
                        VehicleCheckMainLayout.setVisibility(View.GONE);
                        tv_title.setText("Add New Vehicle");

                    }else {

                        // Both branches set all three panels, so the outcome does not depend on
                        // which panel was visible before the click.
                        VehicleCheckLayout.setVisibility(View.GONE);
                        addNewVehicleLayout.setVisibility(View.GONE);
                        VehicleCheckMainLayout.setVisibility(View.VISIBLE);
                        tv_title.setText("Vehicle Security Check");

                    }

                }
            });

            addBtnVehicle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Completing the add step leads to the same panel and title as a submit with a
                    // registration entered.
                    VehicleCheckLayout.setVisibility(View.GONE);
                    addNewVehicleLayout.setVisibility(View.GONE);
                    VehicleCheckMainLayout.setVisibility(View.VISIBLE);
                    tv_title.setText("Vehicle Security Check");

                }
            });

            btnSubmitVehicleCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The title is not changed here, so it keeps the text set by the last handler,
                    // for example "Vehicle Security Check".
                    VehicleCheckLayout.setVisibility(View.VISIBLE);
                    addNewVehicleLayout.setVisibility(View.GONE);
                    VehicleCheckMainLayout.setVisibility(View.GONE);
                }
            });


        }catch (Exception e){

            e.printStackTrace();
        }

        return view;
    }
}
