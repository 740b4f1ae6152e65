package com.ellero.fleetrobo.registrationnumbermodule;

import android.content.Context;

/**
 * The registration suggestions of the live screens (Live Tracking, Live Chasing): the same
 * company-wide suggestions as RegisterAutoCompleteAdapter.
 */
public class RegisterAutoCompleteLiveTrackingAdapter extends RegisterAutoCompleteAdapter {

    public RegisterAutoCompleteLiveTrackingAdapter(Context context, String companyId) {
        super(context, companyId);
    }
}
