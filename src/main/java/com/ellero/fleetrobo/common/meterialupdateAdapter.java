/*
 * Shows a list of meterialupdateDatamodel items in the meterialupdaterow layout, each row with a
 * material name, a quantity and an editable field. Text typed into the field is written back into
 * the matching model through setEditTextValue, so the list itself holds the user's entries. The
 * list sits in a static field that each new adapter replaces, which lets other code read the
 * edited values from meterialupdateAdapter.editModelArrayList.
 */
package com.ellero.fleetrobo.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.ellero.fleetrobo.R;

import java.util.ArrayList;

public class meterialupdateAdapter extends ArrayAdapter<meterialupdateDatamodel> {


    public static ArrayList<meterialupdateDatamodel> editModelArrayList;

    Context mContext;

    public meterialupdateAdapter(Context context, ArrayList<meterialupdateDatamodel> editModelArrayList) {
        super(context, R.layout.meterialupdaterow, editModelArrayList);

        // Because the field is static, building a second adapter also points the first adapter's
        // getCount, getItem and getView at the new list.
        this.editModelArrayList = editModelArrayList;

        mContext = context;
    }

    @Override
    public int getCount() {
        return editModelArrayList.size();
    }

    @Override
    public meterialupdateDatamodel getItem(int position) {
        return editModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {



        final ViewHolder viewHolder;


        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.meterialupdaterow, parent, false);

            viewHolder.meterialvalue = (TextView) convertView.findViewById(R.id.meterialvalue);
            viewHolder.ordervalue = (TextView) convertView.findViewById(R.id.ordervalue);
            viewHolder.actualorderval = (EditText) convertView.findViewById(R.id.actualorderval);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        meterialupdateDatamodel currentListData = getItem(position);

        viewHolder.meterialvalue.setText(currentListData.meterialname);
        viewHolder.ordervalue.setText(currentListData.qualtityvalue);

        // A recycled row still carries the watcher bound to its previous position; removing it
        // before setText keeps this row's text from being written into the old row's model.
        if (viewHolder.watcher != null) {
            viewHolder.actualorderval.removeTextChangedListener(viewHolder.watcher);
        }
        viewHolder.actualorderval.setText(editModelArrayList.get(position).getEditTextValue());
        // keep the typed actual quantity in the model
        viewHolder.watcher = new TextWatcher() {

            // The watcher captures this call's position and copies the field's full text into that
            // model on each change; for example, typing "12" stores "1" and then "12".
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                editModelArrayList.get(position).setEditTextValue(viewHolder.actualorderval.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        viewHolder.actualorderval.addTextChangedListener(viewHolder.watcher);




        return convertView;

    }


    private static class ViewHolder {

        TextView meterialvalue, ordervalue;
        EditText actualorderval;
        TextWatcher watcher;


    }


}
