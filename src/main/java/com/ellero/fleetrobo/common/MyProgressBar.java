/*
 * A lazily created singleton holds at most one dialog and shows and dismisses only on the main
 * thread, posting there from other threads. A counter of dismiss calls lets a show posted from a
 * background thread be dropped when a dismiss came after it, so a request that ends before the
 * post runs leaves no dialog open.
 */
package com.ellero.fleetrobo.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The one busy dialog of the app, shown while a request runs. Showing a new one closes the one
 * open; closing is allowed from any thread and when nothing is open.
 */
public class MyProgressBar {

    private static MyProgressBar myProgressBar;

    /**
     * volatile, so a background thread in closeProgressDialog sees the dialog the main thread set
     * last.
     */
    private volatile ProgressDialog progressDialog;
    private Handler mainHandler;
    /**
     * Only a change in this count between a snapshot and its check matters, not its value.
     */
    private final AtomicInteger dismissRequests = new AtomicInteger();

    private MyProgressBar() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized MyProgressBar getInstance() {
        if (myProgressBar == null) {
            myProgressBar = new MyProgressBar();
        }
        return myProgressBar;
    }

    public void showProgressDialog(final Context context, final String title, final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(context, title, message);
        } else {
            // If a dismiss arrives before the posted show runs, the count differs and the show is
            // skipped, e.g. snapshot 4, the dismiss makes 5, and no dialog opens.
            final int requestsBefore = dismissRequests.get();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (dismissRequests.get() == requestsBefore) {
                        show(context, title, message);
                    }
                }
            });
        }
    }

    private void show(Context context, String title, String message) {
        // Closing first keeps a single dialog open; a finishing activity gets no new dialog, since
        // its window is going away.
        closeProgressDialog();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        progressDialog = dialog;
    }

    public void dismissProgressDialog() {
        dismissRequests.incrementAndGet();
        closeProgressDialog();
    }

    private void closeProgressDialog() {
        final ProgressDialog dialog = progressDialog;
        // Taking and clearing the field before the dismiss makes a second close find null and
        // return.
        progressDialog = null;
        if (dialog == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismiss(dialog);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismiss(dialog);
                }
            });
        }
    }

    private static void dismiss(ProgressDialog dialog) {
        // isShowing skips a dialog that was already dismissed another way.
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The screen that showed it is already gone, and its window with it.
            }
        }
    }
}
