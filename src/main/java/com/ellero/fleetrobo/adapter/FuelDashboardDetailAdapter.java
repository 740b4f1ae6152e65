/*
 * Fills a list view with one row per vehicle showing its registration number, fuel theft and fuel
 * consumption, plus a View button. The button opens a dialog with that vehicle's distance, moving
 * and idling hours and the same fuel figures, all taken from the row's element. A nested AsyncTask
 * fetches a vehicle's monthly fuel figures from the service for a client, month and year, and on
 * success shows them in the same dialog layout. On failure it logs out for status 2 or otherwise
 * toasts the server's description. Both dialogs take the layout inflater from the context cast to
 * Activity, so the context must be an Activity.
 */
package com.ellero.fleetrobo.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.FueldashboardDetailPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FuelDashboardDetailAdapter extends BaseAdapter {
    ArrayList<FueldashboardDetailPojo> list;
    Context context;
    String companyId, year, month;


    public FuelDashboardDetailAdapter(ArrayList<FueldashboardDetailPojo> list, Context context, String clientID, String years, String month) {
        this.list = list;
        this.context = context;
        this.companyId = clientID;
        this.year = years;
        this.month = month;

    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // The list view gets null for every item; rows read the list directly by index.
        return null;
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {


        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final FueldashboardDetailPojo pojo = (FueldashboardDetailPojo) list.get(i);
        // A new row is inflated on each call and assigned over convertView, so rows are not
        // recycled. Inflating against the parent with attach set to false keeps the row's XML
        // layout parameters.
        convertView = inflator.inflate(R.layout.fueldashboard_details_list_items, viewGroup, false);

        try {
            LinearLayout lltRoot = (LinearLayout) convertView.findViewById(R.id.ll_root);
            TextView registeration_number = (TextView) convertView.findViewById(R.id.registeration_number);
            TextView sno = (TextView) convertView.findViewById(R.id.s_no);
            Button btn_view =(Button)convertView.findViewById(R.id.btn_view);
            TextView FuelTheft =(TextView)convertView.findViewById(R.id.FuelTheft) ;
            TextView FuelConsumption=(TextView)convertView.findViewById(R.id.FuelConsumption);
            // The button colour is parsed from the string in GlobalVariables.COLOR_MAIN. If
            // Color.parseColor rejects it, the exception is caught below and the rest of the row
            // stays unfilled.
            btn_view.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

            // The serial is one-based and even indexes get the light yellow stripe: index 0 shows
            // 1 on yellow, and index 1 shows 2 on the layout's default background.
            sno.setText(""+(i + 1));
            registeration_number.setText(pojo.getRegNo());
            FuelTheft.setText(pojo.getFuelTheft());
            FuelConsumption.setText(pojo.getFuelConsumption());

            if (i % 2 == 0) {
                lltRoot.setBackgroundColor(context.getResources().getColor(R.color.colorlightyellow));
            }

            // The listener captures the final pojo, so each button shows the element of its own
            // row.
            btn_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final AlertDialog alertDialog;

                    alertDialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).create();

                    // This runs on tap, outside the row's try block, so a non-Activity context
                    // makes this cast throw at that point.
                    LayoutInflater inflater2 = ((Activity) context).getLayoutInflater();
                    View dialoglayout2 = inflater2.inflate(R.layout.alert_dialog_dashboarddetail_layout, null);
                    alertDialog.setView(dialoglayout2);
                    alertDialog.setCancelable(true);
                    // The animation style is set through the window attributes before show, so it
                    // applies when the dialog appears.
                    alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                    TextView distanceTraveledTV = (TextView) dialoglayout2.findViewById(R.id.distance_travelled);
                    TextView MovingDuration = (TextView) dialoglayout2.findViewById(R.id.MovingDuration);
                    TextView IdlingDuration = (TextView) dialoglayout2.findViewById(R.id.IdlingDuration);
                    TextView FuelConsumption = (TextView) dialoglayout2.findViewById(R.id.FuelConsumption);
                    TextView FuelTheft = (TextView) dialoglayout2.findViewById(R.id.FuelTheft);
                    ImageView img_cancel = (ImageView) dialoglayout2.findViewById(R.id.img_cross);
                    TextView tvHeader = (TextView) dialoglayout2.findViewById(R.id.header);


                    // With a null element the dialog's fields keep their layout defaults instead
                    // of failing.
                    if (pojo != null) {
                    distanceTraveledTV.setText(pojo.getDistanceTraveledFuel());
                    MovingDuration.setText(pojo.getHrsTraveledFuel());
                    IdlingDuration.setText(pojo.getHrsIdlingFuel());
                    FuelConsumption.setText(pojo.getFuelConsumption());
                    FuelTheft.setText(pojo.getFuelTheft());
                        tvHeader.setText(pojo.getRegNo());
                    }


                    img_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cross icon cancels the dialog; setCancelable(true) also lets the
                            // back key close it.
                            alertDialog.cancel();
                        }
                    });

                    alertDialog.show();

                }


            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * The request parameters come in through the constructor; doInBackground ignores the arguments
     * passed to execute.
     */
    class HitfuelVehicleWiseMonthly extends AsyncTask<String, String, String> {
        String clientID, month, year, regNo;

        public HitfuelVehicleWiseMonthly(String clientID, String month, String year, String regNo) {
            this.clientID = clientID;
            this.month = month;
            this.year = year;
            this.regNo = regNo;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The shared progress dialog is shown before the request and dismissed first in
            // onPostExecute, whatever the outcome.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");

        }

        @Override
        protected String doInBackground(String... arg0) {
            String res = null;
            // The query string is joined from the raw values, and then every space is turned into
            // %20 with no other encoding, so a registration such as AB 12 is sent as AB%2012.
            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.fuelVehicleWiseMonthly + "clientId=" + clientID +
                    "&month=" + month + "&year=" + year + "&regNo=" + regNo + "&isAll=false";
            String url_data = url.replaceAll(" ", "%20");
            // This runs on the background thread, so the blocking network call stays off the UI
            // thread.
            res = UrlHit.getData(context, url_data);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            MyProgressBar.getInstance().dismissProgressDialog();
            // Network availability comes from a shared flag rather than from this result. When the
            // flag is false a toast is shown; when it is true and the result is null, nothing is
            // shown.
            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject msgobj = new JSONObject(result);

                        // getBoolean throws if result is missing or is not a boolean, which lands
                        // in the catch with only a stack trace.
                        boolean res = msgobj.getBoolean("result");
                        if (res == true) {
                            JSONArray data = msgobj.getJSONArray("data");

                            ArrayList<FueldashboardDetailPojo> list = new ArrayList<FueldashboardDetailPojo>();
                            // One pojo is reused across the loop, so each element overwrites the
                            // previous one and the dialog shows the last element's figures; with
                            // three entries it shows the third. An empty data array leaves every
                            // field at the pojo's defaults.
                            FueldashboardDetailPojo fueldashboardDetailPojo = new FueldashboardDetailPojo();

                            for (int i = 0; i < data.length(); i++) {

                                JSONObject temp = data.getJSONObject(i);
                                fueldashboardDetailPojo.setDistanceTraveledFuel(temp.getString("distanceTraveledFuel"));
                                fueldashboardDetailPojo.setHrsTraveledFuel(temp.getString("hrsTraveledFuel"));
                                fueldashboardDetailPojo.setFuelConsumption(temp.getString("fuelConsumption"));
                                fueldashboardDetailPojo.setFuelTheft(temp.getString("fuelTheft"));
                                fueldashboardDetailPojo.setHrsIdlingFuel(temp.getString("hrsIdlingFuel"));

                            }
                            final AlertDialog alertDialog;

                            alertDialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).create();

                            LayoutInflater inflater2 = ((Activity) context).getLayoutInflater();
                            View dialoglayout2 = inflater2.inflate(R.layout.alert_dialog_dashboarddetail_layout, null);
                            alertDialog.setView(dialoglayout2);
                            alertDialog.setCancelable(true);
                            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                            TextView distanceTraveledTV = (TextView) dialoglayout2.findViewById(R.id.distance_travelled);
                            TextView MovingDuration = (TextView) dialoglayout2.findViewById(R.id.MovingDuration);
                            TextView IdlingDuration = (TextView) dialoglayout2.findViewById(R.id.IdlingDuration);
                            TextView FuelConsumption = (TextView) dialoglayout2.findViewById(R.id.FuelConsumption);
                            TextView FuelTheft = (TextView) dialoglayout2.findViewById(R.id.FuelTheft);
                            ImageView img_cancel = (ImageView) dialoglayout2.findViewById(R.id.img_cross);


                            distanceTraveledTV.setText(fueldashboardDetailPojo.getDistanceTraveledFuel());
                            MovingDuration.setText(fueldashboardDetailPojo.getHrsTraveledFuel());
                            IdlingDuration.setText(fueldashboardDetailPojo.getHrsIdlingFuel());
                            FuelConsumption.setText(fueldashboardDetailPojo.getFuelConsumption());
                            FuelTheft.setText(fueldashboardDetailPojo.getFuelTheft());



                            img_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.cancel();
                                }
                            });

                            alertDialog.show();

                        } else {
                            // optInt yields 0 when status is absent, which falls to the
                            // description branch; only status 2 logs the user out.
                            int status = msgobj.optInt("status");
                            if (status == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                // getString throws when description is missing; the catch below
                                // then prints it and no toast appears.
                                String decsription = msgobj.getString("description");
                                Toast.makeText(context, decsription, Toast.LENGTH_SHORT).show();
                            }


                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
