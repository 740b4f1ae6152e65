/*
 * Builds a single screen that toggles between three panels (monitor, assign, load status) inside
 * one inflated layout. Whichever panel is visible, the other two are set to GONE, and the shared
 * header title in the host activity is rewritten to match. The assign and edit entries open the
 * same assign panel and differ only in the submit button's label. Both submit buttons just return
 * to the monitor panel, and the spinner holds only a "Select" placeholder.
 */
package com.ellero.fleetrobo.monitorLoadUnloadmodule;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellero.fleetrobo.R;

import java.util.ArrayList;

public class MonitorLoadUnloadFragment extends Fragment {

    /**
     * Header views found through the container's root view rather than this fragment's own layout,
     * so they belong to the host activity.
     */
    ImageView img_logo;
    TextView tv_title;
    Context context;
    LinearLayout monitorLoadUnloadLayout;
    LinearLayout assignLayout;
    LinearLayout loadStatusLayout;
    /**
     * Spinner backing list; it lives as long as the fragment object, not just the view.
     */
    ArrayList<String> arrayListTemp = new ArrayList<>();
    TextView assignTxt;
    TextView assignEditTxt;
    LinearLayout updateStatusTxt;
    Spinner spinnerPointMonitor;
    Button btnAssignSubmit;
    Button btnUpdateSubmit;
    ScrollView ll_rootlayout;

    public MonitorLoadUnloadFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Passing null as parent means the layout's root layout params are not applied from the
        // container.
        View view = inflater.inflate(R.layout.monitor_load_unload, null);
        try {
            context=getActivity();
            // Needs a non-null container; if it is null this throws, the catch prints it, and the
            // inflated view is returned with no listeners attached.
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("Monitor Load/Unload");
            tv_title.setVisibility(View.VISIBLE);

            ll_rootlayout=(ScrollView)view.findViewById(R.id.ll_rootlayout);
            monitorLoadUnloadLayout=(LinearLayout)view.findViewById(R.id.monitorLoadUnloadLayout);
            assignLayout=(LinearLayout)view.findViewById(R.id.assignLayout);
            loadStatusLayout=(LinearLayout)view.findViewById(R.id.loadStatusLayout);
            assignTxt=(TextView) view.findViewById(R.id.assignTxt);
            assignEditTxt=(TextView) view.findViewById(R.id.assignEditTxt);
            updateStatusTxt=(LinearLayout) view.findViewById(R.id.updateStatusTxt);
            spinnerPointMonitor=(Spinner) view.findViewById(R.id.spinnerPointMonitor);
            btnAssignSubmit=(Button) view.findViewById(R.id.btnAssignSubmit);
            btnUpdateSubmit=(Button) view.findViewById(R.id.btnUpdateSubmit);

           // The list survives view recreation, so clearing first keeps "Select" from being added
           // again each time onCreateView runs.
           arrayListTemp.clear();
           arrayListTemp.add("Select");
            ArrayAdapter<String> dataAdapterpointmonitor = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, arrayListTemp );
            dataAdapterpointmonitor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerPointMonitor.setAdapter(dataAdapterpointmonitor);

            assignTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    monitorLoadUnloadLayout.setVisibility(View.GONE);
                    assignLayout.setVisibility(View.VISIBLE);
                    loadStatusLayout.setVisibility(View.GONE);
                    btnAssignSubmit.setText("Assign");

                    tv_title.setText("Assign Hopper");
                }
            });

            // Same panel switch as assignTxt; only the button label becomes "Edit" instead of
            // "Assign".
            assignEditTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    monitorLoadUnloadLayout.setVisibility(View.GONE);
                    assignLayout.setVisibility(View.VISIBLE);
                    loadStatusLayout.setVisibility(View.GONE);
                    btnAssignSubmit.setText("Edit");

                    tv_title.setText("Assign Hopper");
                }
            });

            updateStatusTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    monitorLoadUnloadLayout.setVisibility(View.GONE);
                    assignLayout.setVisibility(View.GONE);
                    loadStatusLayout.setVisibility(View.VISIBLE);
                    tv_title.setText("Load/Unload Status");
                }
            });
            // Returns to the monitor panel whatever its label says, so "Assign" and "Edit" behave
            // identically here.
            btnAssignSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    monitorLoadUnloadLayout.setVisibility(View.VISIBLE);
                    assignLayout.setVisibility(View.GONE);
                    loadStatusLayout.setVisibility(View.GONE);
                    tv_title.setText("Monitor Load/Unload");
                }
            });

            btnUpdateSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    monitorLoadUnloadLayout.setVisibility(View.VISIBLE);
                    assignLayout.setVisibility(View.GONE);
                    loadStatusLayout.setVisibility(View.GONE);
                    tv_title.setText("Monitor Load/Unload");
                }
            });



        } catch (Exception e) {
            // Any failure while wiring views is swallowed, so the screen still shows but may not
            // respond to clicks.
            e.printStackTrace();
        }
        return view;
    }
}
