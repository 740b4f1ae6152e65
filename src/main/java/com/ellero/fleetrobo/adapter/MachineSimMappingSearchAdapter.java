/*
 * Shows one RecyclerView row per machine-to-SIM mapping record and lets the user delete a mapping
 * from its row. onBindViewHolder fills the row from the record at that position and wires the
 * action icon to start a DeleteMachineSimDataService task, which carries the record's company ID,
 * registration number and map ID. The task builds the delete URL in the background, then parses
 * the JSON reply on the main thread. On success it removes the record matching the map ID from the
 * list it shares with the fragment, passes that index to the fragment, and redraws. A false result
 * with status 2 logs the user out, and any other failure shows the server's message.
 */
package com.ellero.fleetrobo.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.fragment.MachineSimMappingSearchFragment;
import com.ellero.fleetrobo.pojo.MachineSimMappingSearchListPojo;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MachineSimMappingSearchAdapter extends RecyclerView.Adapter<MachineSimMappingSearchAdapter.ViewHolder>{

    /**
     * Holds the fragment's own list by reference until refresh replaces it with a copy, so until
     * then a successful delete also removes the record from the caller's list.
     */
    ArrayList<MachineSimMappingSearchListPojo> simMappingListPojos;
    Context context;
    /**
     * Opened in the constructor from the private "FRUser_Details" preferences; the delete task
     * reads the stored "userId" from it.
     */
    SharedPreferences sharedPreferences;
    /**
     * Receives the removed index through callRefreshAll after each successful delete.
     */
    MachineSimMappingSearchFragment fragment;


    public MachineSimMappingSearchAdapter(ArrayList<MachineSimMappingSearchListPojo> simMappingListPojos, Context context,  MachineSimMappingSearchFragment fragment) {
        this.simMappingListPojos = simMappingListPojos;
        this.context = context;
        this.fragment = fragment;
        sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);

    }

    @Override
    public MachineSimMappingSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.machine_sim_mapping_search_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MachineSimMappingSearchAdapter.ViewHolder holder, int position) {

        final MachineSimMappingSearchListPojo objSimMappingPojo = simMappingListPojos.get(position);

        // The serial number is 1-based, so position 0 shows "1" and position 4 shows "5".
        holder.machTxtSrNo.setText("" + (position + 1));
        holder.machTxtCompany.setText(objSimMappingPojo.getCompanyName());
        holder.machTxtInvoice1.setText(objSimMappingPojo.getInvoice1());
        holder.machTxtInvoice2.setText(objSimMappingPojo.getInvoice2());
        holder.machTxtRegNo.setText(objSimMappingPojo.getRegistrationNo());
        holder.machTxtSimNo.setText(objSimMappingPojo.getSimNo());
        holder.machTxtCustomerName.setText(objSimMappingPojo.getCustomerName());
        holder.machTxtChaufferName.setText(objSimMappingPojo.getChauffeurName());
        holder.machTxtChaufferMobileNo.setText(objSimMappingPojo.getChauffeurMobNo());
        holder.machTxtTruckCap.setText(objSimMappingPojo.getTruckCapacity());
        holder.machTxtTransporterName.setText(objSimMappingPojo.getTransporterName());
        holder.machTxtSourceName.setText(objSimMappingPojo.getSourceName());
        holder.machTxtDesName.setText(objSimMappingPojo.getDestinationName());
        holder.machTxtCreateDateTime.setText(objSimMappingPojo.getCreatedDate());
        // Concatenating with "" turns each ID into a String, so setText shows the number itself
        // whatever numeric type the getter returns.
        holder.machTxtMapID.setText("" + objSimMappingPojo.getMapID());
        holder.machTxtCompanyId.setText("" + objSimMappingPojo.getCompanyId());
        holder.machTxtTransporterId.setText("" + objSimMappingPojo.getTransporterId());

        // The boolean flag becomes the text "Active" or "InActive".
        if (objSimMappingPojo.isActive()){
            holder.machTxtStatus.setText("Active");
        }else {
            holder.machTxtStatus.setText("InActive");
        }

        // Odd positions get light gray and even positions get white. Both branches set a colour
        // because a recycled row keeps the background from its last bind.
        if (position % 2 != 0){
            holder.llrootLayout.setBackgroundColor(context.getResources().getColor(R.color.grayLight));
        }else {
            holder.llrootLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        }

        // Each bind sets a new listener, replacing the one left on a recycled row, so a click
        // deletes the record that was bound here. The position passed along is kept in the task,
        // but onPostExecute finds the row again by map ID.
        holder.machTxtAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DeleteMachineSimDataService(String.valueOf(objSimMappingPojo.getCompanyId()),
                        objSimMappingPojo.getRegistrationNo(), String.valueOf(objSimMappingPojo.getMapID()),position, true).execute();
            }
        });

    }

    /**
     * Deletes one mapping on the server and, on success, from the local list. All inputs arrive
     * through the constructor, and execute() is called with no parameters.
     */
    class DeleteMachineSimDataService extends AsyncTask<String, String, String> {

        String companyId, regNo, mapID;
        boolean showProgress;
        int pos;

        public DeleteMachineSimDataService(String companyId, String regNo, String mapID,int pos,boolean showProgress) {
            this.mapID = mapID;
            this.regNo = regNo;
            this.companyId = companyId;
            this.showProgress = showProgress;
            this.pos = pos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog opens with an empty title and message, and onPostExecute closes it under
            // the same flag.
            if (showProgress) MyProgressBar.getInstance().showProgressDialog(context,"","");
        }
        @Override
        protected String doInBackground(String... params) {
            // Falls back to "" when no user ID was saved, so the query then ends in "UserId=" with
            // no value.
            String userId = sharedPreferences.getString("userId", "");
            UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
            String url = "";
            // The URL is the service base, then the delete endpoint, then four query parameters in
            // a fixed order: company, registration number, map ID, user.
            url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.DeleteInboundMachineSimMapping +
                    "CompanyID=" + companyId +
                    "&RegistrationNo=" + regNo +
                    "&PK_MapId=" + mapID +
                    "&UserId="+userId;
            // Spaces become %20, so the registration "MH 12 AB 1234" is sent as
            // "MH%2012%20AB%201234". replaceAll takes a regex, and a single space matches itself
            // there.
            url = url.replaceAll(" ", "%20");
            return UrlHit.getData(context, url);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before any branch, so it closes on every outcome, including
            // a JSON parse error.
            if (showProgress) MyProgressBar.getInstance().dismissProgressDialog();
            // This checks only the global network flag. With the network available, a null result
            // ends here and nothing is shown to the user.
            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {
                        JSONObject jObj = new JSONObject(result);
                        // getBoolean throws JSONException when "Result" is missing or isn't
                        // boolean. The catch below only prints the stack trace, so no row is
                        // removed and no toast appears.
                        Boolean status = jObj.getBoolean("Result");
                        if (status) {
                            Toast.makeText(context, jObj.getString("Message"), Toast.LENGTH_SHORT).show();
                            // This order matters: remove the row locally, then pass the same index
                            // to the fragment, then redraw. The index is looked up by mapID now,
                            // since rows may have moved since the row was bound.
                            int idx = -1;
                            // Compares each row's map ID as a String with the stored mapID. For
                            // example, mapID "57" matching the row at index 3 gives idx 3.
                            for (int i = 0; i < simMappingListPojos.size(); i++) {
                                if (String.valueOf(simMappingListPojos.get(i).getMapID()).equals(mapID)) {
                                    idx = i;
                                    break;
                                }
                            }
                            // When no row matches, for example after refresh swapped in a list
                            // without that record, nothing is removed and the fragment isn't
                            // notified.
                            if (idx >= 0) {
                                simMappingListPojos.remove(idx);
                                fragment.callRefreshAll(idx);
                                notifyDataSetChanged();
                            }
                        }else {
                            // optInt gives 0 when "status" is absent, so only an explicit status
                            // of 2 triggers logout.
                            int statusCode = jObj.optInt("status");
                            if (statusCode == 2) {
                                CommonFunction.LogoutEvent(context);
                            }else {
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

    @Override
    public int getItemCount() {
        // Reads the current list, so removals and refresh take effect once the adapter is
        // notified.
        return simMappingListPojos.size();
    }

    /**
     * Looks up every view once per inflated row, so binding only sets text and colours.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout llrootLayout;
        TextView machTxtSrNo, machTxtCompany, machTxtInvoice1, machTxtInvoice2, machTxtRegNo, machTxtSimNo,
                machTxtCustomerName, machTxtChaufferName, machTxtChaufferMobileNo, machTxtTruckCap,
                machTxtTransporterName, machTxtSourceName, machTxtDesName, machTxtCreateDateTime, machTxtStatus,
                machTxtMapID,machTxtCompanyId,machTxtTransporterId;
        ImageView machTxtAction;

        public ViewHolder(View itemView) {
            super(itemView);
            this.llrootLayout = (LinearLayout) itemView.findViewById(R.id.llrootLayout);
            this.machTxtSrNo = (TextView) itemView.findViewById(R.id.machTxtSrNo);
            this.machTxtCompany = (TextView) itemView.findViewById(R.id.machTxtCompany);
            this.machTxtInvoice1 = (TextView) itemView.findViewById(R.id.machTxtInvoice1);
            this.machTxtInvoice2 = (TextView) itemView.findViewById(R.id.machTxtInvoice2);
            this.machTxtRegNo = (TextView) itemView.findViewById(R.id.machTxtRegNo);
            this.machTxtSimNo = (TextView) itemView.findViewById(R.id.machTxtSimNo);
            this.machTxtCustomerName = (TextView) itemView.findViewById(R.id.machTxtCustomerName);
            this.machTxtChaufferName = (TextView) itemView.findViewById(R.id.machTxtChaufferName);
            this.machTxtChaufferMobileNo = (TextView) itemView.findViewById(R.id.machTxtChaufferMobileNo);
            this.machTxtTruckCap = (TextView) itemView.findViewById(R.id.machTxtTruckCap);
            this.machTxtTransporterName = (TextView) itemView.findViewById(R.id.machTxtTransporterName);
            this.machTxtSourceName = (TextView) itemView.findViewById(R.id.machTxtSourceName);
            this.machTxtDesName = (TextView) itemView.findViewById(R.id.machTxtDesName);
            this.machTxtCreateDateTime = (TextView) itemView.findViewById(R.id.machTxtCreateDateTime);
            this.machTxtStatus = (TextView) itemView.findViewById(R.id.machTxtStatus);
            this.machTxtMapID = (TextView) itemView.findViewById(R.id.machTxtMapID);
            this.machTxtCompanyId = (TextView) itemView.findViewById(R.id.machTxtCompanyId);
            this.machTxtTransporterId = (TextView) itemView.findViewById(R.id.machTxtTransporterId);
            this.machTxtAction = (ImageView) itemView.findViewById(R.id.machTxtAction);
        }
    }

    /**
     * Copies newList, so later deletes change only the adapter's copy and not the caller's list.
     * The whole list is then redrawn.
     */
    public void refresh(ArrayList<MachineSimMappingSearchListPojo> newList){
        this.simMappingListPojos = new ArrayList<>(newList);
        notifyDataSetChanged();
    }
}
