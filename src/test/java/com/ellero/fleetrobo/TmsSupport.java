package com.ellero.fleetrobo;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of "Transport Management System" and "Setup" share beyond ScreenHost: finding
 * what the user sees and answering the screens they start.
 */
final class TmsSupport {

    private TmsSupport() {
    }

    /** Picks the entry of a spinner or list shown with this text, as the user's choice. */
    static void select(AdapterView<?> view, String text) {
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(view.getAdapter().getItem(i)))) {
                view.setSelection(i);
                TestSupport.settle();
                return;
            }
        }
        throw new AssertionError(text + " is not offered");
    }

    /**
     * Picks a suggestion of an autocomplete field, as a tap on it does: the field takes its text and
     * its listener hears of the pick from the list of suggestions.
     */
    static void pickSuggestion(AutoCompleteTextView field, String text) {
        field.requestFocus();
        field.setText(text);
        // the suggestions are filtered on the field's own thread and handed back to the main one
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && !text.equals(suggestion(field, 0)); ) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.yield();
        }
        ListView suggestions = new ListView(field.getContext());
        suggestions.setAdapter(field.getAdapter());
        for (int i = 0; field.getAdapter() != null && i < field.getAdapter().getCount(); i++) {
            if (text.equals(suggestion(field, i))) {
                field.setText(suggestion(field, i), false);
                field.getOnItemClickListener().onItemClick(suggestions, null, i, i);
                TestSupport.settle();
                return;
            }
        }
        throw new AssertionError(text + " is not suggested");
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        collect(view, found);
        return found;
    }

    private static void collect(View view, List<String> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The rows a list shows, each as its visible texts, after laying it out. */
    static List<List<String>> rows(ViewGroup list) {
        ScreenHost.laidOut(list, 20000);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** The text a suggestion puts into its field, or null when there is none at that place. */
    private static String suggestion(AutoCompleteTextView field, int i) {
        if (field.getAdapter() == null || field.getAdapter().getCount() <= i) {
            return null;
        }
        Object item = field.getAdapter().getItem(i);
        return ((android.widget.Filterable) field.getAdapter()).getFilter().convertResultToString(item).toString();
    }

    /** The text of the latest Toast. */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The Activity a screen started for a result, with that request. */
    static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        assertNotNull(view);
        return view;
    }

    static ListView listView(View root, int id) {
        return find(root, id);
    }

    static RecyclerView recycler(View root, int id) {
        return find(root, id);
    }

    static Spinner spinner(View root, int id) {
        return find(root, id);
    }

    /**
     * Ticks the entries with these titles in the multi-select spinner's open dialog and presses OK,
     * as the user does.
     */
    static void tickAndConfirm(String... titles) {
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog is open", dialog);
        ListView list = ScreenHost.findList(dialog.getWindow().getDecorView());
        rows(list);
        for (String title : titles) {
            boolean found = false;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (title.equals(((TextView) list.getChildAt(i)).getText().toString())) {
                    list.performItemClick(list.getChildAt(i), i, i);
                    found = true;
                }
            }
            if (!found) {
                throw new AssertionError(title + " is not offered");
            }
        }
        ScreenHost.click(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Answers the place search a screen started (the Places picker): types the place as the user
     * does, searches, and hands the picker's answer back to the screen.
     */
    static void pickPlace(Activity caller, String place) {
        Intent search = nextStarted(caller);
        Activity picker = Robolectric.buildActivity(com.google.android.libraries.places.widget.AutocompleteActivity.class,
                search).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) root.getChildAt(0)).setText(place);
        root.getChildAt(2).performClick();
        shadowOf(caller).receiveResult(search, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestSupport.settle();
    }

    /** Hands what a finished screen answered back to the screen that started it for a result, as the system does. */
    static void handBack(Activity caller, Activity screen) {
        org.junit.Assert.assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        TestSupport.settle();
    }

    /** Opens the screen a form started for a result (with its intent), and returns it. */
    static <T extends Activity> T openStarted(Class<T> type, Intent started) {
        org.junit.Assert.assertEquals(type.getName(), started.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, started).setup().get();
        TestSupport.settle();
        return screen;
    }

    /** What a screen answered when it finished: its result code is OK and its "data" extra is returned. */
    static java.io.Serializable answer(Activity screen) {
        org.junit.Assert.assertTrue(screen.isFinishing());
        org.junit.Assert.assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent().getSerializableExtra("data");
    }
}
