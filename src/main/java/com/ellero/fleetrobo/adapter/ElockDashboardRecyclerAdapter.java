/*
 * Shows one row per e-lock trip in a RecyclerView and runs the network calls behind each row's
 * buttons. onBindViewHolder fills a recycled holder from an ElockDashboardListData entry, sets the
 * two lock toggles from the device lock statuses and attaches new listeners that capture that
 * entry. Switching a toggle on starts a chain: GetElockStatusDashboardService checks the trip,
 * showDialog asks for a password, GetElockUnlockStatusService sends the command, and the fragment
 * reloads the list. Expanding a row runs GetElockTripDashboardDetailsService, which writes
 * tracking details into the holder only while holder.tripId still matches. The inner task classes
 * share the adapter's context, preferences, fragment and the fields mLastClickTime and
 * commandType.
 */
package com.ellero.fleetrobo.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.elockDashboardModule.ElockDashboardActivity;
import com.ellero.fleetrobo.fragment.ElockDashboardFragment;
import com.ellero.fleetrobo.pojo.ElockDashboardListData;
import com.ellero.fleetrobo.pojo.ElockTripListDataPojo;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElockDashboardRecyclerAdapter extends RecyclerView.Adapter<ElockDashboardRecyclerAdapter.ViewHolder> {
    /**
     * One debounce timestamp shared by the force-close, close and map buttons of every row. A
     * click is accepted only if at least 1500 ms of elapsed realtime have passed since the last
     * accepted click on any row. Binding or expanding any row sets it back to 0, so the next click
     * always passes.
     */
    public long mLastClickTime = 0;
    /**
     * Rows backing the adapter. onBindViewHolder indexes it by position and getItemCount returns
     * its size, so the two stay consistent only while the list is not changed without a notify.
     * refresh replaces it with a copy.
     */
    public ArrayList<ElockDashboardListData> simMappingListPojos;
    Context context;
    ElockDashboardFragment fragment;
    SharedPreferences sharedPreferences;
    String companyId = "";
    /**
     * Last password text read from the unlock dialog. It is set when the dialog opens and again
     * when Save is pressed.
     */
    String txtpass = "";
    /**
     * Trip ids, as decimal strings, whose rows get the selection colour. The adapter only reads
     * this list during binding, so a change shows only after the affected rows are rebound.
     */
    public ArrayList<String> selectedSimMappingArrayList;
    /**
     * Written by the toggle listeners and then passed into each status task. Every task keeps its
     * own copy, so a later toggle on another row does not alter a request that has already
     * started.
     */
    String commandType = "";

    public ElockDashboardRecyclerAdapter(ArrayList<ElockDashboardListData> simMappingListPojos, ArrayList<String> selectedSimMappingArrayList, Context context, ElockDashboardFragment fragment) {
        this.simMappingListPojos = simMappingListPojos;
        this.context = context;
        this.fragment = fragment;
        this.selectedSimMappingArrayList = selectedSimMappingArrayList;
        // The same preference file the tasks read "userId" from. An empty string is used when no
        // id is stored.
        sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Every row inflates the same layout and viewType is ignored, so any holder can be
        // recycled for any trip.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.elock_trip_listitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // This is final so the listeners created below capture this row's data. Each bind creates
        // new listeners, which replace the ones left from the holder's previous row.
        final ElockDashboardListData objSimMappingPojo = simMappingListPojos.get(position);

        // Read once per bind and captured by the edit and close listeners.
        String userid = sharedPreferences.getString("userId", "");

        // The tabs are rebuilt on every bind, and the true argument selects "Tracking", so a
        // recycled holder starts on the first tab whatever tab its previous row showed.
        holder.allTabs.removeAllTabs();
        holder.allTabs.addTab(holder.allTabs.newTab().setText("Tracking"), true);
        holder.allTabs.addTab(holder.allTabs.newTab().setText("Trip Details"));

        holder.tab1 = holder.allTabs.getTabAt(0);
        holder.tab2 = holder.allTabs.getTabAt(1);

        holder.simTripRegNo1.setText(objSimMappingPojo.getRegistration_No());
        holder.simTripAtd.setText(objSimMappingPojo.getATD());
        holder.simTripCreatedDate.setText(objSimMappingPojo.getServer_DateTime());
        holder.simTripRoute1.setText(objSimMappingPojo.getStart_Geo_Location());
        holder.simTripRoute2.setText(objSimMappingPojo.getEnd_Geo_Location());
        holder.simTripNo.setText(objSimMappingPojo.getTrip_No());
        // A holder recycled from another trip drops that trip's chauffeur details.
        if (holder.tripId != objSimMappingPojo.getPK_Trans_Trip_ID()) {
            holder.simTripChaufferName.setText("");
            holder.simTripChaufferMobile.setText("");
        }
        holder.tripId = objSimMappingPojo.getPK_Trans_Trip_ID();
        companyId = "" + objSimMappingPojo.getFK_CompanyId();

        // The listeners are cleared before setChecked is called. Otherwise, restoring a recycled
        // toggle's state would fire the listener left from the previous row and start a command
        // for that other trip.
        holder.toggleButton1.setOnCheckedChangeListener(null);
        holder.toggleButton2.setOnCheckedChangeListener(null);
        // The status maps onto the toggle case-insensitively: "unlock" shows it checked, "lock"
        // shows it unchecked, and any other value hides it. For example, "UNLOCK" shows the toggle
        // checked.
        if (objSimMappingPojo.getDeviceLockStatus().equalsIgnoreCase("unlock")) {
            holder.toggleButton1.setVisibility(View.VISIBLE);
            holder.toggleButton1.setChecked(true);
        } else if (objSimMappingPojo.getDeviceLockStatus().equalsIgnoreCase("lock")) {
            holder.toggleButton1.setVisibility(View.VISIBLE);
            holder.toggleButton1.setChecked(false);
        } else {
            holder.toggleButton1.setVisibility(View.GONE);
        }
        // The secondary device uses the same mapping on the second toggle, independently of the
        // primary.
        if (objSimMappingPojo.getSecondaryDeviceLockStatus().equalsIgnoreCase("unlock")) {
            holder.toggleButton2.setVisibility(View.VISIBLE);
            holder.toggleButton2.setChecked(true);
        } else if (objSimMappingPojo.getSecondaryDeviceLockStatus().equalsIgnoreCase("lock")) {
            holder.toggleButton2.setVisibility(View.VISIBLE);
            holder.toggleButton2.setChecked(false);
        } else {
            holder.toggleButton2.setVisibility(View.GONE);
        }

        // Force close is offered only for trips whose status is "TE", compared without regard to
        // case.
        if (objSimMappingPojo.getTrip_Status().equalsIgnoreCase("TE")) {
            holder.simTripForceClose.setVisibility(View.VISIBLE);
        } else {
            holder.simTripForceClose.setVisibility(View.GONE);
        }

        // The int id is turned into a string so it matches the selection list's entries; for
        // example, 42 becomes "42".
        if (selectedSimMappingArrayList.contains("" + simMappingListPojos.get(position).getPK_Trans_Trip_ID())) {
            holder.innerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.selectedItemDark));

        } else {
            holder.innerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));

        }

        // Switching this toggle on starts the unlock flow for the primary device number.
        holder.toggleButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (holder.toggleButton1.isChecked()) {
                    // unlock the elock: check the trip status first, then ask for the password.
                    // The toggle shows locked until a sent unlock reloads the list.
                    holder.toggleButton1.setChecked(false);
                    commandType = "UnLock";
                    // The unlock command is not sent here. The status check opens the password
                    // dialog only when the server answers Result true, and the command goes out
                    // only after Save is pressed in that dialog.
                    new GetElockStatusDashboardService(objSimMappingPojo.getPK_Trans_Trip_ID(), objSimMappingPojo.getDevice_No(), String.valueOf(objSimMappingPojo.getFK_CompanyId()), commandType, false).execute();
                } else {
                    // No lock command is sent, so the toggle goes back to unlocked.
                    holder.toggleButton1.setChecked(true);
                    commandType = "Lock";
                }
            }
        });

        // Same flow as the first toggle, but the request carries the secondary device number with
        // the same trip and company.
        holder.toggleButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (holder.toggleButton2.isChecked()) {
                    holder.toggleButton2.setChecked(false);

                    commandType = "UnLock";
                    new GetElockStatusDashboardService(objSimMappingPojo.getPK_Trans_Trip_ID(), objSimMappingPojo.getSecondaryDeviceNo(), String.valueOf(objSimMappingPojo.getFK_CompanyId()), commandType, false).execute();
                } else {
                    holder.toggleButton2.setChecked(true);
                    commandType = "Lock";
                }
            }
        });

        // Expanding resets the shared debounce and fetches the details again every time, so
        // collapsing and re-expanding reloads them from the server.
        holder.viewAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLastClickTime = 0;
                holder.viewAdd.setVisibility(View.GONE);
                holder.viewMinus.setVisibility(View.VISIBLE);
                holder.linearSub2.setVisibility(View.VISIBLE);
                new GetElockTripDashboardDetailsService(objSimMappingPojo.getPK_Trans_Trip_ID(), holder, false).execute();
            }
        });

        // Collapsing only hides the panel. The loaded text stays in the views until it is fetched
        // again or the holder is bound to a different trip.
        holder.viewMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.viewAdd.setVisibility(View.VISIBLE);
                holder.viewMinus.setVisibility(View.GONE);
                holder.linearSub2.setVisibility(View.GONE);
            }
        });

        // Tapping the header flips between the two states, using the visibility of viewAdd to tell
        // whether the row is currently collapsed.
        holder.linearSub1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.viewAdd.getVisibility() == View.VISIBLE) {
                    holder.viewAdd.setVisibility(View.GONE);
                    holder.viewMinus.setVisibility(View.VISIBLE);
                    holder.linearSub2.setVisibility(View.VISIBLE);
                    mLastClickTime = 0;
                    new GetElockTripDashboardDetailsService(objSimMappingPojo.getPK_Trans_Trip_ID(), holder, false).execute();

                } else {
                    holder.viewAdd.setVisibility(View.VISIBLE);
                    holder.viewMinus.setVisibility(View.GONE);
                    holder.linearSub2.setVisibility(View.GONE);
                }
            }
        });

        // Unlike the close, force-close and map buttons, edit is not debounced.
        holder.simTripEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ElockDashboardActivity.class);
                intent.putExtra("action", "EDIT");
                intent.putExtra("tripId", "" + objSimMappingPojo.getPK_Trans_Trip_ID());
                intent.putExtra("UserId", userid);
                // Chauffeur name and mobile are read from the text views, not from the row data.
                // They are filled only by the details fetch, so until the row is expanded they
                // are empty.
                intent.putExtra("chauffeurName", holder.simTripChaufferName.getText().toString());
                intent.putExtra("chauffeurMobNo", holder.simTripChaufferMobile.getText().toString());
                context.startActivity(intent);
            }
        });
        // The field is shared, so binding any row clears a pending debounce window for every row,
        // not just this one.
        mLastClickTime = 0;
        // Example: an accepted click at elapsed 10000 ms stores 10000. A click at 11000 ms gives
        // 1000, which is below 1500, so it is dropped. A click at 11600 ms gives 1600 and runs.
        holder.simTripForceClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (objSimMappingPojo.getTrip_Status().equalsIgnoreCase("TE")) {
                    // The id is sent as a string with no progress dialog. On success the task
                    // reloads the whole list through the fragment.
                    new ElockForcefullyCloseTripService(String.valueOf(objSimMappingPojo.getPK_Trans_Trip_ID()), false).execute();
                } else {
                    Toast.makeText(context, "Please End The Trip First", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mLastClickTime = 0;
        holder.simTripCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Close and map open the same activity, and the "action" extra picks the screen.
                // Only map also passes ATD, registration number and company id.
                Intent intent = new Intent(context, ElockDashboardActivity.class);
                intent.putExtra("action", "CLOSE");
                intent.putExtra("tripId", "" + objSimMappingPojo.getPK_Trans_Trip_ID());
                intent.putExtra("UserId", userid);
                context.startActivity(intent);
            }
        });
        mLastClickTime = 0;
        holder.checkMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                Intent intent = new Intent(context, ElockDashboardActivity.class);
                intent.putExtra("action", "MAP");
                intent.putExtra("tripId", "" + objSimMappingPojo.getPK_Trans_Trip_ID());
                intent.putExtra("ATD", objSimMappingPojo.getATD());
                intent.putExtra("regNo", objSimMappingPojo.getRegistration_No());
                intent.putExtra("companyId", "" + objSimMappingPojo.getFK_CompanyId());
                context.startActivity(intent);
            }
        });

        // Old listeners are removed first. Otherwise each rebind of a recycled holder would add
        // one more listener to the same TabLayout.
        holder.allTabs.clearOnTabSelectedListeners();
        holder.allTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is read from the layout, not from the tab argument. Position 0
                // shows the tracking pane and 1 shows the trip pane; any other position changes
                // nothing.
                int tabVal = holder.allTabs.getSelectedTabPosition();
                if (tabVal == 0) {
                    holder.linearSimTracking.setVisibility(View.VISIBLE);
                    holder.linearSimTrip.setVisibility(View.GONE);

                } else if (tabVal == 1) {
                    holder.linearSimTracking.setVisibility(View.GONE);
                    holder.linearSimTrip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return simMappingListPojos.size();
    }

    /**
     * The incoming list is copied, so later edits to the caller's list are not seen until refresh
     * is called again. notifyDataSetChanged then rebinds every visible row.
     */
    public void refresh(ArrayList<ElockDashboardListData> simMappingListPojos) {
        this.simMappingListPojos = new ArrayList<>(simMappingListPojos);
        notifyDataSetChanged();
    }

    /**
     * Encodes one query value with UTF-8 form encoding, then turns "+" into "%20". A literal plus
     * is already encoded as "%2B", so only spaces are affected. For example, "a b+c" becomes
     * "a+b%2Bc" and then "a%20b%2Bc".
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch exists only to satisfy the
            // checked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Looks up every view once per inflated row. onBindViewHolder and the details task write into
     * these fields later.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TabLayout allTabs;

        LinearLayout linearSub1,linearSub2,checkMap, simTripEdit, simTripCancel, simTripForceClose, innerLayout;
        View linearSimTracking, linearSimTrip;
        ImageView viewAdd, viewMinus;

        ToggleButton toggleButton1, toggleButton2;
        /**
         * The trip the holder was last bound to. It is 0 for a new holder, and both the bind and
         * the details task compare it to decide whether the holder still shows the same trip.
         */
        int tripId;

        TextView
        txtDeviceNo, txtSecDeviceNo,
                simTripRegNo1, simTripAtd, simTripCreatedDate, simTripRoute1, simTripRoute2, simTripNo, simTripCurrentLoc, simTripLastUpdate,
                simTripCustomerName, simTripTransporterName, simTripChaufferMobile, simTripChaufferName;

        TabLayout.Tab tab1, tab2;

        public ViewHolder(View itemView) {
            super(itemView);
            allTabs = (TabLayout) itemView.findViewById(R.id.tabs);

            linearSub1 = (LinearLayout) itemView.findViewById(R.id.linearSub1);
            linearSub2 = (LinearLayout) itemView.findViewById(R.id.linearSub2);
            checkMap = (LinearLayout) itemView.findViewById(R.id.checkMap);
            simTripEdit = (LinearLayout) itemView.findViewById(R.id.simTripEdit);
            simTripCancel = (LinearLayout) itemView.findViewById(R.id.simTripCancel);
            simTripForceClose = (LinearLayout) itemView.findViewById(R.id.simTripForceClose);
            innerLayout = (LinearLayout) itemView.findViewById(R.id.innerLayout);

            txtDeviceNo = (TextView) itemView.findViewById(R.id.txtDeviceNo);
            txtSecDeviceNo = (TextView) itemView.findViewById(R.id.txtSecDeviceNo);

            toggleButton1 = (ToggleButton) itemView.findViewById(R.id.toggleButton1);
            toggleButton2 = (ToggleButton) itemView.findViewById(R.id.toggleButton2);

            simTripRegNo1 = (TextView) itemView.findViewById(R.id.simTripRegNo1);
            simTripAtd = (TextView) itemView.findViewById(R.id.simTripAtd);
            simTripCreatedDate = (TextView) itemView.findViewById(R.id.simTripCreatedDate);
            simTripRoute1 = (TextView) itemView.findViewById(R.id.simTripRoute1);
            simTripRoute2 = (TextView) itemView.findViewById(R.id.simTripRoute2);
            simTripNo = (TextView) itemView.findViewById(R.id.simTripNo);
            simTripCurrentLoc = (TextView) itemView.findViewById(R.id.simTripCurrentLoc);
            simTripLastUpdate = (TextView) itemView.findViewById(R.id.simTripLastUpdate);
            simTripCustomerName = (TextView) itemView.findViewById(R.id.simTripCustomerName);
            simTripTransporterName = (TextView) itemView.findViewById(R.id.simTripTransporterName);
            simTripChaufferMobile = (TextView) itemView.findViewById(R.id.simTripChaufferMobile);
            simTripChaufferName = (TextView) itemView.findViewById(R.id.simTripChaufferName);

            viewAdd = (ImageView) itemView.findViewById(R.id.viewAdd);
            viewMinus = (ImageView) itemView.findViewById(R.id.viewMinus);

            linearSimTracking = (View) itemView.findViewById(R.id.linearSimTracking);
            linearSimTrip = (View) itemView.findViewById(R.id.linearSimTrip);


        }
    }

    /**
     * First step of unlocking. It asks the FTS service about the trip and, on success, opens the
     * password dialog with the device, company and command captured when the task was created.
     */
    public class GetElockStatusDashboardService extends AsyncTask<String, String, String> {
        int tripID;
        boolean showProgress;
        String deviceNo, comapanyId, commandType;

        public GetElockStatusDashboardService(int tripID, String deviceNo, String comapanyId, String commandType, boolean showProgress) {
            this.tripID = tripID;
            this.deviceNo = deviceNo;
            this.comapanyId = comapanyId;
            this.commandType = commandType;
            this.showProgress = showProgress;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (showProgress)
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... params) {
            String userId = sharedPreferences.getString("userId", "");

            UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;

            // Only the trip id goes into this query; the other captured values are kept for the
            // dialog.
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.CheckTripStatus
                    + "tripId=" + tripID;

            // replaceAll takes a regex, but a single space matches only itself, so each space
            // becomes %20.
            url = url.replaceAll(" ", "%20");

            String response = UrlHit.getData(context, url);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (showProgress)
                MyProgressBar.getInstance().dismissProgressDialog();

            // The network flag in GlobalVariables is checked first. When it is false, only a "No
            // network" toast appears, whatever the response holds.
            if (GlobalVariables.isNetworkAvail) {
                // A null response shows nothing at all, with no toast.
                if (s != null) {
                    try {
                        JSONObject jo = new JSONObject(s);
                        if (jo.getBoolean("Result")) {
                            showDialog(tripID, deviceNo, comapanyId, commandType);
                        } else {
                            // A failed response with status 2 logs the user out instead of showing
                            // the message. optInt gives 0 when the key is absent, so such a
                            // response falls through to the toast.
                            if (jo.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else
                                Toast.makeText(context, jo.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A malformed body, or one missing "Result" or "Message", ends up here and
                        // is only printed.
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a new dialog on each call. It cannot be cancelled by back or by touching outside, so
     * only Save or the close icon dismisses it.
     */
    public void showDialog(final int tripID, final String deviceNo, final String comapanyId, final String commandType) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Material_Dialog_NoActionBar);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        dialog.setTitle(null);
        dialog.setContentView(R.layout.showdialog_layout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final TextView title = (TextView) dialog.findViewById(R.id.pickertitle);
        final EditText passwordEdit = (EditText) dialog.findViewById(R.id.edit_pass);
        Button saveButton = (Button) dialog.findViewById(R.id.saveBtn);
        ImageView closeButton = (ImageView) dialog.findViewById(R.id.close);

        title.setText("Unlock");
        txtpass = passwordEdit.getText().toString();
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtpass = passwordEdit.getText().toString();
                // An empty password sends nothing and shows a toast, but the dialog still closes
                // below, so the user must switch the toggle again to retry.
                if (txtpass.length() > 0) {
                    new GetElockUnlockStatusService(tripID, deviceNo, comapanyId, commandType, txtpass, false).execute();
                } else {
                    Toast.makeText(context, "Please Enter Password", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the unlock command with the password to the VTS service. On success it reloads the
     * whole dashboard through the fragment, so the toggles show the new state.
     */
    public class GetElockUnlockStatusService extends AsyncTask<String, String, String> {
        int tripID;
        boolean showProgress;
        String deviceNo, comapanyId, commandType, password;

        public GetElockUnlockStatusService(int tripID, String deviceNo, String comapanyId, String commandType, String password, boolean showProgress) {

            this.tripID = tripID;
            this.deviceNo = deviceNo;
            this.comapanyId = comapanyId;
            this.commandType = commandType;
            this.password = password;
            this.showProgress = showProgress;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (showProgress)
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... params) {
            String userId = sharedPreferences.getString("userId", "");

            UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;

            // Only the password is percent-encoded. Device number, command and company id are
            // appended as they are, and the replaceAll below turns any spaces in them into %20.
            String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.unloackDeviceCommand
                    + "deviceNo=" + deviceNo + "&commandType=" + commandType + "&companyId=" + comapanyId + "&password=" + encodeQueryValue(password);

            url = url.replaceAll(" ", "%20");

            String response = UrlHit.getData(context, url);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (showProgress)
                MyProgressBar.getInstance().dismissProgressDialog();

            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jo = new JSONObject(s);
                        // This endpoint answers with lowercase keys ("result", "description").
                        // The other services in this class read "Result" and "Message", so the
                        // casing must match each endpoint.
                        if (jo.getBoolean("result")) {
                            Toast.makeText(context, jo.getString("description"), Toast.LENGTH_SHORT).show();
                            fragment.refreshAll();
                        } else {
                            if (jo.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else
                                Toast.makeText(context, jo.getString("description"), Toast.LENGTH_SHORT).show();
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


    /**
     * Force-closes one trip on the FTS service on behalf of the stored user id, then reloads the
     * list on success.
     */
    public class ElockForcefullyCloseTripService extends AsyncTask<String, String, String> {
        String TripId;
        boolean showProgress;

        public ElockForcefullyCloseTripService(String TripId, boolean showProgress) {
            this.TripId = TripId;
            this.showProgress = showProgress;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (showProgress)
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... params) {


            String userId = sharedPreferences.getString("userId", "");

            UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
            // The trip id arrives as a string and the user id comes from the "userId" preference
            // read above.
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.ElockForcefullyCloseTrip +
                    "TripId=" + TripId + "&UserId=" + userId;

            url = url.replaceAll(" ", "%20");

            String response = UrlHit.getData(context, url);

            Log.i("response submit", response);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (showProgress)
                MyProgressBar.getInstance().dismissProgressDialog();

            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jo = new JSONObject(s);
                        if (jo.getBoolean("Result")) {
                            Toast.makeText(context, jo.getString("Message"), Toast.LENGTH_SHORT).show();
                            fragment.refreshAll();
                        } else {
                            if (jo.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else
                                Toast.makeText(context, jo.getString("Message"), Toast.LENGTH_SHORT).show();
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

    /**
     * Fetches tracking data for one trip and writes it into the expanded row's detail views.
     */
    public class GetElockTripDashboardDetailsService extends AsyncTask<String, String, String> {
        int tripID;
        boolean showProgress;
        ViewHolder holder;

        /**
         * Created per task instance. Each AsyncTask runs once, so the list starts empty for each
         * fetch.
         */
        ArrayList<ElockTripListDataPojo> objSimList = new ArrayList<>();

        public GetElockTripDashboardDetailsService(int tripID, ViewHolder holder, boolean showProgress) {

            this.tripID = tripID;
            // The holder is kept for the whole request. If the view is recycled for another trip
            // before the response arrives, the response is not shown.
            this.holder = holder;
            this.showProgress = showProgress;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (showProgress)
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... params) {
            String userId = sharedPreferences.getString("userId", "");

            UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;

            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetTrackingDataByTripId
                    + "tripId=" + tripID;

            url = url.replaceAll(" ", "%20");

            String response = UrlHit.getData(context, url);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (showProgress)
                MyProgressBar.getInstance().dismissProgressDialog();

            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jo = new JSONObject(s);
                        if (jo.getBoolean("Result")) {
                            JSONArray ja = jo.getJSONArray("Data");
                            // Each element must carry all eleven keys read below. getString throws
                            // on a missing key, which abandons the whole response in the catch
                            // before any view is touched.
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject dataDetails = ja.getJSONObject(i);

                                ElockTripListDataPojo objSimMappingDataPojo = new ElockTripListDataPojo();


                                objSimMappingDataPojo.setATD(dataDetails.getString("ATD"));
                                objSimMappingDataPojo.setChauffeurMob(dataDetails.getString("chauffeurMob"));
                                objSimMappingDataPojo.setChauffeurName(dataDetails.getString("chauffeurName"));
                                objSimMappingDataPojo.setClientName(dataDetails.getString("clientName"));
                                objSimMappingDataPojo.setCurLon(dataDetails.getString("curLon"));
                                objSimMappingDataPojo.setCurlat(dataDetails.getString("curlat"));
                                objSimMappingDataPojo.setDeviceDatetime(dataDetails.getString("deviceDatetime"));
                                objSimMappingDataPojo.setLegendIcon(dataDetails.getString("legendIcon"));
                                objSimMappingDataPojo.setLocation(dataDetails.getString("location"));
                                objSimMappingDataPojo.setRegistrationNo(dataDetails.getString("registrationNo"));
                                objSimMappingDataPojo.setTransporterName(dataDetails.getString("transporterName"));

                                objSimList.add(objSimMappingDataPojo);
                            }

                            // A holder rebound to another trip meanwhile is left alone.
                            if (holder.tripId != tripID) {
                                return;
                            }
                            // Each entry overwrites the same six views, so with several entries
                            // the last one is what shows. An empty Data array leaves the views as
                            // they were.
                            for (int i = 0; i < objSimList.size(); i++) {
                                // Only location, device time, chauffeur, client and transporter
                                // reach the holder. The coordinates, icon, ATD and registration
                                // parsed above are not written to any view.
                                holder.simTripCurrentLoc.setText(objSimList.get(i).getLocation());
                                holder.simTripLastUpdate.setText(objSimList.get(i).getDeviceDatetime());
                                holder.simTripChaufferName.setText(objSimList.get(i).getChauffeurName());
                                holder.simTripChaufferMobile.setText(objSimList.get(i).getChauffeurMob());
                                holder.simTripCustomerName.setText(objSimList.get(i).getClientName());
                                holder.simTripTransporterName.setText(objSimList.get(i).getTransporterName());
                            }
                        } else {
                            if (jo.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                Toast.makeText(context, jo.getString("Message"), Toast.LENGTH_SHORT).show();
                                // On a failure the message is shown and the parsed list is
                                // emptied; the views keep their earlier text.
                                objSimList.clear();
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
