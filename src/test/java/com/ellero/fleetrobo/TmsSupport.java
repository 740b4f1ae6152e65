package com.ellero.fleetrobo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of "Transport Management System" and "Setup" share: the host screen, the login,
 * and finding what the user sees.
 */
final class TmsSupport {

    private TmsSupport() {
    }

    /** Stands in for MainActivity's frame: the title, logo, toolbar and content area the screens use. */
    public static class HostActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTheme(R.style.AppTheme);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            Toolbar toolbar = new Toolbar(this);
            toolbar.setId(R.id.toolbar);
            TextView title = new TextView(this);
            title.setId(R.id.title);
            ImageView logo = new ImageView(this);
            logo.setId(R.id.img_logo);
            FrameLayout content = new FrameLayout(this);
            content.setId(R.id.contentmain);
            root.addView(toolbar);
            root.addView(title);
            root.addView(logo);
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(root);
        }
    }

    static HostActivity host() {
        TestSupport.startServer();
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /**
     * Logs the sample user in as LoginActivity does: its preferences, its company rights and the
     * vehicles of those companies.
     */
    static void login() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject data = new JSONObject(UrlHit.getData(context, GlobalVariables.COMMON_URL_FTS_SERVICE
                + GlobalVariables.AuthenticateFleetRoboUserWithRegId
                + "UserName=demo&Password=demo@123&OSType=ANDROID&AppName=FR&RegId=&IMEINo=")).getJSONObject("Data");
        context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE).edit()
                .putString("userId", data.getString("userid"))
                .putString("loginType", data.getString("LoginType"))
                .putBoolean("IsUpExciseUser", data.getBoolean("IsUpExciseUser"))
                .putInt("TransporterId", data.getInt("TransporterId"))
                .putInt("ClientId", data.getInt("ClientId"))
                .putInt("roleId", data.getInt("roleid"))
                .putBoolean("vehicleSpecific", data.getBoolean("VehicleSpecific"))
                .commit();
        UserDetailsPojo user = new UserDetailsPojo();
        user.setUserid(data.getString("userid"));
        user.setFk_companyid(data.getString("fk_companyid"));
        ArrayList<CompanyPojo> companies = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        JSONArray rights = data.getJSONArray("copmanyrights");
        for (int i = 0; i < rights.length(); i++) {
            CompanyPojo company = new CompanyPojo();
            company.setCompanyId(rights.getJSONObject(i).getString("companyid"));
            company.setCompanyName(rights.getJSONObject(i).getString("companyname"));
            companies.add(company);
            ids.append(i == 0 ? "" : ",").append(company.getCompanyId());
        }
        user.setArrCopmanyrights(companies);
        ArrayList<CompanyPojo> vehicles = new ArrayList<>();
        JSONArray regNos = new JSONObject(UrlHit.getData(context, GlobalVariables.COMMON_URL_VTS_SERVICE
                + GlobalVariables.getRegistrationNumber + "clientList=" + ids)).getJSONArray("data");
        for (int i = 0; i < regNos.length(); i++) {
            CompanyPojo vehicle = new CompanyPojo();
            vehicle.setCompanyId(regNos.getJSONObject(i).getString("clientId"));
            vehicle.setRegNo(regNos.getJSONObject(i).getString("registration_no"));
            vehicles.add(vehicle);
        }
        user.setArrRegNoList(vehicles);
        GlobalVariables.userDetailsPojo = user;
    }

    static void open(Activity host, Fragment fragment) {
        host.getFragmentManager().beginTransaction().replace(R.id.contentmain, fragment).commit();
        TestSupport.settle();
    }

    /** Runs a click as the user's tap does, then the work it starts. */
    static void click(View view) {
        view.performClick();
        TestSupport.settle();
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
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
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

    /**
     * Taps a view whose checks answer with a Snackbar, and returns the text of the Snackbar then
     * shown over the activity's screen (before it times out), or null.
     */
    static String snackbarOnClick(Activity activity, View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        List<View> bars = new ArrayList<>();
        collectSnackbars(activity.getWindow().getDecorView(), bars);
        return bars.isEmpty() ? null : ((TextView) bars.get(bars.size() - 1)).getText().toString();
    }

    private static void collectSnackbars(View view, List<View> found) {
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectSnackbars(((ViewGroup) view).getChildAt(i), found);
            }
        }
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
        ListView list = findList(dialog.getWindow().getDecorView());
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
        click(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    private static ListView findList(View view) {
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
