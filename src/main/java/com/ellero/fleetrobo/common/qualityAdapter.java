/*
 * Binds qualityDatamodel rows to the qualityrow layout, showing registration number, status and an
 * action button with a right arrow. Tapping the button replaces the contentmain container with an
 * upload fragment when the row's status is "Pending" and with a details fragment otherwise. It
 * passes RegNo and securitycheckid in a Bundle and adds the step to the back stack. The context
 * must be an Activity for the fragment manager cast to work.
 */
package com.ellero.fleetrobo.common;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.fragment.LPAfragments.QualityCheck.uploadVC;
import com.ellero.fleetrobo.fragment.LPAfragments.QualityCheck.viewuploaddetailsVC;

import java.util.ArrayList;

public class qualityAdapter extends ArrayAdapter<qualityDatamodel> {


    /**
     * The same list given to the superclass; getCount and getItem read it directly.
     */
    private ArrayList<qualityDatamodel>dataSet;
    Context mContext;


    private static class ViewHolder
    {
        TextView registrationno;
        TextView status;
        Button Actions;

    }
    public qualityAdapter(Context context, ArrayList<qualityDatamodel> data) {
        super(context, R.layout.qualityrow, data);
        this.dataSet = data;
        this.mContext = context;


    }

    @Override
    public int getCount() {

        return dataSet.size();
    }

    @Override
    public qualityDatamodel getItem(int position) {

        return dataSet.get(position);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Get the data item for this position

        final qualityDatamodel item = getItem(position);
        ViewHolder viewHolder;


        // A new row is inflated and its views cached in a ViewHolder tag only when no recycled
        // view is supplied.
        if (convertView == null) {

            viewHolder=new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.qualityrow, parent, false);
            viewHolder.registrationno = convertView.findViewById(R.id.qualityregistrationno);
            viewHolder.status=convertView.findViewById(R.id.qualitystatus);
            viewHolder.Actions=convertView.findViewById(R.id.qualityActions);
            convertView.setTag(viewHolder);
        }else{

            viewHolder= (ViewHolder) convertView.getTag();
        }




        viewHolder.registrationno.setText(item.registartionno);
        viewHolder.status.setText(item.status);
        viewHolder.Actions.setText(item.actions);
        // The arrow drawable is set on every bind, so every row shows it whatever its actions
        // text.
        viewHolder.Actions.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.rightarr,0);
        // The listener is replaced on each bind so it refers to this position's item rather than
        // the row the recycled view last showed.
        viewHolder.Actions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact, case-sensitive string "Pending" goes to uploadVC; any other
                // status, including empty, goes to viewuploaddetailsVC. status must be non-null
                // since equals is called on it.
                if(item.status.equals("Pending")){
                    FragmentManager fragmentManager = ((Activity) mContext).getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    Fragment newFragment = new uploadVC();
                    Bundle bundle = new Bundle();
                    bundle.putString("RegNo",item.registartionno );
                    // The argument key is spelled securitycheckid in both branches; Bundle keys
                    // are case-sensitive, so the receiving fragment has to read this exact
                    // spelling.
                    bundle.putString("securitycheckid",item.securityCheckId );

                    newFragment.setArguments(bundle);
                    // Custom animations are set before replace because they apply only to
                    // operations added after the call.
                    transaction.setCustomAnimations(R.animator.fragment_slide_left_enter,R.animator.fragment_slide_left_exit,R.animator.fragment_slide_right_enter,R.animator.fragment_slide_right_exit);
                    transaction.replace(R.id.contentmain, newFragment)
                            .addToBackStack(null)
                            .commit();
                }
                else{
                    FragmentManager fragmentManager = ((Activity) mContext).getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    Fragment newFragment = new viewuploaddetailsVC();
                    Bundle bundle = new Bundle();
                    bundle.putString("RegNo",item.registartionno );
                    bundle.putString("securitycheckid",item.securityCheckId );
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
