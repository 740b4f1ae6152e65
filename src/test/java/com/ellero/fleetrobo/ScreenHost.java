package com.ellero.fleetrobo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ellero.fleetrobo.activity.MainActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Small helpers the area tests share to reach and drive the app's screens: the drawer of MainActivity (reached
 * through the app's own login, {@link Phone#logIn}), its content area contentmain, and the views on a screen.
 */
public final class ScreenHost {

    private ScreenHost() {
    }

    /** The title MainActivity's toolbar shows. */
    public static String title(Activity main) {
        return ((TextView) main.findViewById(R.id.title)).getText().toString();
    }

    /**
     * Opens the drawer and taps its header, then its child when one is named (the header only when it is not
     * expanded yet), as ExpandableListView delivers a user's taps; returns the screen then shown in contentmain,
     * with its work run to rest.
     */
    public static Fragment fromDrawer(MainActivity main, String header, String child) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        ExpandableListView drawer = main.findViewById(R.id.lvexpnd);
        ExpandableListAdapter adapter = drawer.getExpandableListAdapter();
        int group = 0;
        while (!header.equals(adapter.getGroup(group))) {
            group++;
        }
        if (child == null || !drawer.isGroupExpanded(group)) {
            tap(drawer, ExpandableListView.getPackedPositionForGroup(group));
        }
        if (child != null) {
            int position = 0;
            while (!child.equals(adapter.getChild(group, position))) {
                position++;
            }
            tap(drawer, ExpandableListView.getPackedPositionForChild(group, position));
        }
        TestSupport.settle();
        return shown(main);
    }

    /** Taps the drawer entry at a packed position, on the row its adapter binds for it. */
    private static void tap(ExpandableListView drawer, long packed) {
        int flat = drawer.getFlatListPosition(packed);
        ExpandableListAdapter adapter = drawer.getExpandableListAdapter();
        int group = ExpandableListView.getPackedPositionGroup(packed);
        View row = ExpandableListView.getPackedPositionType(packed) == ExpandableListView.PACKED_POSITION_TYPE_CHILD
                ? adapter.getChildView(group, ExpandableListView.getPackedPositionChild(packed), false, null, drawer)
                : adapter.getGroupView(group, false, null, drawer);
        drawer.performItemClick(row, flat, drawer.getItemIdAtPosition(flat));
    }

    /** Home pressed: the system pauses MainActivity, saves its state and stops it; {@link #returnTo} brings it back. */
    public static void toBackground(Activity main) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, new Bundle());
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
    }

    /** The return to MainActivity from a screen it started: the system pauses and resumes it, its fragments with it. */
    public static void returnTo(Activity main) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        TestSupport.settle();
    }

    /** Opens a screen in the host's contentmain, as MainActivity.replaceFragment does, and lets it load. */
    public static <T extends Fragment> T open(Activity host, T fragment) {
        put(host, fragment);
        TestSupport.settle();
        return fragment;
    }

    /** Puts a screen into the host's contentmain, as MainActivity.replaceFragment does, running nothing further. */
    public static void put(Activity host, Fragment fragment) {
        host.getFragmentManager().beginTransaction().replace(R.id.contentmain, fragment).commit();
        host.getFragmentManager().executePendingTransactions();
    }

    /** The screen now shown in contentmain. */
    public static Fragment shown(Activity host) {
        host.getFragmentManager().executePendingTransactions();
        return host.getFragmentManager().findFragmentById(R.id.contentmain);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void click(View root, int id) {
        click(root.findViewById(id));
    }

    /** Runs a click as the user's tap does, then the work it starts. */
    public static void click(View view) {
        view.performClick();
        TestSupport.settle();
    }

    /** The rows of the screen's list, each row as its adapter binds it. */
    public static ArrayList<View> rows(View screen) {
        ListView list = (ListView) screen.findViewById(R.id.listview);
        ArrayList<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** The list laid out 1080 wide and height high, so that it binds the rows that fit. */
    public static <T extends View> T laidOut(T list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    /** The map of the screen's MapFragment routeMap. */
    public static GoogleMap map(Activity screen) {
        final GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.routeMap)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** Taps the marker on the screen's map and returns the dialog it opens. */
    public static AlertDialog tap(Activity screen, GoogleMap map, Marker marker) {
        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        View mapView = ((ViewGroup) screen.findViewById(R.id.routeMap)).getChildAt(0);
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Work the screens do on plain threads (icon downloads, suggestion filtering): waits until it shows. */
    public static void waitFor(Callable<Boolean> shown) throws Exception {
        long limit = System.currentTimeMillis() + 10000;
        while (!shown.call()) {
            if (System.currentTimeMillis() >= limit) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Sets the date in the date picker shown last and confirms it. */
    public static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the time in the time picker shown last and confirms it. */
    public static void pickTime(int hour, int minute) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a view whose checks answer with a Snackbar, and returns the text of the Snackbar then
     * shown over the activity's screen (before it times out), or null.
     */
    public static String snackbarOnClick(Activity activity, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ArrayList<View> bars = new ArrayList<>();
        collectSnackbars(activity.getWindow().getDecorView(), bars);
        return bars.isEmpty() ? null : ((TextView) bars.get(bars.size() - 1)).getText().toString();
    }

    private static void collectSnackbars(View view, ArrayList<View> found) {
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectSnackbars(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The first list under a view (the list of a dialog's choices). */
    public static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A touch on the view, as a user's tap on a spinner before picking from it. */
    public static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        view.dispatchTouchEvent(down);
        down.recycle();
    }
}
