/*
 * Receives GCM push messages, turns each JSON payload into a one-line command status text and
 * posts it as a notification, and stores the device registration id when registration completes.
 * onMessage parses the "message" extra and hands the composed text to sendNotification, which
 * picks the tap target from the is_login flag in the FRUser_Details preferences that
 * SplashActivity also reads and clears. onRegistered writes the id both to GlobalVariables.RegID
 * and to the ah_firebase preferences under regId, where SplashActivity reads it back when its
 * Config.regID is still empty.
 */
package com.ellero.fleetrobo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ellero.fleetrobo.activity.LoginActivity;
import com.ellero.fleetrobo.activity.MainActivity;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.google.android.gcm.GCMBaseIntentService;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {

    /**
     * Instance field, so it keeps the raw payload of the most recent message between calls.
     */
    String message;
    private static final String TAG = "GCMIntentService";

    /**
     * A single fixed id means every new notification replaces the one already shown instead of
     * stacking beside it.
     */
    public static final int NOTIFICATION_ID = 100;

    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    public GCMIntentService() {
        super();
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        try {
            Log.i(TAG, "Received message");
            // The extra must be a JSON object string holding response, commandCode and regNo; a
            // null extra or any missing key throws, the catch below only prints it, and no
            // notification is posted.
            message = intent.getStringExtra("message");
            JSONObject jsonObject = new JSONObject(message);
            String response = jsonObject.getString("response");
            String commandCode = jsonObject.getString("commandCode");
            String regNo = jsonObject.getString("regNo");

            // Only response is lowercased, so commandCode "X", response "SUCCESS" and regNo "R1"
            // give "X command execution success for device R1".
            String msg = commandCode + " command execution " + response.toLowerCase() + " for device " + regNo;

            sendNotification(msg, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onError(Context context, String errorId) {
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {

        Log.i(TAG, "GCM Received recoverable error: " + errorId);
        return super.onRecoverableError(context, errorId);
    }

    @Override
    protected void onRegistered(Context context, String regId) {
        Log.i(TAG, "GCM Device registered: regId = " + regId);
        GlobalVariables.RegID = regId;
        // apply writes asynchronously; the regId key here is the one SplashActivity reads from the
        // same ah_firebase file.
        getSharedPreferences("ah_firebase", MODE_PRIVATE).edit().putString("regId", regId).apply();
    }

    @Override
    protected void onUnregistered(Context context, String regId) {
    }

    private void sendNotification(String msg, Context context) {

        Log.e("GCMIntentServiceNotif: ", "" + msg);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The same is_login flag is checked in SplashActivity.checkLogin, and SplashActivity's
        // clearData removes it together with the rest of FRUser_Details, so after a wipe taps lead
        // to LoginActivity.
        Boolean flag = Boolean.valueOf(getSharedPreferences("FRUser_Details", MODE_PRIVATE).getBoolean("is_login", false));

        // Open the main screen when logged in, otherwise the login screen
        Intent mIntent;
        if (flag) {
            mIntent = new Intent(GCMIntentService.this, MainActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            mIntent = new Intent(GCMIntentService.this, LoginActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 0, so the
        // replacing notification always carries the target chosen on this call.
        PendingIntent pending = PendingIntent.getActivity(context, 0,
                mIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Bitmap picture = BitmapFactory.decodeResource(context.getResources(), R.drawable.fleetrobo_icon);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        NotificationCompat.InboxStyle style1 = new NotificationCompat.InboxStyle();

        Notification notify;
        mBuilder
                .setSmallIcon(R.drawable.notification_icon)
                .setTicker("FleetRobo")
                .setWhen(0)
                .setAutoCancel(true)
                .setContentIntent(pending)
                .setLargeIcon(picture)
                .setContentText(msg)
                .setSound(sound);
        // setColor is only applied on Lollipop and later; older releases build the notification
        // without an accent colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setColor(getResources().getColor(R.color.notificationBg));
        }
        notify = mBuilder.build();
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, notify);
    }
}
