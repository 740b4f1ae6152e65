/*
 * Backs a spinner whose rows each show a title and a checkbox, letting the user tick several
 * waypoints while the selection lives in the WaypointSpinnerPojo objects themselves. The closed
 * view and the drop-down both go through getCustomView, which reuses rows through a ViewHolder,
 * and the isFromView flag keeps programmatic checkbox updates from writing back into the list.
 */
package com.ellero.fleetrobo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.pojo.WaypointSpinnerPojo;

import java.util.ArrayList;
import java.util.List;

public class WaypointSpinnerAdapter extends ArrayAdapter<WaypointSpinnerPojo> {

    private Context mContext;
    private ArrayList<WaypointSpinnerPojo> listState;
    private WaypointSpinnerAdapter myAdapter;
    private boolean isFromView = false;

    public WaypointSpinnerAdapter(Context context, int resource, List<WaypointSpinnerPojo> waypointSpinnerPojos) {
        super(context, resource, waypointSpinnerPojos);
        this.mContext = context;
        // The cast needs the caller to pass an ArrayList; another List type throws
        // ClassCastException. The same list object is handed to ArrayAdapter.
        this.listState = (ArrayList<WaypointSpinnerPojo>) waypointSpinnerPojos;
        this.myAdapter = this;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            LayoutInflater layoutInflator = LayoutInflater.from(mContext);
            // Inflated once per new row; recycled rows skip straight to the ViewHolder stored as
            // the view's tag.
            convertView = layoutInflator.inflate(R.layout.spinner_item1, null);
            holder = new ViewHolder();
            holder.mTextView = (TextView) convertView.findViewById(R.id.text);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTextView.setText(listState.get(position).getTitle());

        // To check whether the checked event fires from getview() or user input
        isFromView = true;
        // On a recycled row the old listener, still bound to the previous position, is attached
        // during this call, so without the flag it would copy this row's state onto that earlier
        // item.
        holder.mCheckBox.setChecked(listState.get(position).isSelected());
        isFromView = false;

        // Position 0 keeps its title but hides its checkbox, so the user cannot tick it.
        if ((position == 0)) {
            holder.mCheckBox.setVisibility(View.INVISIBLE);
        } else {
            holder.mCheckBox.setVisibility(View.VISIBLE);
        }
        holder.mCheckBox.setTag(position);
        holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                int getPosition = (Integer) buttonView.getTag();

                // Only user taps reach here with the flag false; both branches store isChecked for
                // the position captured when this listener was created.
                if (!isFromView) {
                    if (isChecked) {
                        listState.get(position).setSelected(isChecked);
                    } else {
                        listState.get(position).setSelected(isChecked);
                    }
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView mTextView;
        private CheckBox mCheckBox;
    }
}
