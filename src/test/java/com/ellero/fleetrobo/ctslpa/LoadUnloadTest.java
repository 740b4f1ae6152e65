package com.ellero.fleetrobo.ctslpa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.TestSupport;
import com.ellero.fleetrobo.fragment.LPAfragments.QualityCheck.Loadunloadtatus;
import com.ellero.fleetrobo.fragment.LPAfragments.QualityCheck.uploadVC;
import com.ellero.fleetrobo.fragment.LPAfragments.QualityCheck.viewuploaddetailsVC;
import com.ellero.fleetrobo.fragment.LPAfragments.security.AddVehicle;
import com.ellero.fleetrobo.fragment.LPAfragments.security.OBD;
import com.ellero.fleetrobo.fragment.LPAfragments.security.VehicleSecurityCheck;
import com.ellero.fleetrobo.fragment.LPAfragments.security.vehickeCheckedinVC;
import com.ellero.fleetrobo.fragment.LPAfragments.security.vehicleoutboundsecuritycheck;
import com.ellero.fleetrobo.fragment.LPAfragments.supervisor.Assignvc;
import com.ellero.fleetrobo.fragment.LPAfragments.supervisor.monitorloadVC;
import com.ellero.fleetrobo.fragment.LPAfragments.supervisor.updateVC;
import com.ellero.fleetrobo.monitorLoadUnloadmodule.MonitorLoadUnloadFragment;
import com.ellero.fleetrobo.multispinnerfilter.MultiSpinnerSearch;
import com.ellero.fleetrobo.vehicleloadunloadmodule.FinalQualityCheckActivity;
import com.ellero.fleetrobo.vehicleloadunloadmodule.VehicleLoadUnloadFragment;
import com.ellero.fleetrobo.vehiclesecuritycheckmodule.ObdFragment;
import com.ellero.fleetrobo.vehiclesecuritycheckmodule.VehicleCheckedInFragment;
import com.ellero.fleetrobo.vehiclesecuritycheckmodule.VehicleSecurityCheckFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The load/unload screens: gate security check, OBD, checked-in list, supervisor assign/update, final quality check. */
@RunWith(RobolectricTestRunner.class)
public class LoadUnloadTest {

    private CtsLpaHost.HostActivity host;

    @Before
    public void setUp() throws Exception {
        CtsLpaHost.login(RuntimeEnvironment.getApplication());
        host = CtsLpaHost.host();
    }

