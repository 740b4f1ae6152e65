/*
 * Binds TripModel rows to expandable cards in a RecyclerView, each with selection, call and
 * challan-edit actions. planTripList is the list being shown and mValues the full list passed to
 * the constructor; the filter rebuilds planTripList from mValues by registration number and
 * restores mValues on an empty query. Toggling a row flips the checked flag on the TripModel
 * itself, then reports every checked row in the shown list to the ItemListener. Saving a challan
 * number runs SubmitChallan, which calls the trip service and on success asks the owning
 * PlanTripFragment to rebuild its list through createList.
 */
package com.ellero.fleetrobo.fragment.planTripFragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlanTripAdaapter extends RecyclerView.Adapter<PlanTripAdaapter.MyViewHolder> implements Filterable {

    /**
     * Both start as the same list object; filtering replaces only planTripList, so mValues stays
     * the unfiltered source.
     */
    private List<TripModel> planTripList, mValues;
    private Context context;
    PlanTripFragment objPlanTripFragment;

    protected ItemListener mListener;

    /**
     * context is later cast to Activity for the permission request and the dialog inflater, so it
     * must be an Activity.
     */
    public PlanTripAdaapter(List<TripModel> planTripList, Context context, ItemListener listener, PlanTripFragment planTripFragment) {
        this.planTripList = planTripList;
        this.context = context;
        this.mValues = planTripList;
        this.mListener = listener;
        this.objPlanTripFragment = planTripFragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.plantrip_header, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // trip is final so the click listeners set below capture this row's model; holders are
        // recycled, which is why every listener is set again on each bind.
        final TripModel trip = planTripList.get(position);
        holder.textView.setText(trip.getRegistrationNo());
        holder.plannedtrip_id.setText(trip.getTripId() + "");
        // The tick follows the model's flag, not the holder, so a recycled holder shows the right
        // state.
        holder.imageView.setVisibility(trip.isChecked() ? View.VISIBLE : View.GONE);

        holder.plantrip_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanded or collapsed is kept only as the view's visibility; nothing is stored
                // on the TripModel.
                if (holder.linDetails.getVisibility() == View.GONE) {
                    holder.linDetails.setVisibility(View.VISIBLE);
                } else {
                    holder.linDetails.setVisibility(View.GONE);
                }
            }
        });

        holder.planntrip_atd.setText(trip.getATD());
        holder.planntrip_deviceno.setText(trip.getDevice_No());
        holder.planntrip_routename.setText(trip.getRoute_Name());
        holder.planntrip_travelldate.setText(trip.getTravel_Date());
        holder.planntrip_etd.setText(trip.getETD());
        holder.planntrip_rta.setText(trip.getRTA());
        holder.planntrip_chauffeurname.setText(trip.getChauffeurName());
        holder.planntrip_chauffeurnumber.setText(trip.getChauffeurMob());
        holder.planntrip_tripstatus.setText(trip.getTrip_Status());
        holder.planntrip_delaytime.setText(trip.getDelayTime());
        holder.planntrip_currentstatus.setText(trip.getLocation());
        holder.planntrip_startlocation.setText(trip.getStartGeoLocation());
        holder.planntrip_endlocation.setText(trip.getEndGeoLocation());
        // Replaces the text set from getTripId above, so the header shows getTrip_No.
        holder.plannedtrip_id.setText(trip.getTrip_No());
        holder.callBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials the chauffeur's mobile immediately and needs the CALL_PHONE
                // permission.
                Intent callStart = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + trip.getChauffeurMob()));
                // Without the permission no call is placed; the permission is requested with code
                // 143 and nothing here retries the call, so the user must tap again.
                if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, "permission not granted", Toast.LENGTH_SHORT).show();
                    ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.CALL_PHONE}, 143);
                } else {
                    context.startActivity(callStart);
                }

            }
        });
        holder.planTripEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a dialog prefilled with the trip's current challan number.
                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).create();
                final LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                final View dialogView = inflater.inflate(R.layout.challan_dialog, null);
                alertDialog.setView(dialogView);
                alertDialog.getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
                alertDialog.setCancelable(true);
                alertDialog.show();
                final ImageView btnDialogClose = (ImageView) dialogView.findViewById(R.id.img_cross);
                final Button btnSubmit = (Button) dialogView.findViewById(R.id.btnsubmit);
                final EditText challanNo = (EditText) dialogView.findViewById(R.id.challanNo);
                challanNo.setText(trip.getChallanNo());

                btnDialogClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }

                });
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty input keeps the dialog open with a toast; any non-empty text, even
                        // only spaces, is submitted.
                        if (challanNo.getText().toString().length() != 0) {
                            // The request uses getTripId, not the getTrip_No shown in the header.
                            String tripNo = trip.getTripId() + "";
                            String challan = challanNo.getText().toString();
                            // The dialog closes as soon as the task starts, so the outcome is
                            // reported only by the toasts in onPostExecute.
                            new SubmitChallan(tripNo, challan, true).execute();
                            alertDialog.dismiss();
                        } else {
                            Toast.makeText(context, "Challan No. not Empty", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

            }
        });

        holder.plantrip_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives on the shared model object, so the selection survives filtering
                // and rebinding.
                trip.setChecked(!trip.isChecked());
                holder.imageView.setVisibility(trip.isChecked() ? View.VISIBLE : View.GONE);
                // getSelected scans planTripList, so while a filter is active only checked rows
                // that are currently shown are reported.
                mListener.onCheckBoxClick(getSelected());
            }
        });

        // Rows with status TS or TC hide the select area with INVISIBLE, which keeps its space;
        // they can no longer be toggled, but their checked flag is left unchanged. getTrip_Status
        // must not be null here.
        if (trip.getTrip_Status().equalsIgnoreCase("TS") || trip.getTrip_Status().equalsIgnoreCase("TC")) {
            holder.plantrip_select.setVisibility(View.INVISIBLE);
        } else {
            holder.plantrip_select.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return planTripList.size();
    }

    /**
     * Returns a new list of checked rows in display order, empty when none are checked.
     */
    public List<TripModel> getSelected() {
        List<TripModel> list = new ArrayList<>();
        for (int i = 0; i < planTripList.size(); i++) {
            if (planTripList.get(i).isChecked()) {
                list.add(planTripList.get(i));
            }
        }
        return list;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Stays the current list if anything below throws, such as a null registration
                // number.
                List<TripModel> filtered = planTripList;
                try {
                    String searchString = charSequence.toString();
                    if (searchString.isEmpty()) {
                        filtered = mValues;
                    } else {
                        List<TripModel> data = new ArrayList<>();
                        for (TripModel user : mValues) {
                            // Case-insensitive substring match, so "ab" matches "MH12AB34"; a
                            // query of only spaces is non-empty but trims to "", which every
                            // registration number contains.
                            if (user.getRegistrationNo().toLowerCase().contains(searchString.toLowerCase().trim())) {
                                data.add(user);
                            }
                        }
                        filtered = data;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                try {
                    // If the result is not an ArrayList the cast throws and the catch shows
                    // mValues, the same list an empty query would give.
                    planTripList = (ArrayList<TripModel>) results.values;
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    planTripList = mValues;
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Looks each card view up once so that binding only sets text, visibility and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView imageView;
        private TextView planntrip_atd;
        private TextView planntrip_deviceno;
        private TextView planntrip_etd;
        private TextView planntrip_rta;
        private TextView planntrip_travelldate;
        private TextView planntrip_currentstatus;
        private TextView planntrip_startlocation;
        private TextView planntrip_endlocation;
        private TextView planntrip_chauffeurnumber;
        private TextView planntrip_chauffeurname;
        private TextView planntrip_tripstatus;
        private TextView planntrip_delaytime;
        private TextView plannedtrip_id;
        private TextView planntrip_routename;
        private RelativeLayout plantrip_select;
        private ImageView plantrip_detail;
        private LinearLayout linDetails;
        private ImageView callBTN, planTripEdit;

        public MyViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.plannedtrip_number);
            plannedtrip_id = (TextView) view.findViewById(R.id.plannedtrip_id);
            planntrip_atd = (TextView) view.findViewById(R.id.planntrip_atd);
            planntrip_chauffeurname = (TextView) view.findViewById(R.id.planntrip_chauffeurname);
            planntrip_chauffeurnumber = (TextView) view.findViewById(R.id.planntrip_chauffeurnumber);
            planntrip_delaytime = (TextView) view.findViewById(R.id.planntrip_delaytime);
            planntrip_deviceno = (TextView) view.findViewById(R.id.planntrip_deviceno);
            planntrip_etd = (TextView) view.findViewById(R.id.planntrip_etd);
            planntrip_endlocation = (TextView) view.findViewById(R.id.planntrip_endlocation);
            planntrip_routename = (TextView) view.findViewById(R.id.planntrip_routename);
            planntrip_rta = (TextView) view.findViewById(R.id.planntrip_rta);
            planntrip_travelldate = (TextView) view.findViewById(R.id.planntrip_travelldate);
            planntrip_tripstatus = (TextView) view.findViewById(R.id.planntrip_tripstatus);
            planntrip_currentstatus = (TextView) view.findViewById(R.id.planntrip_currentstatus);
            planntrip_startlocation = (TextView) view.findViewById(R.id.planntrip_startlocation);
            planntrip_endlocation = (TextView) view.findViewById(R.id.planntrip_endlocation);
            imageView = (ImageView) view.findViewById(R.id.plantrip_image);
            plantrip_select = (RelativeLayout) view.findViewById(R.id.plantrip_select);
            plantrip_detail = (ImageView) view.findViewById(R.id.plantrip_detail);
            linDetails = (LinearLayout) view.findViewById(R.id.lin_detail);
            callBTN = (ImageView) view.findViewById(R.id.plantrip_statusbtn);
            planTripEdit = (ImageView) view.findViewById(R.id.planTripEdit);
        }
    }

    /**
     * Implemented by the owner to receive the whole current selection after every toggle.
     */
    public interface ItemListener {
        void onCheckBoxClick(List<TripModel> selectedList);

    }

    /**
     * One-shot task whose inputs come through the constructor; any arguments passed to execute are
     * ignored.
     */
    private class SubmitChallan extends AsyncTask<String, String, String> {
        String tripNo, challan;
        boolean showProgress;

        public SubmitChallan(String tripNo, String challan, boolean showProgress) {
            this.tripNo = tripNo;
            this.challan = challan;
            this.showProgress = showProgress;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (showProgress) {
                // The shared progress dialog is shown only when showProgress is set and is
                // dismissed under the same flag in onPostExecute.
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String responce = "";
            String UserID = GlobalVariables.userDetailsPojo.getUserid();
            String validStreetName = "";
            try {
                // Only the challan is URL-encoded; UTF-8 is always supported, so the catch is not
                // expected to run, and if it did an empty challan would be sent.
                validStreetName = URLEncoder.encode(challan, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Query built by concatenation: trip id 57, user u1 and challan "A 1" give
            // ...TripId=57&UserId=u1&ChallanNo=A+1&IsHistoryTrip=false, since URLEncoder turns
            // spaces into +.
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.UpdateTripChallanNo + "TripId=" +
                    tripNo + "&UserId=" + UserID + "&ChallanNo=" + validStreetName.trim() + "&IsHistoryTrip=false";
            // Any spaces left in the unencoded parts, such as the user id, become %20.
            String url1 = url.replaceAll(" ", "%20");
            responce = UrlHit.getData(context, url1);
            return responce;
        }

        @Override
        protected void onPostExecute(String jsonResponse) {
            super.onPostExecute(jsonResponse);
            if (showProgress) {
                MyProgressBar.getInstance().dismissProgressDialog();
            }
            // When the flag is false the response is ignored and only "No network" is shown.
            if (GlobalVariables.isNetworkAvail) {
                if (jsonResponse != null) {
                    try {
                        JSONObject jObj = new JSONObject(jsonResponse);
                        // A missing Result key throws JSONException, which is only logged, so the
                        // user sees no message.
                        boolean result = jObj.getBoolean("Result");
                        if (result) {
                            Toast.makeText(context, jObj.getString("Message"), Toast.LENGTH_SHORT).show();
                            // On success the owning fragment rebuilds its trip list through
                            // createList.
                            objPlanTripFragment.createList();
                        } else {
                            // optInt returns 0 when status is absent; only status 2 triggers the
                            // logout through CommonFunction, and any other failure shows the
                            // server's Message.
                            int status = jObj.optInt("status");
                            if (status == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                Toast.makeText(context, jObj.getString("Message"), Toast.LENGTH_SHORT).show();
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
