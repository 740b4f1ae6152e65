/*
 * Fetches the vehicles that passed a security check for the signed-in user, splits them into
 * Inbound and Outbound by SecurityType, and shows one group at a time in a ListView. onCreateView
 * binds the views, wires the two toggle buttons and starts HitCabLocation. Its onPostExecute fills
 * inboundlistarray and outboundlistarray, sets both button counts and shows the inbound group
 * first. The button handlers only read those two lists, so a tap before the response arrives shows
 * an empty list and a zero count. Every display builds fresh DataModel rows from RegistrationNo
 * and SecurityCheckdate and a new CustomAdapter.
 */
package com.ellero.fleetrobo.fragment.LPAfragments.security;

import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.CustomAdapter;
import com.ellero.fleetrobo.common.DataModel;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class vehickeCheckedinVC extends Fragment {
    private CustomAdapter adapter;
    ArrayList<DataModel> dataModels;
    ListView listView;
    Button inboundobj,outboundobj;
    Context context;
    TextView tv_title;
    RelativeLayout ll_rootlayout;
    JSONArray detailsarray;
    /**
     * Filled only by onPostExecute from the server's Data array; the Inbound button rebuilds the
     * list from it on each tap.
     */
    List<JSONObject> inboundlistarray = new ArrayList<>();
    /**
     * Holds every record whose SecurityType is not Inbound; the Outbound button reads it the same
     * way.
     */
    List<JSONObject> outboundlistarray = new ArrayList<>();
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_vehicke_checkedin_vc, null);
        try{
            context = getActivity();
            listView = (ListView)view.findViewById(R.id.listView);
            inboundobj = (Button)view.findViewById(R.id.inboundobj);
            outboundobj = (Button)view.findViewById(R.id.outboundobj);
            // Inbound starts highlighted because onPostExecute shows the inbound group first once
            // data arrives.
            inboundobj.setTextColor(getResources().getColor(R.color.colorWhite));
            inboundobj.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            outboundobj.setTextColor(getResources().getColor(R.color.black));
            outboundobj.setBackgroundColor(getResources().getColor(R.color.colorWhite));

            // The title lives in the host activity's layout, reached through the container's root
            // view; a null container throws here, and the catch below then skips the rest of
            // setup, including the fetch.
            tv_title = (TextView)container.getRootView().findViewById(R.id.title);
            tv_title.setText(getResources().getString(R.string.VehicleCheckINList));
            tv_title.setVisibility(View.VISIBLE);
            ll_rootlayout = (RelativeLayout)view.findViewById(R.id.ll_rootlayout);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
            inboundobj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swaps the highlight so the tapped button reads as selected and the other as
                    // idle.
                    inboundobj.setTextColor(getResources().getColor(R.color.colorWhite));
                    inboundobj.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    outboundobj.setTextColor(getResources().getColor(R.color.black));
                    outboundobj.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    // The empty branch still installs an empty adapter, so rows from the other
                    // group do not stay on screen.
                    if(inboundlistarray.size() > 0){
                        // With three inbound records the button reads "Inbound(3)".
                        String headerlabel = "Inbound"+"("+inboundlistarray.size()+")";
                        inboundobj.setText(headerlabel);
                        dataModels = new ArrayList<>();
                    for(int i =0; i<inboundlistarray.size();i++){
                        JSONObject responseforInbound = inboundlistarray.get(i);
                        // A record missing either key makes getString throw; the catch skips only
                        // that row and the others are still listed.
                        try {
                            dataModels.add(new DataModel(responseforInbound.getString("RegistrationNo"), responseforInbound.getString("SecurityCheckdate"),false));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                        CustomAdapter adapter = new CustomAdapter(context,dataModels);
                        listView.setAdapter(adapter);
                }else{
                        dataModels = new ArrayList<>();
                        CustomAdapter adapter = new CustomAdapter(context, dataModels);
                        listView.setAdapter(adapter);
                        inboundobj.setText("Inbound("+0+")");
                    }
                }
            });
            outboundobj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the Inbound handler with the colours and list reversed.
                    inboundobj.setTextColor(getResources().getColor(R.color.black));
                    inboundobj.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    outboundobj.setTextColor(getResources().getColor(R.color.colorWhite));
                    outboundobj.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    // Same flow as the Inbound handler, driven by outboundlistarray.
                    if(outboundlistarray.size() > 0){
                        String headerlabel = "Outbound"+"("+outboundlistarray.size()+")";
                        outboundobj.setText(headerlabel);
                    dataModels = new ArrayList<>();
                    for(int i =0; i<outboundlistarray.size();i++){
                        JSONObject responseforInbound = outboundlistarray.get(i);
                        try {
                            dataModels.add(new DataModel(responseforInbound.getString("RegistrationNo"), responseforInbound.getString("SecurityCheckdate"),false));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    CustomAdapter adapter = new CustomAdapter(context,dataModels);
                    listView.setAdapter(adapter);
                    }else{
                        dataModels = new ArrayList<>();
                        CustomAdapter adapter = new CustomAdapter(context, dataModels);
                        listView.setAdapter(adapter);
                        outboundobj.setText("Outbound("+0+")");
                    }

                }

            });
            UserDetailsPojo pojo = GlobalVariables.userDetailsPojo;
            String userid = GlobalVariables.userDetailsPojo.getUserid();
            HitCabLocation locationList = new HitCabLocation(userid);
            // Runs asynchronously, so onCreateView returns before any data arrives; each new view
            // starts one fresh request.
            locationList.execute();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return  view;
    }
    class HitCabLocation extends AsyncTask<String, String, String> {
        String userid;
        public HitCabLocation(String userid) {
            this.userid = userid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is dismissed first thing in onPostExecute, before any check that could
            // return early.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... param) {
            String data, serverUrl;
            // The user id is appended straight onto the query string after the base URL and
            // endpoint path.
            serverUrl = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.LPASecurityCheckedVehicle +"userId="+userid;
            data = UrlHit.getData(context, serverUrl);
            return data;
        }

        @Override
        protected void onPostExecute(String responseData) {
            super.onPostExecute(responseData);
            MyProgressBar.getInstance().dismissProgressDialog();
            // When the flag is false the response is ignored and only the Snackbar is shown.
            if (GlobalVariables.isNetworkAvail) {
                if (responseData != null) {
                    try {
                        JSONObject responsedataobj = new JSONObject(responseData);
                        // A false Result shows the server Message as a toast; a missing Result or
                        // Message key throws and is logged with nothing shown.
                        Boolean result = responsedataobj.getBoolean("Result");
                        if (result) {
                            detailsarray = responsedataobj.getJSONArray("Data");
                            if (detailsarray != null) {
                                // the fragment instance survives view recreation, so start from empty lists
                                inboundlistarray.clear();
                                outboundlistarray.clear();
                                // Any SecurityType that equalsIgnoreCase "Inbound" goes inbound,
                                // so "INBOUND" counts; "Outbound" and every other value go
                                // outbound.
                                for (int i = 0; i < detailsarray.length(); i++) {
                                    JSONObject object = (JSONObject) detailsarray.get(i);
                                    String scanvalue = object.getString("SecurityType");
                                    if (scanvalue.equalsIgnoreCase("Inbound")) {
                                        inboundlistarray.add(object);
                                    } else {
                                        outboundlistarray.add(object);

                                    }
                                }

                                if(inboundlistarray.size() > 0){
                                    String headerlabel = "Inbound"+"("+inboundlistarray.size()+")";
                                    inboundobj.setText(headerlabel);
                                    dataModels = new ArrayList<>();
                                for(int i =0; i<inboundlistarray.size();i++){
                                     JSONObject responseforInbound = inboundlistarray.get(i);
                                        // There is no per-row catch here, so a record missing
                                        // either key jumps to the outer catch and ends the update
                                        // before the outbound count is set.
                                        dataModels.add(new DataModel(responseforInbound.getString("RegistrationNo"), responseforInbound.getString("SecurityCheckdate"),false));
                                }
                                    CustomAdapter adapter = new CustomAdapter(context,dataModels);
                                    listView.setAdapter(adapter);
                                }else{
                                    // With no inbound records the list keeps whatever adapter it
                                    // already had.
                                    inboundobj.setText("Inbound("+0+")");
                                }
                                if(outboundlistarray.size() > 0){
                                    String headerlabel = "Outbound"+"("+outboundlistarray.size()+")";
                                    outboundobj.setText(headerlabel);
                                }else{
                                    outboundobj.setText("Outbound("+0+")");
                                }
                            }


                        } else {
                            Toast.makeText(context, responsedataobj.getString("Message"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                // The Snackbar is anchored on the fragment's root layout.
                Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT).show();
            }

        }
    }
}
