// Stand-in for the GCM client library's com.google.android.gcm.GCMRegistrar (no registry serves it). There is no
// push service here: register() makes the registration id on the device (kept in preferences, the same id until
// unregister) and delivers it, as the push service would, in a REGISTRATION intent to the app's
// <package>.GCMIntentService, whose GCMBaseIntentService hands it to onRegistered.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public final class GCMRegistrar {
    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";
    static final String EXTRA_UNREGISTERED = "unregistered";
    static final String EXTRA_ERROR = "error";
    static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String KEY_REG_ID = "regId";
    private static final String KEY_SENDERS = "senderIds";

    private GCMRegistrar() {
    }

    /** Asks for a registration id for these senders; it arrives in GCMIntentService.onRegistered. */
    public static void register(Context context, String... senderIds) {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No senderIds");
        }
        String senders = TextUtils.join(",", senderIds);
        prefs(context).edit().putString(KEY_SENDERS, senders).apply();
        String regId = getRegistrationId(context);
        if (regId.length() == 0) {
            regId = senders + ":" + UUID.randomUUID();
        }
        deliver(context, new Intent(ACTION_REGISTRATION).putExtra(EXTRA_REGISTRATION_ID, regId));
    }

    /** Drops the registration; GCMIntentService.onUnregistered gets the old id. */
    public static void unregister(Context context) {
        deliver(context, new Intent(ACTION_REGISTRATION).putExtra(EXTRA_UNREGISTERED, context.getPackageName()));
    }

    /** The registration id delivered last, or "" when not registered. */
    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY_REG_ID, "");
    }

    static void setRegistrationId(Context context, String regId) {
        prefs(context).edit().putString(KEY_REG_ID, regId).apply();
    }

    static String clearRegistrationId(Context context) {
        String old = getRegistrationId(context);
        prefs(context).edit().remove(KEY_REG_ID).apply();
        return old;
    }

    /** Registers again for the senders of the last register call (after a recoverable error). */
    static void retry(Context context) {
        String senders = prefs(context).getString(KEY_SENDERS, "");
        if (senders.length() > 0) {
            register(context, senders.split(","));
        }
    }

    private static void deliver(Context context, Intent intent) {
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
        context.startService(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
