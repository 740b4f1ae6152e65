package com.ellero.fleetrobo.adapter;

import android.content.Context;

import com.ellero.fleetrobo.pojo.AutoCompleteMachineListPojo;

import java.util.ArrayList;

/**
 * The registration number suggestions of the Create Trip page (the company's machines for the
 * chosen trip type). The items are the numbers; the machines they came from stay beside them, and
 * the page looks the picked number up there for its device.
 */
public class AutoCompleteRegAdapter extends AutoCompleteStringAdapter {
    ArrayList<AutoCompleteMachineListPojo> list;

    public AutoCompleteRegAdapter(Context context, int resource, int textViewResourceId, ArrayList<String> regList, ArrayList<AutoCompleteMachineListPojo> list) {
        super(context, resource, textViewResourceId, regList);
        this.list = list;
    }
}