    @Test
    public void unknownVehicleIsAddedThenItsTickedChecksAreSaved() {
        VehicleSecurityCheck entry = CtsLpaHost.open(host, new VehicleSecurityCheck());
        entry.getView().findViewById(R.id.btnsubmit).performClick();
        assertEquals("All Fields are Required.", snackbar());
        ((Spinner) entry.getView().findViewById(R.id.inoutbound)).setSelection(2); // Outbound
        TestSupport.settle();
        ((EditText) entry.getView().findViewById(R.id.registeration_number)).setText("MH12ZZ4321");
        entry.getView().findViewById(R.id.btnsubmit).performClick();
        TestSupport.settle();

        assertEquals("Vehicle MH12ZZ4321 is not registered. Please add the vehicle.", ShadowToast.getTextOfLatestToast());
        AddVehicle add = (AddVehicle) current();
        assertEquals("MH12ZZ4321", ((EditText) add.getView().findViewById(R.id.RegisterationNo)).getText().toString());
        ((EditText) add.getView().findViewById(R.id.make)).setText("Tata");
        ((EditText) add.getView().findViewById(R.id.Model)).setText("Ace");
        ((EditText) add.getView().findViewById(R.id.Type)).setText("Gold");
        add.getView().findViewById(R.id.addbtn).performClick();
        TestSupport.settle();

        vehicleoutboundsecuritycheck checks = (vehicleoutboundsecuritycheck) current();
        LinearLayout documents = checks.getView().findViewById(R.id.layouttwo);
        LinearLayout health = checks.getView().findViewById(R.id.layoutone);
        assertEquals(3, documents.getChildCount());
        assertEquals(3, health.getChildCount());
        checks.getView().findViewById(R.id.btnsubmit).performClick();
        assertEquals("Please Select Value", snackbar());
        documents.getChildAt(0).performClick();
        health.getChildAt(0).performClick();
        checks.getView().findViewById(R.id.btnsubmit).performClick();
        TestSupport.settle();

        assertEquals("Security check saved successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(current() instanceof VehicleSecurityCheck);
        vehickeCheckedinVC list = CtsLpaHost.open(host, new vehickeCheckedinVC());
        list.getView().findViewById(R.id.outboundobj).performClick();
        assertTrue(rows((ListView) list.getView().findViewById(R.id.listView), R.id.checkedinregistrationno).contains("MH12ZZ4321"));
    }

    @Test
    public void checksTickedLastTimeAreShownTickedAndSentAgain() {
        VehicleSecurityCheck entry = CtsLpaHost.open(host, new VehicleSecurityCheck());
        ((Spinner) entry.getView().findViewById(R.id.inoutbound)).setSelection(2);
        TestSupport.settle();
        ((EditText) entry.getView().findViewById(R.id.registeration_number)).setText("MH12LP1002");
        entry.getView().findViewById(R.id.btnsubmit).performClick();
        TestSupport.settle();

        vehicleoutboundsecuritycheck checks = (vehicleoutboundsecuritycheck) current();
        LinearLayout documents = checks.getView().findViewById(R.id.layouttwo);
        assertTrue(((CheckBox) documents.getChildAt(0)).isChecked()); // RC Book
        assertFalse(((CheckBox) documents.getChildAt(2)).isChecked()); // Pollution Certificate
        checks.getView().findViewById(R.id.btnsubmit).performClick();
        TestSupport.settle();

        assertEquals("Security check saved successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inboundCheckListsOnlyTheDocuments() {
        VehicleSecurityCheck entry = CtsLpaHost.open(host, new VehicleSecurityCheck());
        ((Spinner) entry.getView().findViewById(R.id.inoutbound)).setSelection(1); // Inbound
        TestSupport.settle();
        ((EditText) entry.getView().findViewById(R.id.registeration_number)).setText("MH12LP1001");
        entry.getView().findViewById(R.id.btnsubmit).performClick();
        TestSupport.settle();

        View checks = current().getView();
        assertEquals(3, ((LinearLayout) checks.findViewById(R.id.layouttwo)).getChildCount());
        assertEquals(0, ((LinearLayout) checks.findViewById(R.id.layoutone)).getChildCount());
        assertEquals(View.GONE, checks.findViewById(R.id.headertxtone).getVisibility());
    }

    @Test
    public void obdSavesTheMaterialOfAPickedVehicleEvenAfterARefusal() {
        OBD obd = CtsLpaHost.open(host, new OBD());
        View view = obd.getView();
        view.findViewById(R.id.text_addmore).performClick();
        assertEquals("Please Select Registration No.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        AutoCompleteTextView reg = view.findViewById(R.id.autoCompregisteration_number);
        reg.setText("LP20");
        TestSupport.settle();
        assertEquals("MH12LP2003", reg.getAdapter().getItem(0));
        pick(reg, 0);
        TestSupport.settle();
        view.findViewById(R.id.text_addmore).performClick();
        LinearLayout rows = view.findViewById(R.id.layout_parent);
        assertEquals(1, rows.getChildCount());
        assertEquals("Point 1", ((TextView) rows.getChildAt(0).findViewById(1)).getText().toString());

        Spinner[] spinners = spinners(rows.getChildAt(0), 1);
        spinners[0].setSelection(1); // Gate 1 Weighbridge
        spinners[1].setSelection(1); // Wheat
        TestSupport.settle();
        assertEquals(3, spinners[2].getAdapter().getCount()); // placeholder, MT, Quintal
        spinners[2].setSelection(1);
        TestSupport.settle();
        EditText qty = rows.getChildAt(0).findViewById(101);
        qty.setText("0");
        view.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle();
        assertEquals("Please add quantity", ShadowToast.getTextOfLatestToast());
        qty.setText("12");
        view.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle();

        assertEquals("Material dispatch saved successfully", ShadowToast.getTextOfLatestToast());
        monitorloadVC monitor = CtsLpaHost.open(host, new monitorloadVC());
        ((Spinner) monitor.getView().findViewById(R.id.pointspinner)).setSelection(1);
        TestSupport.settle();
        assertTrue(rows((ListView) monitor.getView().findViewById(R.id.listView), R.id.registrationno).contains("MH12LP2003"));
    }

    @Test
    public void obdSavesRowsOfDifferentMaterials() {
        OBD obd = CtsLpaHost.open(host, new OBD());
        View view = obd.getView();
        AutoCompleteTextView reg = view.findViewById(R.id.autoCompregisteration_number);
        reg.setText("LP1001");
        TestSupport.settle();
        pick(reg, 0);
        TestSupport.settle();
        LinearLayout rows = view.findViewById(R.id.layout_parent);
        String[] quantities = {"3", "4"};
        for (int r = 0; r < 2; r++) {
            view.findViewById(R.id.text_addmore).performClick();
            Spinner[] spinners = spinners(rows.getChildAt(r), r + 1);
            spinners[0].setSelection(1);
            spinners[1].setSelection(r + 1); // Wheat, then Maize
            TestSupport.settle();
            spinners[2].setSelection(1); // Wheat: MT, Maize: MT
            TestSupport.settle();
            ((EditText) rows.getChildAt(r).findViewById(101 + r)).setText(quantities[r]);
        }
        view.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle();

        assertEquals("Material dispatch saved successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void supervisorAssignsAHopperAndTimes() {
        monitorloadVC monitor = CtsLpaHost.open(host, new monitorloadVC());
        ListView list = monitor.getView().findViewById(R.id.listView);
        ((Spinner) monitor.getView().findViewById(R.id.pointspinner)).setSelection(1); // Gate 1 Weighbridge
        TestSupport.settle();
        View row = row(list, R.id.registrationno, "MH12LP1001");
        assertEquals("Assign", ((Button) row.findViewById(R.id.hopper)).getText().toString());
        row.findViewById(R.id.hopper).performClick();
        TestSupport.settle();

        Assignvc assign = (Assignvc) current();
        View view = assign.getView();
        assertEquals("ASSIGN", ((Button) view.findViewById(R.id.btn_submit)).getText().toString());
        assertEquals("20 MT", ((TextView) row((ListView) view.findViewById(R.id.listView), R.id.meterialvalue, "Wheat").findViewById(R.id.ordervalue)).getText().toString());
        pickTime(view.findViewById(R.id.expectedstarttimevalue), 10, 30);
        pickTime(view.findViewById(R.id.expectedendvalue), 9, 0);
        view.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select expected end time larger than Start time", ShadowToast.getTextOfLatestToast());
        pickTime(view.findViewById(R.id.expectedendvalue), 12, 0);
        tickHopper(view.findViewById(R.id.searchMultiSpinnerUnlimited), "Hopper A");
        view.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle();

        assertEquals("Load/Unload details saved successfully", ShadowToast.getTextOfLatestToast());
        monitor = (monitorloadVC) current();
        row = row(monitor.getView().findViewById(R.id.listView), R.id.registrationno, "MH12LP1001");
        assertEquals("Assigned", ((Button) row.findViewById(R.id.hopper)).getText().toString());
        assertEquals("Update", ((Button) row.findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void supervisorUpdatesActualTimesAndQuantities() {
        monitorloadVC monitor = CtsLpaHost.open(host, new monitorloadVC());
        ((Spinner) monitor.getView().findViewById(R.id.pointspinner)).setSelection(1);
        TestSupport.settle();
        row(monitor.getView().findViewById(R.id.listView), R.id.registrationno, "MH12LP1002").findViewById(R.id.status).performClick();
        TestSupport.settle();

        updateVC update = (updateVC) current();
        View view = update.getView();
        assertEquals("9:30", ((EditText) view.findViewById(R.id.expectedstarttimevalue)).getText().toString());
        pickTime(view.findViewById(R.id.actualstarttimevalue), 9, 40);
        pickTime(view.findViewById(R.id.actualendtimevalue), 10, 50);
        ListView materials = view.findViewById(R.id.listView);
        EditText actual = materials.getAdapter().getView(0, null, materials).findViewById(R.id.actualorderval);
        actual.setText("14.5 MT");
        ((EditText) view.findViewById(R.id.commentsvalue)).setText("Done");
        view.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle();

        assertEquals("Load/Unload details saved successfully", ShadowToast.getTextOfLatestToast());
        monitor = (monitorloadVC) current();
        View row = row(monitor.getView().findViewById(R.id.listView), R.id.registrationno, "MH12LP1002");
        assertEquals("Completed", ((Button) row.findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void finalQualityCheckUploadsAPhotoAndSubmits() throws Exception {
        Loadunloadtatus list = CtsLpaHost.open(host, new Loadunloadtatus());
        View row = row(list.getView().findViewById(R.id.listView), R.id.qualityregistrationno, "MH12LP2003");
        assertEquals("Pending", ((TextView) row.findViewById(R.id.qualitystatus)).getText().toString());
        row.findViewById(R.id.qualityActions).performClick();
        TestSupport.settle();

        uploadVC upload = (uploadVC) current();
        View view = upload.getView();
        assertEquals("198 Bags", ((TextView) row((ListView) view.findViewById(R.id.listView), R.id.meterialvalue, "Cement").findViewById(R.id.actualvalue)).getText().toString());
        view.findViewById(R.id.btn_upload).performClick();
        android.support.v7.app.AlertDialog chooser = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, 0, 0); // Take Photo
        Intent camera = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(Environment.getExternalStorageDirectory(), "Pictures/FleetRobo/" + out.getLastPathSegment());
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        upload.onActivityResult(100, Activity.RESULT_OK, null);
        TestSupport.settle();

        assertEquals("Image uploaded successfully", ShadowToast.getTextOfLatestToast());
        ViewGroup strip = (ViewGroup) ((ViewGroup) view.findViewById(R.id.HorizontalListView)).getChildAt(0);
        assertEquals(1, strip.getChildCount());
        ((EditText) view.findViewById(R.id.commentsvalue)).setText("Bags sealed");
        view.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle();

        assertEquals("Final quality check updated successfully", ShadowToast.getTextOfLatestToast());
        row = row(((Loadunloadtatus) current()).getView().findViewById(R.id.listView), R.id.qualityregistrationno, "MH12LP2003");
        assertEquals("Completed", ((TextView) row.findViewById(R.id.qualitystatus)).getText().toString());
    }

    @Test
    public void finishedQualityCheckIsShownWithItsPhotosAndComments() {
        Loadunloadtatus list = CtsLpaHost.open(host, new Loadunloadtatus());
        row(list.getView().findViewById(R.id.listView), R.id.qualityregistrationno, "MH12LP3004").findViewById(R.id.qualityActions).performClick();
        TestSupport.settle();

        View view = ((viewuploaddetailsVC) current()).getView();
        assertEquals("Seal intact, load covered", ((TextView) view.findViewById(R.id.commentsvalue)).getText().toString());
        assertEquals(1, ((ListView) view.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals(1, ((ViewGroup) ((ViewGroup) view.findViewById(R.id.HorizontalListView)).getChildAt(0)).getChildCount());
    }

    @Test
    public void staticMockupsSwitchTheirPanels() {
        View check = CtsLpaHost.open(host, new VehicleSecurityCheckFragment()).getView();
        check.findViewById(R.id.btnsubmit).performClick();
        assertEquals(View.VISIBLE, check.findViewById(R.id.addNewVehicleLayout).getVisibility());
        assertEquals("Add New Vehicle", ((TextView) host.findViewById(R.id.title)).getText().toString());
        check.findViewById(R.id.addBtnVehicle).performClick();
        assertEquals(View.VISIBLE, check.findViewById(R.id.VehicleCheckMainLayout).getVisibility());

        View monitor = CtsLpaHost.open(host, new MonitorLoadUnloadFragment()).getView();
        monitor.findViewById(R.id.assignEditTxt).performClick();
        assertEquals(View.VISIBLE, monitor.findViewById(R.id.assignLayout).getVisibility());
        assertEquals("Edit", ((Button) monitor.findViewById(R.id.btnAssignSubmit)).getText().toString());

        View status = CtsLpaHost.open(host, new VehicleLoadUnloadFragment()).getView();
        status.findViewById(R.id.updateVehicleTxt).performClick();
        assertEquals(View.VISIBLE, status.findViewById(R.id.finalCheckLayout).getVisibility());
        status.findViewById(R.id.detailsVehicleTxt).performClick();
        assertEquals(FinalQualityCheckActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        CtsLpaHost.open(host, new VehicleCheckedInFragment());
        CtsLpaHost.open(host, new ObdFragment());
        assertEquals("OBD", ((TextView) host.findViewById(R.id.title)).getText().toString());
    }

    private Fragment current() {
        return host.getFragmentManager().findFragmentById(R.id.contentmain);
    }

    /** The text of the snackbar shown last in the host, or null. */
    private String snackbar() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView text = find(host.getWindow().getDecorView(), android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, int id) {
        T found = null;
        if (view.getId() == id) {
            found = (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T inner = find(((ViewGroup) view).getChildAt(i), id);
                if (inner != null) {
                    found = inner;
                }
            }
        }
        return found;
    }

    private static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The row showing text in the view id, as the list binds it. */
    private static View row(ListView list, int id, String text) {
        int position = rows(list, id).indexOf(text);
        assertTrue(text + " listed", position >= 0);
        return list.getAdapter().getView(position, null, list);
    }

    /** Picks the suggestion as a tap in the drop-down does: the text becomes it, then the field's item listener hears of it. */
    private static void pick(AutoCompleteTextView field, int position) {
        ListView dropDown = new ListView(field.getContext());
        dropDown.setAdapter(field.getAdapter());
        field.setText(field.getAdapter().getItem(position).toString());
        field.getOnItemClickListener().onItemClick(dropDown, null, position, position);
    }

    /** The point, material and unit spinners of the row added as the count-th. */
    private static Spinner[] spinners(View row, int count) {
        return new Spinner[]{find(row, 200 + count), find(row, 300 + count), find(row, 400 + count)};
    }

    private static void pickTime(View field, int hour, int minute) {
        field.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void tickHopper(MultiSpinnerSearch spinner, String name) {
        spinner.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = findList(dialog.getWindow().getDecorView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (name.equals(items.getAdapter().getItem(i))) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView inner = findList(((ViewGroup) view).getChildAt(i));
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
