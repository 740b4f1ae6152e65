/*
 * Renders trip rows for an e-lock trip dashboard in a RecyclerView, with a blank placeholder
 * element at the end of the list that is shown as a paging spinner while the loading flag is set.
 * Row buttons either open ElockDashboardActivity with an "action" extra or start AsyncTasks that
 * call the tracking services and report back through toasts and fragment.refreshAll(). Unlocking
 * is a chain: a toggle click starts GetElockStatusDashboardService, a true "Result" opens
 * showDialogTripPassword, and its submit starts GetElockTripPasswordStatusService. Expanding a row
 * starts GetElockTripDashboardDetailsService, which writes into the holder only if it still shows
 * the same trip. Rows share adapter-level fields: commandType, txtpass, edit_pass, companyId and
 * the mLastClickTime debounce stamp.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.ellero.fleetrobo.pojo.LoginMenuPojo;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses two view types over one list. Positions bind as DataVH trip rows except the last position
 * while isLoadingAdded is true, which binds as LoadingVH and triggers the next page request.
 */
public class ElockDashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * Backing list. It is public and replaced by setTrips and refresh, and it holds the blank
     * footer element at its end while paging is in progress.
     */
    public ArrayList<ElockDashboardListData> simMappingListPojos;
    Context context;
    ElockDashboardFragment fragment;
    /**
     * Row permissions, false unless the constructor finds the dashboard menu entry. They decide
     * edit and cancel visibility and whether the primary toggle can be used.
     */
    boolean canEdit=false, canDelete =false;
    /**
     * Variable to hold SharedPreferences.
     */
    SharedPreferences sharedPreferences;
    /**
     * Selected trip ids kept as strings, so the bind code turns the numeric id into text with "" +
     * id before the contains check.
     */
    public ArrayList<String> selectedSimMappingArrayList;
    /**
     * When true, the last list position is reported as LOADING. It is set by addLoadingFooter and
     * cleared by removeLoadingFooter and clear.
     */
    private boolean isLoadingAdded = false;
    /**
     * One debounce timestamp shared by the force-close, cancel and map buttons of all rows.
     * Binding a row or expanding one resets it to 0, which lets the next click through at once.
     */
    public long mLastClickTime = 0;
    /**
     * Overwritten on each bind with the company of the row bound last, so it does not identify any
     * particular row.
     */
    String companyId = "";
    /**
     * Shared by all rows: the toggle listeners set commandType, and the dialog submit buttons set
     * txtpass from edit_pass.
     */
    public String txtpass = "", commandType = "";
    /**
     * Reassigned by whichever password dialog was created last; the submit handlers read it when
     * clicked.
     */
    EditText edit_pass;
    /**
     * Stores the list, selection and callbacks, opens the preferences file that supplies "userId",
     * and reads permissions from GlobalVariables.userDetailsPojo, which must be non-null with a
     * non-null menu list here.
     */
    public ElockDashboardAdapter(ArrayList<ElockDashboardListData> simMappingListPojos, ArrayList<String> selectedSimMappingArrayList, Context context, ElockDashboardFragment fragment) {

        this.simMappingListPojos = simMappingListPojos;
        this.context = context;
        this.fragment = fragment;
        this.selectedSimMappingArrayList = selectedSimMappingArrayList;
        sharedPreferences = context.getSharedPreferences(
                "FRUser_Details", Context.MODE_PRIVATE);
        ArrayList<LoginMenuPojo> objLoginMenuList=GlobalVariables.userDetailsPojo.getObjLoginMenuList();
        // Scans every menu entry without breaking out of the loop, so if several entries carry the
        // dashboard form name, the last one decides both flags. If none match, both flags stay
        // false.
        for(int i=0;i<objLoginMenuList.size();i++){
            if(objLoginMenuList.get(i).getFormName().equalsIgnoreCase("GPS/GSM/ELOCK Trip Dashboard")){
                canEdit = objLoginMenuList.get(i).isCanEdit();
                canDelete=objLoginMenuList.get(i).isCanDelete();
            }
        }

    }

    /**
     * Returns the live list reference, not a copy, so changes made by the caller show up in the
     * adapter.
     */
    public ArrayList<ElockDashboardListData> getTrips() {
        return simMappingListPojos;
    }

    /**
     * Swaps the list reference without any notify call, so the RecyclerView only redraws once a
     * notify method runs.
     */
    public void setTrips(ArrayList<ElockDashboardListData> trips) {
        this.simMappingListPojos = trips;
    }

    /**
     * Inflates elock_trip_listitem for ITEM and item_progress for LOADING. getItemViewType only
     * produces these two codes, so the null default is not reached through it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View view2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(view2);
                break;
        }
        return viewHolder;
    }

    /**
     * Wraps the trip row layout in a DataVH, which looks up all row views once so that binding
     * does no view searches.
     */
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View view1 = inflater.inflate(R.layout.elock_trip_listitem, parent, false);
        viewHolder = new DataVH(view1);
        return viewHolder;
    }

    /**
     * Fills a row from its ElockDashboardListData and attaches fresh listeners that capture this
     * row's item and holder. For the footer position it only asks the fragment for the next page.
     * The item is read before the switch, which works for the footer because it is a real blank
     * element in the list.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, int position) {
        final ElockDashboardListData objSimMappingPojo = simMappingListPojos.get(position);
        // The user id is read at bind time and captured by the edit and cancel intents of this
        // row.
        final String userid = sharedPreferences.getString("userId", "");
        switch (getItemViewType(position)) {
            case ITEM:
                final DataVH holder = (DataVH) holder1;
                // Without edit rights the edit button is hidden and both toggles are disabled. The
                // primary toggle's enabled state is set again below from its lock status, so only
                // the secondary toggle keeps this disabling.
                if (canEdit) {
                    holder.simTripEdit.setVisibility(View.VISIBLE);

                } else {
                    holder.simTripEdit.setVisibility(View.GONE);
                    holder.toggleButton1.setEnabled(false);
                    holder.toggleButton2.setEnabled(false);
                }
                if (canDelete) {
                    holder.simTripCancel.setVisibility(View.VISIBLE);

                } else {
                    holder.simTripCancel.setVisibility(View.GONE);
                }
                // Tabs are rebuilt on every bind, so a recycled holder ends up with exactly two
                // tabs and "Tracking" selected through the true flag of addTab.
                holder.allTabs.removeAllTabs();
                holder.allTabs.addTab(holder.allTabs.newTab().setText("Tracking"), true);
                holder.allTabs.addTab(holder.allTabs.newTab().setText("Trip Details"));
                // Keeps references to the two rebuilt tabs on the holder; the tab listener below
                // reads the selected position instead.
                holder.tab1 = holder.allTabs.getTabAt(0);
                holder.tab2 = holder.allTabs.getTabAt(1);

                holder.simTripRegNo1.setText(objSimMappingPojo.getRegistration_No());
                holder.simTripAtd.setText(objSimMappingPojo.getATD());
                holder.simTripCreatedDate.setText(objSimMappingPojo.getServer_DateTime());
                holder.simTripRoute1.setText(objSimMappingPojo.getStart_Geo_Location());
                holder.simTripRoute2.setText(objSimMappingPojo.getEnd_Geo_Location());
                holder.simTripNo.setText(objSimMappingPojo.getTrip_No());

                holder.txtDeviceNo.setText(objSimMappingPojo.getDevice_No());
                holder.txtSecDeviceNo.setText(objSimMappingPojo.getSecondaryDeviceNo());
                // A holder recycled from another trip drops that trip's chauffeur details.
                if (holder.tripId != objSimMappingPojo.getPK_Trans_Trip_ID()) {
                    holder.simTripChaufferName.setText("");
                    holder.simTripChaufferMobile.setText("");
                }
                // Recorded after the comparison above so that both the next bind and a detail task
                // still in flight can tell whether this holder changed trips.
                holder.tripId = objSimMappingPojo.getPK_Trans_Trip_ID();


                companyId = objSimMappingPojo.getFK_CompanyId() + "";
                // Maps the primary lock status to the toggle: "unlock" shows it checked and
                // disabled, "lock" shows it unchecked and enabled only with edit rights, and any
                // other value hides it. The status must be non-null, because equalsIgnoreCase is
                // called on it.
                if (objSimMappingPojo.getDeviceLockStatus().equalsIgnoreCase("unlock")) {
                    holder.toggleButton1.setVisibility(View.VISIBLE);
                    holder.toggleButton1.setEnabled(false);
                    holder.toggleButton1.setChecked(true);
                } else if (objSimMappingPojo.getDeviceLockStatus().equalsIgnoreCase("lock")) {
                    holder.toggleButton1.setVisibility(View.VISIBLE);
                    holder.toggleButton1.setEnabled(canEdit);
                    holder.toggleButton1.setChecked(false);
                } else {
                    holder.toggleButton1.setVisibility(View.GONE);

                }
                // The previous row's listener would fire on the setChecked calls below.
                holder.toggleButton2.setOnCheckedChangeListener(null);
                // The secondary toggle uses the same checked mapping without changing its enabled
                // state. The listener was removed just above, so these setChecked calls start no
                // request.
                if (objSimMappingPojo.getSecondaryDeviceLockStatus().equalsIgnoreCase("unlock")) {
                    holder.toggleButton2.setVisibility(View.VISIBLE);
                    holder.toggleButton2.setChecked(true);
                } else if (objSimMappingPojo.getSecondaryDeviceLockStatus().equalsIgnoreCase("lock")) {
                    holder.toggleButton2.setVisibility(View.VISIBLE);
                    holder.toggleButton2.setChecked(false);
                } else {
                    holder.toggleButton2.setVisibility(View.GONE);
                }


                // Force close is offered only for trips whose status equals "TE" ignoring case.
                // The click handler checks the status again on the same captured item.
                if (objSimMappingPojo.getTrip_Status().equalsIgnoreCase("TE")) {
                    holder.simTripForceClose.setVisibility(View.VISIBLE);
                } else {
                    holder.simTripForceClose.setVisibility(View.GONE);
                }
                // Selection is keyed by trip id rather than by position, so the highlight follows
                // the trip when rows move.
                if (selectedSimMappingArrayList.contains("" + simMappingListPojos.get(position).getPK_Trans_Trip_ID())) {
                    holder.innerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.selectedItemDark));
                } else {
                    holder.innerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
                }

                // A ToggleButton flips its checked state before the OnClickListener runs, so
                // isChecked is the new state. A click on an unchecked (locked) toggle makes it
                // checked; the handler unchecks it again and starts the status check, and the
                // shown state only changes after the lists are refreshed. A click that leaves the
                // toggle unchecked sets commandType to "Lock" and sends nothing.
                holder.toggleButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.toggleButton1.isChecked()) {
                            commandType = "UnLock";
                            holder.toggleButton1.setChecked(false);


                            // Passes the primary device's number and type, the trip's password
                            // flag and this toggle into the status check. showProgress is false,
                            // so no progress dialog appears.
                            new GetElockStatusDashboardService(objSimMappingPojo.getPK_Trans_Trip_ID(), objSimMappingPojo.getDevice_No(), String.valueOf(objSimMappingPojo.getFK_CompanyId()), commandType, objSimMappingPojo.getPrimaryDeviceType(), objSimMappingPojo.isTripPasswordProtected(), holder.toggleButton1, false).execute();

                        } else {
                            holder.toggleButton1.setChecked(false);
                            commandType = "Lock";
                        }
                    }

                });

                // Uses a checked-change listener rather than a click listener. setChecked calls
                // made inside it do not call it again, because CompoundButton does not broadcast
                // while a broadcast is in progress. Checking an unlocked toggle therefore reverts
                // it quietly and starts the status check with the secondary device. Unchecking it
                // restores the checked state quietly and sets commandType to "Lock" without a
                // request.
                holder.toggleButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (holder.toggleButton2.isChecked()) {
                            holder.toggleButton2.setChecked(false);
                            commandType = "UnLock";

                            new GetElockStatusDashboardService(objSimMappingPojo.getPK_Trans_Trip_ID(), objSimMappingPojo.getSecondaryDeviceNo(), String.valueOf(objSimMappingPojo.getFK_CompanyId()), commandType, objSimMappingPojo.getSecondaryDeviceType(), objSimMappingPojo.isTripPasswordProtected(), holder.toggleButton2, false).execute();

                        } else {
                            holder.toggleButton2.setChecked(true);
                            commandType = "Lock";
                        }
                    }
                });


                // Expands the row and fetches tracking details for this trip. It also resets the
                // shared debounce stamp, so the next force-close, cancel or map click is not
                // blocked.
                holder.viewAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLastClickTime = 0;
                        holder.viewAdd.setVisibility(View.GONE);
                        holder.viewMinus.setVisibility(View.VISIBLE);
                        holder.linearSub2.setVisibility(View.VISIBLE);

                        new GetElockTripDashboardDetailsService(objSimMappingPojo.getPK_Trans_Trip_ID(), holder, false).execute();
                    }
                });
                // Collapses the row by hiding the details panel; the fetched texts remain in the
                // views.
                holder.viewMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.viewAdd.setVisibility(View.VISIBLE);
                        holder.viewMinus.setVisibility(View.GONE);
                        holder.linearSub2.setVisibility(View.GONE);
                    }
                });
                // Tapping the header toggles expansion. viewAdd being visible means the row is
                // collapsed, in which case it expands and fetches details the same way as the plus
                // icon.
                holder.linearSub1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.viewAdd.getVisibility() == View.VISIBLE) {
                            holder.viewAdd.setVisibility(View.GONE);
                            holder.viewMinus.setVisibility(View.VISIBLE);
                            holder.linearSub2.setVisibility(View.VISIBLE);

                            new GetElockTripDashboardDetailsService(objSimMappingPojo.getPK_Trans_Trip_ID(), holder, false).execute();
                            mLastClickTime = 0;
                        } else {
                            holder.viewAdd.setVisibility(View.VISIBLE);
                            holder.viewMinus.setVisibility(View.GONE);
                            holder.linearSub2.setVisibility(View.GONE);
                        }
                    }
                });
                // Opens the activity in EDIT mode with the chauffeur name and mobile currently
                // shown. Those texts are empty unless details were fetched for this same trip,
                // because a change of trip clears them during bind.
                holder.simTripEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, ElockDashboardActivity.class);
                        intent.putExtra("action", "EDIT");
                        intent.putExtra("tripId", objSimMappingPojo.getPK_Trans_Trip_ID() + "");
                        intent.putExtra("UserId", userid);
                        intent.putExtra("chauffeurName", holder.simTripChaufferName.getText().toString());
                        intent.putExtra("chauffeurMobNo", holder.simTripChaufferMobile.getText().toString());


                        context.startActivity(intent);

                    }
                });
                // Clears the shared debounce stamp during bind so that a freshly bound row's first
                // click is accepted.
                mLastClickTime = 0;
                holder.simTripForceClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Debounce over 1500 ms of elapsedRealtime. Example: a click at 10000
                        // stores 10000, a click at 11200 gives 1200 < 1500 and is dropped, and a
                        // click at 11600 goes through. The stamp is shared, so a click on one row
                        // also blocks the other debounced buttons.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();


                        // Checks the status again at click time on the item captured during bind.
                        // A non-"TE" trip gets a toast instead of the request.
                        if (objSimMappingPojo.getTrip_Status().equalsIgnoreCase("TE")) {
                            new ElockForcefullyCloseTripService(String.valueOf(objSimMappingPojo.getPK_Trans_Trip_ID()), false).execute();

                        } else {
                            Toast.makeText(context, "Please End The Trip First", Toast.LENGTH_SHORT).show();
                        }


                    }
                });
                mLastClickTime = 0;
                // Opens the activity in CLOSE mode for this trip and user. It shares the 1500 ms
                // debounce with the other buttons.
                holder.simTripCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        Intent intent = new Intent(context, ElockDashboardActivity.class);
                        intent.putExtra("action", "CLOSE");
                        intent.putExtra("tripId", objSimMappingPojo.getPK_Trans_Trip_ID() + "");
                        intent.putExtra("UserId", userid);

                        context.startActivity(intent);

                    }
                });
                mLastClickTime = 0;
                // Opens the activity in MAP mode with the trip id, ATD, registration, company and
                // status taken from the captured item.
                holder.checkMap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        Intent intent = new Intent(context, ElockDashboardActivity.class);
                        intent.putExtra("action", "MAP");
                        intent.putExtra("tripId", objSimMappingPojo.getPK_Trans_Trip_ID() + "");
                        intent.putExtra("ATD", objSimMappingPojo.getATD());
                        intent.putExtra("regNo", objSimMappingPojo.getRegistration_No());
                        intent.putExtra("companyId", "" + objSimMappingPojo.getFK_CompanyId());
                        intent.putExtra("tripStatus", objSimMappingPojo.getTrip_Status());
                        context.startActivity(intent);

                    }
                });


                // Removes the previous bind's listener first, so a recycled holder keeps a single
                // tab listener.
                holder.allTabs.clearOnTabSelectedListeners();
                holder.allTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Reads the TabLayout's selected position rather than the tab argument: 0
                        // shows the tracking panel and 1 shows the trip panel.
                        int curPos = holder.allTabs.getSelectedTabPosition();
                        if (curPos == 0) {
                            holder.linearSimTracking.setVisibility(View.VISIBLE);
                            holder.linearSimTrip.setVisibility(View.GONE);

                        } else if (curPos == 1) {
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

                break;
            case LOADING:
                // Reached when the footer position is bound, which happens as the user scrolls to
                // the end. The size passed includes the footer element; for example, 20 trips plus
                // the footer pass 21.
                fragment.loadNextPage(simMappingListPojos.size());

                break;
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return simMappingListPojos == null ? 0 : simMappingListPojos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position, and only while the flag is set, is LOADING. With 11 elements and
        // the flag set, position 10 is the spinner. After removeLoadingFooter the blank element
        // stays in the list and that position is reported as ITEM.
        return (position == simMappingListPojos.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Copies the given list into a new ArrayList, so later changes to copyList's structure do not
     * reach the adapter, then appends a blank element. Only that append is announced through
     * notifyItemInserted.
     */
    public void refresh(ArrayList<ElockDashboardListData> copyList) {
        simMappingListPojos = new ArrayList<>(copyList);
        add(new ElockDashboardListData());
    }

    /*
   Add,remove operation of items and footer
     */

    public void add(ElockDashboardListData r) {
        // Appends the element and announces only the new last position, so rows already on screen
        // are not rebound.
        simMappingListPojos.add(r);
        notifyItemInserted(simMappingListPojos.size() - 1);
    }

    /**
     * Adds items one at a time, sending one insertion notice per item.
     */
    public void addAll(List<ElockDashboardListData> moveResults) {
        for (ElockDashboardListData result : moveResults) {
            add(result);
        }
    }

    /**
     * Only a negative position is skipped; a position at or past the size throws from
     * ArrayList.remove.
     */
    public void removeWithPosition(int position) {
        int index = position;
        if (index > -1) {
            simMappingListPojos.remove(position);
            notifyItemRemoved(index);

        }
    }

    public void remove(ElockDashboardListData r) {
        // Removes the first element that equals r and announces that index; nothing happens if r
        // is absent.
        int index = simMappingListPojos.indexOf(r);
        if (index > -1) {
            simMappingListPojos.remove(index);
            notifyItemRemoved(index);

        }
    }

    /**
     * Clears the loading flag first, then removes elements from the front one at a time with one
     * removal notice each, until the count reaches 0.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * The flag is set before the blank element is added, so when the inserted position binds,
     * getItemViewType already reports it as LOADING.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new ElockDashboardListData());//..empty item that the last position shows as the loading footer
    }

    public void removeLoadingFooter() {
        // Only clears the flag; it neither removes the blank element nor notifies the
        // RecyclerView.
        isLoadingAdded = false;
    }

    public ElockDashboardListData getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return simMappingListPojos.get(position);
    }

    /**
     * Encodes one query value in UTF-8 form encoding and turns "+" into "%20", so spaces match the
     * "%20" used elsewhere in the URLs. Example: "a b&c" becomes "a%20b%26c". Null gives an empty
     * string, and the catch is not reached for UTF-8, which the Java platform always supports.
     */
    private static String encodeQueryValue(String value) {
        if (value == null) {
            return "";
        }
        try {
            // A literal "+" has already been encoded as "%2B" by this point, so replacing "+" only
            // affects the encoded spaces.
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Shows a password dialog that sends the command straight to GetElockUnlockStatusService. The
     * dialog cannot be cancelled by back or outside taps; only submit or the close icon dismisses
     * it.
     */
    public void showDialog(final int tripID, final String deviceNo, final String comapanyId, final String commandType, final String deviceType) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Material_Dialog_NoActionBar);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setTitle(null);
        dialog.setContentView(R.layout.showdialog_layout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView title = (TextView) dialog.findViewById(R.id.pickertitle);
        // Stored in the shared field, so the submit handler of the latest dialog reads its own
        // input.
        edit_pass = (EditText) dialog.findViewById(R.id.edit_pass);
        Button btn_submit = (Button) dialog.findViewById(R.id.saveBtn);
        ImageView txtClose = (ImageView) dialog.findViewById(R.id.close);
        title.setText("Unlock");
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtpass = edit_pass.getText().toString();
                // An empty password shows a toast and sends nothing, but the dialog is still
                // dismissed below, so the user has to start over.
                if (txtpass.length() > 0) {

                    new GetElockUnlockStatusService(tripID, deviceNo, comapanyId, commandType, txtpass, deviceType, false).execute();
                } else {
                    Toast.makeText(context, "Please Enter Password", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Same dialog as showDialog, but submit sends the password through
     * GetElockTripPasswordStatusService together with the trip's password-protected flag and the
     * originating toggle. It is opened by GetElockStatusDashboardService when the trip status
     * check succeeds.
     */
    public void showDialogTripPassword(final int tripID, final String deviceNo, final String comapanyId, final boolean passwordProtected, final String commandType, final String deviceType, final ToggleButton toggleButton) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Material_Dialog_NoActionBar);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setTitle(null);
        dialog.setContentView(R.layout.showdialog_layout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView title = (TextView) dialog.findViewById(R.id.pickertitle);
        edit_pass = (EditText) dialog.findViewById(R.id.edit_pass);
        Button btn_submit = (Button) dialog.findViewById(R.id.saveBtn);
        ImageView txtClose = (ImageView) dialog.findViewById(R.id.close);
        title.setText("Unlock");
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtpass = edit_pass.getText().toString();
                // As in showDialog, an empty password only toasts, and the dialog closes either
                // way.
                if (txtpass.length() > 0) {
                    new GetElockTripPasswordStatusService(tripID, deviceNo, comapanyId, passwordProtected, commandType, txtpass, deviceType, toggleButton, false).execute();

                } else {
                    Toast.makeText(context, "Please Enter Password", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Holder for the footer row; binding it triggers loadNextPage in onBindViewHolder, and it has
     * no listeners.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public LoadingVH(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.loadmore_progress);

        }
    }

    /**
     * Holds the views of one trip row. It is rebound with new listeners on every bind, and the
     * tabs, texts and toggles are all reset by onBindViewHolder.
     */
    protected class DataVH extends RecyclerView.ViewHolder {
        LinearLayout simTripEdit, simTripCancel, simTripForceClose, checkMap, linearSub1;
        LinearLayout innerLayout, linearSub2;
        TextView simTripRegNo1, simTripAtd, simTripCreatedDate, simTripRoute1, simTripRoute2, simTripNo, txtDeviceNo, txtSecDeviceNo;
        TextView simTripCurrentLoc, simTripLastUpdate, simTripCustomerName, simTripTransporterName, simTripChaufferMobile, simTripChaufferName;
        TabLayout allTabs;
        ImageView viewAdd, viewMinus;
        TabLayout.Tab tab1, tab2;
        ToggleButton toggleButton1,toggleButton2;
        View linearSimTracking, linearSimTrip;
        /**
         * Trip currently shown by this holder, 0 before its first bind. Bind uses it to clear
         * stale chauffeur text, and the detail task uses it to drop results for a trip that is no
         * longer shown.
         */
        int tripId;

        public DataVH(View itemView) {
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

            linearSimTracking = itemView.findViewById(R.id.linearSimTracking);
            linearSimTrip = itemView.findViewById(R.id.linearSimTrip);
        }
    }

    /**
     * First step of an unlock: asks the trip service whether the trip allows it. A true "Result"
     * opens showDialogTripPassword with the values collected here. status 2 logs the user out, and
     * any other failure toasts "Message". A null response or unparsable JSON shows nothing to the
     * user.
     */
    public class GetElockStatusDashboardService extends AsyncTask<String, String, String> {
        int tripID;
        String deviceNo, comapanyId, commandType, deviceType;
        boolean showProgress, isPasswordProtected;
        ToggleButton toggleButton;

        public GetElockStatusDashboardService(int tripID, String deviceNo, String comapanyId, String commandType, String deviceType, boolean isPasswordProtected, ToggleButton toggleButton, boolean showProgress) {
            this.tripID = tripID;
            this.deviceNo = deviceNo;
            this.comapanyId = comapanyId;
            this.commandType = commandType;
            this.deviceType = deviceType;
            this.isPasswordProtected = isPasswordProtected;
            this.showProgress = showProgress;
            this.toggleButton = toggleButton;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (showProgress)
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        /**
         * Runs off the UI thread and returns the raw response, which onPostExecute parses on the
         * UI thread.
         */
        protected String doInBackground(String... strings) {
            String userId = sharedPreferences.getString("userId", "");
            String url = "";
            String response = "";
            UserDetailsPojo objUserDetailsPojo = GlobalVariables.userDetailsPojo;
            // Only the trip id is sent; the device, company, command and type fields are passed
            // along to the password dialog.
            url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.CheckTripStatus + "tripId=" + tripID;

            url = url.replaceAll(" ", "%20");
            response = UrlHit.getData(context, url);
            return response;

        }

        protected void onPostExecute(String results) {
            super.onPostExecute(results);
            if (showProgress)
                MyProgressBar.getInstance().dismissProgressDialog();
            // The global network flag is read after the request has finished; when it is false
            // only a "No network" toast appears, whatever the response was.
            if (GlobalVariables.isNetworkAvail) {
                if (results != null) {
                    try {
                        JSONObject objresultObject = new JSONObject(results);
                        // Keys are case-sensitive: this endpoint answers with "Result" and
                        // "Message". getBoolean throws JSONException when the key is missing, and
                        // the catch below only prints it.
                        if (objresultObject.getBoolean("Result")) {
                            showDialogTripPassword(tripID, deviceNo, comapanyId, isPasswordProtected, commandType, deviceType, toggleButton);
                        } else {
                            if (objresultObject.optInt("status") == 2) {
                                //invalid user
                                CommonFunction.LogoutEvent(context);
                            } else {
                                Toast.makeText(context, objresultObject.getString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException objException) {
                        objException.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends an unlock command with a password to the vehicle service. This endpoint answers with
     * lowercase "result" and "description". Success and failure both toast "description", except
     * status 2, which logs out. refreshAll runs after every response that parses, including the
     * logout branch.
     */
    public class GetElockUnlockStatusService extends AsyncTask<String, String, String> {
        int tripID;
        String deviceNo, comapanyId, commandType, deviceType, password;
        boolean showProgress;

        public GetElockUnlockStatusService(int tripID, String deviceNo, String comapanyId, String commandType, String password, String deviceType, boolean showProgress) {
            this.tripID = tripID;
            this.deviceNo = deviceNo;
            this.comapanyId = comapanyId;
            this.commandType = commandType;
            this.password = password;
            this.deviceType = deviceType;
            this.showProgress = showProgress;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (showProgress)
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        protected String doInBackground(String... strings) {
            String userId = sharedPreferences.getString("userId", "");
            String url = "";
            String response = "";
            UserDetailsPojo objUserDetailsPojo = GlobalVariables.userDetailsPojo;
            // Only the password goes through encodeQueryValue; the other values are concatenated
            // as they are, and only their spaces are turned into %20 on the next line. A password
            // "a b" is sent as "a%20b", and the replaceAll does not touch it again.
            url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.unloackDeviceCommand + "deviceNo=" + deviceNo + "&commandType=" + commandType + "&companyId=" + comapanyId + "&password=" + encodeQueryValue(password) + "&device_Type=" + deviceType;

            url = url.replaceAll(" ", "%20");
            response = UrlHit.getData(context, url);
            return response;

        }

        protected void onPostExecute(String results) {
            super.onPostExecute(results);
            if (showProgress)
                MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail) {
                if (results != null) {
                    try {
                        JSONObject objresultObject = new JSONObject(results);
                        if (objresultObject.getBoolean("result")) {

                            Toast.makeText(context, objresultObject.getString("description"), Toast.LENGTH_SHORT).show();
                        } else {
                            if (objresultObject.optInt("status") == 2) {
                                //invalid user
                                CommonFunction.LogoutEvent(context);
                            } else {
                                Toast.makeText(context, objresultObject.getString("description"), Toast.LENGTH_SHORT).show();
                            }
                        }
                        fragment.refreshAll();

                    } catch (JSONException objException) {
                        objException.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Final unlock step: sends the trip password, the protection flag, the command and the device
     * to the trip service. A true "Result" toasts "Description"; otherwise status 2 logs out and
     * other failures toast "Message". refreshAll is reached for every parsed response, including
     * the logout branch. The toggle passed in is stored but not changed here.
     */
    public class GetElockTripPasswordStatusService extends AsyncTask<String, String, String> {
        int tripID;
        String deviceNo, comapanyId, commandType, deviceType, password;
        boolean showProgress, passwordProtected;
        ToggleButton toggleButton;

        public GetElockTripPasswordStatusService(int tripID, String deviceNo, String comapanyId, boolean passwordProtected, String commandType, String password, String deviceType, ToggleButton toggleButton, boolean showProgress) {
            this.tripID = tripID;
            this.deviceNo = deviceNo;
            this.comapanyId = comapanyId;
            this.passwordProtected = passwordProtected;
            this.commandType = commandType;
            this.password = password;
            this.deviceType = deviceType;
            this.showProgress = showProgress;
            this.toggleButton = toggleButton;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (showProgress)
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        protected String doInBackground(String... strings) {
            String userId = sharedPreferences.getString("userId", "");
            String url = "";
            String response = "";
            UserDetailsPojo objUserDetailsPojo = GlobalVariables.userDetailsPojo;
            // The boolean passwordProtected is written as "true" or "false", and the user id comes
            // from the preferences file opened in the constructor. Only the password is
            // percent-encoded.
            url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.UnlockDeviceTripPassword + "TripID=" + tripID + "&CompanyId=" + comapanyId + "&Password=" + encodeQueryValue(password) + "&PasswordProtected=" + passwordProtected + "&Command=" + commandType + "&DeviceNo=" + deviceNo + "&DeviceType=" + deviceType + "&Userid=" + userId;

            url = url.replaceAll(" ", "%20");
            response = UrlHit.getData(context, url);
            return response;

        }

        protected void onPostExecute(String results) {
            super.onPostExecute(results);
            if (showProgress)
                MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail) {
                if (results != null) {
                    try {
                        JSONObject objresultObject = new JSONObject(results);
                        if (objresultObject.getBoolean("Result")) {
                            Toast.makeText(context, objresultObject.getString("Description"), Toast.LENGTH_SHORT).show();
                            fragment.refreshAll();
                        } else {
                            if (objresultObject.optInt("status") == 2) {
                                //invalid user
                                CommonFunction.LogoutEvent(context);
                            } else {
                                Toast.makeText(context, objresultObject.getString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                        fragment.refreshAll();

                    } catch (JSONException objException) {
                        objException.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks the trip service to close a trip by force for the current user. refreshAll runs only
     * when "Result" is true, otherwise status 2 logs out and any other value toasts "Message".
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

        protected String doInBackground(String... strings) {
            String userId = sharedPreferences.getString("userId", "");
            String url = "";
            String response = "";
            UserDetailsPojo objUserDetailsPojo = GlobalVariables.userDetailsPojo;
            // TripId arrives as a string already, built with String.valueOf from the numeric id in
            // the force-close handler.
            url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.ElockForcefullyCloseTrip + "TripId=" + TripId + "&UserId=" + userId;
            url = url.replaceAll(" ", "%20");
            response = UrlHit.getData(context, url);
            Log.i("response submit", response);
            return response;

        }

        protected void onPostExecute(String results) {
            super.onPostExecute(results);
            if (showProgress)
                MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail) {
                if (results != null) {
                    try {
                        JSONObject objresultObject = new JSONObject(results);
                        if (objresultObject.getBoolean("Result")) {
                            Toast.makeText(context, objresultObject.getString("Message"), Toast.LENGTH_SHORT).show();
                            fragment.refreshAll();

                        } else {
                            if (objresultObject.optInt("status") == 2) {
                                //invalid user
                                CommonFunction.LogoutEvent(context);
                            } else {
                                Toast.makeText(context, objresultObject.getString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException objException) {
                        objException.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the tracking details for one trip into an expanded row. Each call builds its own list
     * from the "Data" array, then writes into the holder only if it still shows tripID, because
     * the holder may have been rebound while the request was running.
     */
    public class GetElockTripDashboardDetailsService extends AsyncTask<String, String, String> {
        int tripID;
        /**
         * Per-task buffer, filled during parsing and read right after. It does not outlive the
         * task.
         */
        ArrayList<ElockTripListDataPojo> objSimList = new ArrayList<>();
        DataVH holder;
        boolean showProgress;

        public GetElockTripDashboardDetailsService(int tripID, DataVH holder, boolean showProgress) {
            this.tripID = tripID;
            this.holder = holder;
            this.showProgress = showProgress;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (showProgress)
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        protected String doInBackground(String... strings) {
            String userId = sharedPreferences.getString("userId", "");
            String url = "";
            String response = "";
            UserDetailsPojo objUserDetailsPojo = GlobalVariables.userDetailsPojo;
            url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetTrackingDataByTripId + "tripId=" + tripID;
            url = url.replaceAll(" ", "%20");
            response = UrlHit.getData(context, url);
            return response;

        }

        protected void onPostExecute(String results) {
            super.onPostExecute(results);
            if (showProgress)
                MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail) {
                if (results != null) {
                    try {
                        JSONObject objresultObject = new JSONObject(results);
                        if (objresultObject.getBoolean("Result")) {
                            JSONArray jsonArray = objresultObject.getJSONArray("Data");
                            // Every listed key is read with getString, so a single missing field
                            // throws JSONException and ends parsing before any view is updated.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject docObjectJO = jsonArray.getJSONObject(i);
                                ElockTripListDataPojo objStopSimCard = new ElockTripListDataPojo();
                                objStopSimCard.setATD(docObjectJO.getString("ATD"));
                                objStopSimCard.setChauffeurMob(docObjectJO.getString("chauffeurMob"));
                                objStopSimCard.setChauffeurName(docObjectJO.getString("chauffeurName"));
                                objStopSimCard.setClientName(docObjectJO.getString("clientName"));
                                objStopSimCard.setCurLon(docObjectJO.getString("curLon"));
                                objStopSimCard.setCurlat(docObjectJO.getString("curlat"));
                                objStopSimCard.setDeviceDatetime(docObjectJO.getString("deviceDatetime"));
                                objStopSimCard.setLegendIcon(docObjectJO.getString("legendIcon"));
                                objStopSimCard.setLocation(docObjectJO.getString("location"));
                                objStopSimCard.setRegistrationNo(docObjectJO.getString("registrationNo"));
                                objStopSimCard.setTransporterName(docObjectJO.getString("transporterName"));
                                objSimList.add(objStopSimCard);

                            }
                            // A holder rebound to another trip meanwhile is left alone.
                            if (holder.tripId != tripID) {
                                return;
                            }
                            // Each entry overwrites the same six views, so with three entries the
                            // row shows the third one. An empty "Data" array leaves the texts
                            // unchanged, including the chauffeur fields that the edit intent
                            // reads.
                            for (int i = 0; i < objSimList.size(); i++) {
                                holder.simTripCurrentLoc.setText(objSimList.get(i).getLocation());
                                holder.simTripLastUpdate.setText(objSimList.get(i).getDeviceDatetime());
                                holder.simTripChaufferName.setText(objSimList.get(i).getChauffeurName());
                                holder.simTripChaufferMobile.setText(objSimList.get(i).getChauffeurMob());
                                holder.simTripCustomerName.setText(objSimList.get(i).getClientName());
                                holder.simTripTransporterName.setText(objSimList.get(i).getTransporterName());

                            }
                        } else {
                            if (objresultObject.optInt("status") == 2) {
                                //invalid user
                                CommonFunction.LogoutEvent(context);
                            } else {
                                Toast.makeText(context, objresultObject.getString("Message"), Toast.LENGTH_SHORT).show();
                                // Empties the per-task buffer after the error toast; no views are
                                // changed on this path.
                                objSimList.clear();
                            }
                        }
                    } catch (JSONException objException) {
                        objException.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
