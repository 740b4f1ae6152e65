/*
 * Builds the OBD entry screen inside a host whose root view supplies a shared logo and title.
 * onCreateView hides the logo, sets the title, and fills three spinners from one list and one
 * adapter that hold a single placeholder entry. It then attaches a submit listener.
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
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellero.fleetrobo.R;

import java.util.ArrayList;

public class ObdFragment extends Fragment {

    Context context;
    ScrollView ll_rootlayout;
    ImageView img_logo;
    TextView tv_title;
    Spinner spinnerPointObd,spinnerMaterialObd,spinnerUnitObd;
    Button btnSubmitObd;


    ArrayList<String> arrayListTemp = new ArrayList<String>();


    public ObdFragment(){

    }

    /**
     * Header views come from the container's root view, so the container must be attached to a
     * hierarchy holding img_logo and title. Any failure is printed and the inflated view is
     * returned anyway.
     */
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.obd_layout, null);

        try {

            context = getActivity();
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("OBD");
            tv_title.setVisibility(View.VISIBLE);

            ll_rootlayout = (ScrollView) view.findViewById(R.id.ll_rootlayout);
            spinnerPointObd = (Spinner)view.findViewById(R.id.spinnerPointObd);
            spinnerMaterialObd = (Spinner)view.findViewById(R.id.spinnerMaterialObd);
            spinnerUnitObd = (Spinner)view.findViewById(R.id.spinnerUnitObd);
            btnSubmitObd = (Button)view.findViewById(R.id.btnSubmitObd);

            // The list is a field and outlives each view, so clearing it first keeps it at exactly
            // one entry. Without this, onCreateView running again on the same instance, for
            // example on return from the back stack, would add a second "Select".
            arrayListTemp.clear();
            arrayListTemp.add("Select");

            // One adapter is shared by all three spinners, so each shows the same entries. Any
            // later change to arrayListTemp, once the adapter is notified, appears in all three.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    context, android.R.layout.simple_spinner_item, arrayListTemp);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinnerPointObd.setAdapter(adapter);
            spinnerMaterialObd.setAdapter(adapter);
            spinnerUnitObd.setAdapter(adapter);

            btnSubmitObd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }catch (Exception e){

            e.printStackTrace();
        }

        return view;
    }
}
