/*
 * Binds a list of monitorDatamodel rows to the monitorrow layout, showing a registration number, a
 * hopper button and a status button per row. Each button's text and colour come from the row's
 * hopper and status strings. Their click handlers open either the updateVC or the Assignvc
 * fragment in the contentmain container and pass the row's identifiers in a Bundle. The hosting
 * context must be an Activity, since the handlers cast it to reach its fragment manager.
 */
package com.ellero.fleetrobo.common;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.fragment.LPAfragments.supervisor.Assignvc;
import com.ellero.fleetrobo.fragment.LPAfragments.supervisor.updateVC;

import java.util.ArrayList;

public class monitorAdapter extends ArrayAdapter<monitorDatamodel> {


    /**
     * The same list handed to the ArrayAdapter superclass; getCount and getItem read it directly.
     */
    private ArrayList<monitorDatamodel>dataSet;
    Context mContext;


    /**
     * Caches a row's child views so a recycled row skips findViewById; one instance is stored as
     * each row view's tag.
     */
    private static class ViewHolder
    {
        TextView registrationno;
        Button hopper;
        Button status;
        /**
         * The status button's default text colours, taken from the freshly inflated layout before
         * any change, so a recycled row that last showed Completed in another colour can be put
         * back to its original colours.
         */
        ColorStateList statusColors;

    }
    public monitorAdapter(Context context, ArrayList<monitorDatamodel> data) {
        super(context, R.layout.monitorrow, data);
        this.dataSet = data;
        this.mContext = context;


    }

    @Override
    public int getCount() {

        return dataSet.size();
    }

    @Override
    public monitorDatamodel getItem(int position) {

        return dataSet.get(position);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Get the data item for this position

        final monitorDatamodel item = getItem(position);
        ViewHolder viewHolder;


        // A new row is inflated and wired only when the ListView has none to recycle; otherwise
        // the holder is read back from the tag set below.
        if (convertView == null) {

            viewHolder=new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.monitorrow, parent, false);
            viewHolder.registrationno = convertView.findViewById(R.id.registrationno);
            viewHolder.hopper=convertView.findViewById(R.id.hopper);
            viewHolder.status=convertView.findViewById(R.id.status);
            viewHolder.statusColors=viewHolder.status.getTextColors();




            convertView.setTag(viewHolder);
        }else{

            viewHolder= (ViewHolder) convertView.getTag();
        }




        viewHolder.registrationno.setText(item.registartionno);
        viewHolder.hopper.setText(item.hopper);
        // Only the exact string "Assign" gets assigncolor; every other hopper value, such as
        // "Assigned", gets assignedcolor. hopper must be non-null because equals is called on it.
        if (item.hopper.equals("Assign")){
            viewHolder.hopper.setTextColor(mContext.getResources().getColor(R.color.assigncolor));
        }

        else {
            viewHolder.hopper.setTextColor(mContext.getResources().getColor(R.color.assignedcolor));

        }
        // Each branch sets text, colour and drawable, because a recycled row keeps whatever the
        // previous row set. An empty status shows nothing, "Update" shows the arrow drawable on
        // the right, and any other value is displayed as "Completed" in assignedcolor. status must
        // be non-null.
        if (item.status.equals("")){
            viewHolder.status.setText("");
            viewHolder.status.setTextColor(viewHolder.statusColors);
            viewHolder.status.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

        }
        else if (item.status.equals("Update")){
            viewHolder.status.setText("Update");
            viewHolder.status.setTextColor(viewHolder.statusColors);
            viewHolder.status.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.rightarr,0);

        }
        else {
            viewHolder.status.setText("Completed");
            viewHolder.status.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.assignedcolor));

        }

        // A new listener is set on every bind so it captures this position's item instead of the
        // one the recycled view showed before; a tap does nothing unless status is "Update".
        viewHolder.status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.status.equals("Update")){
                    // The cast needs mContext to be an Activity; any other Context throws
                    // ClassCastException here.
                    FragmentManager fragmentManager = ((Activity) mContext).getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    Fragment newFragment = new updateVC();
                    Bundle bundle = new Bundle();
                    bundle.putString("RegNo",item.registartionno );
                    bundle.putString("pointid",item.pointid );
                    bundle.putString("pointname",item.pointname );
                    bundle.putString("securityCheckId",item.securityCheckId );

                    newFragment.setArguments(bundle);
                    // Animations are set before replace because a transaction applies them only to
                    // operations added after the call; addToBackStack lets Back return to this
                    // list.
                    transaction.setCustomAnimations(R.animator.fragment_slide_left_enter,R.animator.fragment_slide_left_exit,R.animator.fragment_slide_right_enter,R.animator.fragment_slide_right_exit);
                    transaction.replace(R.id.contentmain, newFragment)
                            .addToBackStack(null)
                            .commit();
                }
            }
        });
        // Both "Assign" and "Assigned" open Assignvc with the same arguments except typevalue,
        // which carries the hopper text; any other hopper value makes the tap a no-op.
        viewHolder.hopper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.hopper.equals("Assign")){
                    FragmentManager fragmentManager = ((Activity) mContext).getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    Fragment newFragment = new Assignvc();
                    Bundle bundle = new Bundle();
                    bundle.putString("RegNo",item.registartionno );
                    bundle.putString("pointid",item.pointid );
                    bundle.putString("pointname",item.pointname );
                    bundle.putString("typevalue","Assign" );
                    bundle.putString("securityCheckId",item.securityCheckId );

                    newFragment.setArguments(bundle);
                    transaction.setCustomAnimations(R.animator.fragment_slide_left_enter,R.animator.fragment_slide_left_exit,R.animator.fragment_slide_right_enter,R.animator.fragment_slide_right_exit);
                    transaction.replace(R.id.contentmain, newFragment)
                            .addToBackStack(null)
                            .commit();
                }
                else if(item.hopper.equals("Assigned")){
                    FragmentManager fragmentManager = ((Activity) mContext).getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    Fragment newFragment = new Assignvc();
                    Bundle bundle = new Bundle();
                    bundle.putString("RegNo",item.registartionno );
                    bundle.putString("pointid",item.pointid );
                    bundle.putString("pointname",item.pointname );
                    bundle.putString("typevalue","Assigned" );
                    bundle.putString("securityCheckId",item.securityCheckId );

                    newFragment.setArguments(bundle);
                    transaction.setCustomAnimations(R.animator.fragment_slide_left_enter,R.animator.fragment_slide_left_exit,R.animator.fragment_slide_right_enter,R.animator.fragment_slide_right_exit);
                    transaction.replace(R.id.contentmain, newFragment)
                            .addToBackStack(null)
                            .commit();
                }
            }
        });

        return convertView;
    }
    }
