package com.ellero.fleetrobo.adapter;

import android.content.Context;

import com.ellero.fleetrobo.pojo.ElockDevicePojo;

import java.util.ArrayList;

/**
 * The e-lock device suggestions of the Create Trip page, shared by its primary and secondary
 * device fields. The items are the device names; the devices they came from stay beside them, and
 * the page looks the picked name up there for its id.
 */
public class AutoCompleteDeviceAdapter extends AutoCompleteStringAdapter {
    ArrayList<ElockDevicePojo> list;

    public AutoCompleteDeviceAdapter(Context context, int resource, int textViewResourceId, ArrayList<String> deviceList, ArrayList<ElockDevicePojo> list) {
        super(context, resource, textViewResourceId, deviceList);
        this.list = list;
    }
}
