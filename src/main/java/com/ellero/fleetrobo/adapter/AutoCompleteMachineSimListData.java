package com.ellero.fleetrobo.adapter;

import android.content.Context;

import com.ellero.fleetrobo.pojo.MachineMappingAutoCompletePojo;

import java.util.ArrayList;

/**
 * The suggestions of the Vehicle SIM Mapping List page: the values of the field chosen to search
 * by. The mappings they came from stay beside them, and the page narrows its list to the picked
 * value's mappings.
 */
public class AutoCompleteMachineSimListData extends AutoCompleteStringAdapter {
    ArrayList<MachineMappingAutoCompletePojo> list;

    public AutoCompleteMachineSimListData(Context context, int resource, int textViewResourceId, ArrayList<String> dataList, ArrayList<MachineMappingAutoCompletePojo> list) {
        super(context, resource, textViewResourceId, dataList);
        this.list = list;
    }
}
