/*
 * Robolectric tests that walk the load/unload flow: gate security checks, OBD material rows, the
 * checked-in list, supervisor assign and update, and the final quality check with photo uploads.
 * Each test logs in afresh and opens its screen through ScreenHost.fromDrawer. It then works on
 * views by id and asserts on toasts, snackbars, the fragment shown next and the texts of list
 * rows. Private helpers read list rows by binding fresh row views, find OBD row spinners by
 * computed ids, and drive pickers and dialogs. takePhoto stands in for the camera by writing a
 * JPEG where the camera intent asks and then delivering RESULT_OK. The photo tests record the
 * image folder's file names first and delete only the new files in finally.
 */
package com.ellero.fleetrobo.ctslpa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellero.fleetrobo.Phone;
import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.ScreenHost;
import com.ellero.fleetrobo.TestSupport;
import com.ellero.fleetrobo.activity.MainActivity;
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
import com.ellero.fleetrobo.multispinnerfilter.MultiSpinnerSearch;
import com.ellero.fleetrobo.vehicleloadunloadmodule.FinalQualityCheckActivity;
import com.ellero.fleetrobo.vehicleloadunloadmodule.VehicleLoadUnloadFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The load/unload screens: gate security check, OBD, checked-in list, supervisor assign/update, final quality check. */
@RunWith(RobolectricTestRunner.class)
public class LoadUnloadTest {

    /**
     * Activity returned by Phone.logIn; setUp sets it anew for each test, so no test relies on
     * another's screens.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = Phone.logIn("demo", "demo@123");
    }

    @Test
    public void securityCheckAddsAnUnknownVehicleThenSavesItsTickedChecks() {
        View entry = ScreenHost.fromDrawer(main, "Vehicle Security Check", null).getView();
        // With nothing chosen or typed, submit is refused with a snackbar rather than a toast.
        assertEquals("All Fields are Required.", ScreenHost.snackbarOnClick(main, entry.findViewById(R.id.btnsubmit)));
        ((Spinner) entry.findViewById(R.id.inoutbound)).setSelection(2); // Outbound
        TestSupport.settle();
        ((EditText) entry.findViewById(R.id.registeration_number)).setText("MH12ZZ4321");
        ScreenHost.click(entry, R.id.btnsubmit);

        // An unregistered number does not stop the flow: a toast explains it, and AddVehicle opens
        // with the typed number already filled in.
        assertEquals("Vehicle MH12ZZ4321 is not registered. Please add the vehicle.", ShadowToast.getTextOfLatestToast());
        View add = ((AddVehicle) ScreenHost.shown(main)).getView();
        assertEquals("MH12ZZ4321", ScreenHost.text(add, R.id.RegisterationNo));
        ((EditText) add.findViewById(R.id.make)).setText("Tata");
        ((EditText) add.findViewById(R.id.Model)).setText("Ace");
        ((EditText) add.findViewById(R.id.Type)).setText("Gold");
        ScreenHost.click(add, R.id.addbtn);

        // Adding the vehicle goes straight on to the outbound checks. Outbound shows two groups of
        // three boxes, documents in layouttwo and health in layoutone.
        View checks = ((vehicleoutboundsecuritycheck) ScreenHost.shown(main)).getView();
        LinearLayout documents = checks.findViewById(R.id.layouttwo);
        LinearLayout health = checks.findViewById(R.id.layoutone);
        assertEquals(3, documents.getChildCount());
        assertEquals(3, health.getChildCount());
        // Submitting with no box ticked is refused. Ticking the first box of each group is then
        // enough to save.
        assertEquals("Please Select Value", ScreenHost.snackbarOnClick(main, checks.findViewById(R.id.btnsubmit)));
        documents.getChildAt(0).performClick();
        health.getChildAt(0).performClick();
        ScreenHost.click(checks, R.id.btnsubmit);

        assertEquals("Security check saved successfully", ShadowToast.getTextOfLatestToast());
        // After saving, the entry screen is shown again, and the checked-in list's outbound tab
        // now includes the added vehicle.
        assertTrue(ScreenHost.shown(main) instanceof VehicleSecurityCheck);
        View list = ScreenHost.fromDrawer(main, "Vehicle Checked-in", null).getView();
        ScreenHost.click(list, R.id.outboundobj);
        assertTrue(rows(list.findViewById(R.id.listView), R.id.checkedinregistrationno).contains("MH12ZZ4321"));
    }

    @Test
    public void checksTickedLastTimeAreShownTickedAndSentAgain() {
        View entry = ScreenHost.fromDrawer(main, "Vehicle Security Check", null).getView();
        ((Spinner) entry.findViewById(R.id.inoutbound)).setSelection(2);
        TestSupport.settle();
        ((EditText) entry.findViewById(R.id.registeration_number)).setText("MH12LP1002");
        ScreenHost.click(entry, R.id.btnsubmit);

        View checks = ScreenHost.shown(main).getView();
        LinearLayout documents = checks.findViewById(R.id.layouttwo);
        // This vehicle's earlier saved checks come back ticked, here RC Book but not Pollution
        // Certificate. Submitting them unchanged saves again.
        assertTrue(((CheckBox) documents.getChildAt(0)).isChecked()); // RC Book
        assertFalse(((CheckBox) documents.getChildAt(2)).isChecked()); // Pollution Certificate
        ScreenHost.click(checks, R.id.btnsubmit);

        assertEquals("Security check saved successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTypedNumberWithAHashIsLookedUpWhole() {
        // The whole number including '#' and the text after it must appear in both the toast and
        // the prefilled AddVehicle field.
        lookUp("TR#4521");

        assertEquals("Vehicle TR#4521 is not registered. Please add the vehicle.", ShadowToast.getTextOfLatestToast());
        assertEquals("TR#4521", ScreenHost.text(ScreenHost.shown(main).getView(), R.id.RegisterationNo));
    }

    @Test
    public void aCheckUntickedAfterGoingBackIsNotSaved() {
        View checks = lookUp("MH12LP1002");
        ((LinearLayout) checks.findViewById(R.id.layouttwo)).getChildAt(2).performClick(); // Pollution Certificate
        ScreenHost.click(checks, R.id.btnsubmit);
        // Popping the back stack returns to the checks screen just submitted, which must still
        // show Pollution Certificate ticked from the first save.
        main.getFragmentManager().popBackStackImmediate(); // Back, to the checks just saved
        TestSupport.settle();
        checks = ScreenHost.shown(main).getView();
        CheckBox pollution = (CheckBox) ((LinearLayout) checks.findViewById(R.id.layouttwo)).getChildAt(2);
        assertTrue(pollution.isChecked());
        pollution.performClick();
        ScreenHost.click(checks, R.id.btnsubmit);

        // A fresh lookup reads back what the second save stored. Pollution Certificate is
        // unticked, so that save replaced the earlier ticks instead of adding to them.
        checks = lookUp("MH12LP1002");
        assertFalse(((CheckBox) ((LinearLayout) checks.findViewById(R.id.layouttwo)).getChildAt(2)).isChecked());
    }

    @Test
    public void repliesComingWhileTheAppIsAwayOrAfterThePhoneTurnedDoNotCrashIt() {
        View entry = ScreenHost.fromDrawer(main, "Vehicle Security Check", null).getView();
        ((Spinner) entry.findViewById(R.id.inoutbound)).setSelection(2); // Outbound
        TestSupport.settle();
        ((EditText) entry.findViewById(R.id.registeration_number)).setText("MH12LP1002");
        // performClick here, with settle only after toBackground, so the lookup's reply is handled
        // while the activity is in the background.
        entry.findViewById(R.id.btnsubmit).performClick();
        // Home while the lookup runs; the user comes back once it has answered
        ScreenHost.toBackground(main);
        TestSupport.settle();
        ScreenHost.returnTo(main);
        Fragment checks = ScreenHost.shown(main);
        // Once returned, the checks screen opened by that reply is shown with the looked-up
        // number.
        assertEquals("MH12LP1002", ScreenHost.text(checks.getView(), R.id.registrationlbl));

        checks.getView().findViewById(R.id.btnsubmit).performClick();
        main.recreate(); // the phone turned while the save runs
        // recreate runs before settle, so the save's reply arrives for a fragment already
        // detached. The test passes when that reply throws nothing.
        TestSupport.settle();
        assertNull(checks.getActivity()); // the save answered a screen no longer shown
    }

    @Test
    public void inboundCheckListsOnlyTheDocuments() {
        View entry = ScreenHost.fromDrawer(main, "Vehicle Security Check", null).getView();
        ((Spinner) entry.findViewById(R.id.inoutbound)).setSelection(1); // Inbound
        TestSupport.settle();
        ((EditText) entry.findViewById(R.id.registeration_number)).setText("MH12LP1001");
        ScreenHost.click(entry, R.id.btnsubmit);

        View checks = ScreenHost.shown(main).getView();
        // Inbound shows only the three document boxes: the health group is empty and its header is
        // hidden.
        assertEquals(3, ((LinearLayout) checks.findViewById(R.id.layouttwo)).getChildCount());
        assertEquals(0, ((LinearLayout) checks.findViewById(R.id.layoutone)).getChildCount());
        assertEquals(View.GONE, checks.findViewById(R.id.headertxtone).getVisibility());
    }

    @Test
    public void checkedInListsTheUsersVehiclesByDirection() {
        View list = ((vehickeCheckedinVC) ScreenHost.fromDrawer(main, "Vehicle Checked-in", null)).getView();
        // The inbound tab label carries its row count, 1 here, matching the single inbound row.
        // The outbound tab then lists two vehicles in this order.
        assertEquals("Inbound(1)", ScreenHost.text(list, R.id.inboundobj));
        assertEquals(Arrays.asList("MH12LP1001"), rows(list.findViewById(R.id.listView), R.id.checkedinregistrationno));
        ScreenHost.click(list, R.id.outboundobj);
        assertEquals(Arrays.asList("MH12LP1002", "MH12LP2003"), rows(list.findViewById(R.id.listView), R.id.checkedinregistrationno));
    }

    @Test
    public void obdSavesTheMaterialOfAPickedVehicleEvenAfterARefusal() {
        View view = ((OBD) ScreenHost.fromDrawer(main, "OBD", null)).getView();
        view.findViewById(R.id.text_addmore).performClick();
        // Adding a row before a vehicle is picked is refused with an alert dialog rather than a
        // toast.
        assertEquals("Please Select Registration No.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        pickVehicle(view, "LP20");
        view.findViewById(R.id.text_addmore).performClick();
        LinearLayout rows = view.findViewById(R.id.layout_parent);
        assertEquals(1, rows.getChildCount());
        // The first added row is labelled through a child view with id 1, and its text counts rows
        // from 1.
        assertEquals("Point 1", ((TextView) rows.getChildAt(0).findViewById(1)).getText().toString());

        Spinner[] spinners = spinners(rows, 1);
        spinners[0].setSelection(1); // Gate 1 Weighbridge
        pick(spinners[1], 1); // Wheat
        // Picking a material fills the unit spinner for it. Wheat gives 3 entries: a placeholder,
        // MT and Quintal.
        assertEquals(3, spinners[2].getAdapter().getCount()); // placeholder, MT, Quintal
        pick(spinners[2], 1);
        EditText qty = rows.getChildAt(0).findViewById(101);
        qty.setText("0");
        ScreenHost.click(view, R.id.btn_submit);
        // A quantity of 0 is refused. The same row, changed to 12, then saves, so a refusal leaves
        // the row usable.
        assertEquals("Please add quantity", ShadowToast.getTextOfLatestToast());
        qty.setText("12");
        ScreenHost.click(view, R.id.btn_submit);

        assertEquals("Material dispatch saved successfully", ShadowToast.getTextOfLatestToast());
        View monitor = ScreenHost.fromDrawer(main, "Monitor Load/Unload", null).getView();
        pick(monitor.findViewById(R.id.pointspinner), 1);
        // The picked vehicle now appears on the Monitor Load/Unload list for point 1, which shows
        // that the "LP20" suggestion resolved to MH12LP2003.
        assertTrue(rows(monitor.findViewById(R.id.listView), R.id.registrationno).contains("MH12LP2003"));
    }

    @Test
    public void obdRowKeepsItsOwnUnitsWhenItsMaterialChanges() {
        View view = ScreenHost.fromDrawer(main, "OBD", null).getView();
        pickVehicle(view, "LP1001");
        LinearLayout rows = view.findViewById(R.id.layout_parent);
        // Each pass adds row r and gives it point 1, material index r (1 Wheat, 2 Maize), unit MT
        // and quantity r + 2. This yields 3 in the field with id 101 and 4 in the field with id
        // 102.
        for (int r = 1; r <= 2; r++) {
            view.findViewById(R.id.text_addmore).performClick();
            Spinner[] spinners = spinners(rows, r);
            spinners[0].setSelection(1);
            pick(spinners[1], r); // Wheat, then Maize
            pick(spinners[2], 1); // MT
            ((EditText) rows.findViewById(100 + r)).setText(String.valueOf(r + 2));
        }
        // Changing row 1 to Cement must reload only row 1's units, to a placeholder and Bags,
        // while row 2 keeps MT selected.
        pick(spinners(rows, 1)[1], 3); // row 1 becomes Cement

        assertEquals(2, spinners(rows, 1)[2].getAdapter().getCount()); // placeholder, Bags
        assertEquals("MT", spinners(rows, 2)[2].getSelectedItem());
        pick(spinners(rows, 1)[2], 1);
        ScreenHost.click(view, R.id.btn_submit);

        assertEquals("Material dispatch saved successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void supervisorAssignsAHopperAndTimes() {
        View monitor = ScreenHost.fromDrawer(main, "Monitor Load/Unload", null).getView();
        pick(monitor.findViewById(R.id.pointspinner), 1); // Gate 1 Weighbridge
        View row = row(monitor.findViewById(R.id.listView), R.id.registrationno, "MH12LP1001");
        // A vehicle with no hopper yet shows an Assign button on its monitor row, and clicking it
        // opens the assign screen.
        assertEquals("Assign", ((Button) row.findViewById(R.id.hopper)).getText().toString());
        ScreenHost.click(row, R.id.hopper);

        View view = ((Assignvc) ScreenHost.shown(main)).getView();
        assertEquals("ASSIGN", ScreenHost.text(view, R.id.btn_submit));
        assertEquals("20 MT", ScreenHost.text(row(view.findViewById(R.id.listView), R.id.meterialvalue, "Wheat"), R.id.ordervalue));
        // An end time of 9:00 before a start of 10:30 is refused. Moving the end to 12:00 and
        // ticking a hopper lets the assignment save.
        pickTime(view.findViewById(R.id.expectedstarttimevalue), 10, 30);
        pickTime(view.findViewById(R.id.expectedendvalue), 9, 0);
        view.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select expected end time larger than Start time", ShadowToast.getTextOfLatestToast());
        pickTime(view.findViewById(R.id.expectedendvalue), 12, 0);
        tickHopper(view.findViewById(R.id.searchMultiSpinnerUnlimited), "Hopper A");
        ScreenHost.click(view, R.id.btn_submit);

        assertEquals("Load/Unload details saved successfully", ShadowToast.getTextOfLatestToast());
        // Back on the monitor list, the same row now reads Assigned for its hopper and offers
        // Update as its status action.
        row = row(((monitorloadVC) ScreenHost.shown(main)).getView().findViewById(R.id.listView), R.id.registrationno, "MH12LP1001");
        assertEquals("Assigned", ScreenHost.text(row, R.id.hopper));
        assertEquals("Update", ScreenHost.text(row, R.id.status));
    }

    @Test
    public void supervisorUpdatesActualTimesAndQuantities() {
        View monitor = ScreenHost.fromDrawer(main, "Monitor Load/Unload", null).getView();
        pick(monitor.findViewById(R.id.pointspinner), 1);
        ScreenHost.click(row(monitor.findViewById(R.id.listView), R.id.registrationno, "MH12LP1002"), R.id.status);

        View view = ((updateVC) ScreenHost.shown(main)).getView();
        // The update screen shows the expected start saved earlier for this vehicle, 9:30, before
        // actual times 9:40 to 10:50 are entered.
        assertEquals("9:30", ScreenHost.text(view, R.id.expectedstarttimevalue));
        pickTime(view.findViewById(R.id.actualstarttimevalue), 9, 40);
        pickTime(view.findViewById(R.id.actualendtimevalue), 10, 50);
        ListView materials = view.findViewById(R.id.listView);
        ((EditText) materials.getAdapter().getView(0, null, materials).findViewById(R.id.actualorderval)).setText("14.5 MT");
        ((EditText) view.findViewById(R.id.commentsvalue)).setText("Done");
        ScreenHost.click(view, R.id.btn_submit);

        assertEquals("Load/Unload details saved successfully", ShadowToast.getTextOfLatestToast());
        View row = row(((monitorloadVC) ScreenHost.shown(main)).getView().findViewById(R.id.listView), R.id.registrationno, "MH12LP1002");
        // Saving actual times, quantity and comments marks the row Completed on the monitor list.
        assertEquals("Completed", ScreenHost.text(row, R.id.status));
    }

    @Test
    public void loadUnloadStatusMockupOpensTheFinalCheck() {
        View status = ((VehicleLoadUnloadFragment) ScreenHost.fromDrawer(main, "Vehicle Load/Unload Status", null)).getView();
        ScreenHost.click(status, R.id.updateVehicleTxt);
        // The status screen shows the final check layout in place and retitles the activity. Its
        // details link then starts FinalQualityCheckActivity, as read from the next started
        // intent.
        assertEquals(View.VISIBLE, status.findViewById(R.id.finalCheckLayout).getVisibility());
        assertEquals("Final Quality Check", ScreenHost.title(main));
        ScreenHost.click(status, R.id.detailsVehicleTxt);
        assertEquals(FinalQualityCheckActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void finalQualityCheckUploadsTwoPhotosThatTheViewShows() throws Exception {
        View list = ((Loadunloadtatus) ScreenHost.fromDrawer(main, "Vehicle Quality Check", null)).getView();
        View row = row(list.findViewById(R.id.listView), R.id.qualityregistrationno, "MH12LP2003");
        assertEquals("Pending", ScreenHost.text(row, R.id.qualitystatus));
        ScreenHost.click(row, R.id.qualityActions);

        uploadVC upload = (uploadVC) ScreenHost.shown(main);
        View view = upload.getView();
        // The upload screen lists the actual quantity recorded for each material, 198 Bags of
        // Cement for this vehicle.
        assertEquals("198 Bags", ScreenHost.text(row(view.findViewById(R.id.listView), R.id.meterialvalue, "Cement"), R.id.actualvalue));
        // the server keeps the photos beside its data file: the test takes away those it added
        File images = new File(new File(TestSupport.DATA_FILE).getAbsoluteFile().getParentFile(), "images");
        // Names present before the test. images.list returns null when the folder is missing, so
        // Arrays.asList would then throw; the folder must exist.
        List<String> kept = Arrays.asList(images.list());
        try {
            takePhoto(upload, 64, 48);
            assertEquals("Image uploaded successfully", ShadowToast.getTextOfLatestToast());
            takePhoto(upload, 40, 30);
            // Both uploads must sit in the strip's first child, two images after two photos.
            assertEquals(2, ((ViewGroup) ((ViewGroup) view.findViewById(R.id.HorizontalListView)).getChildAt(0)).getChildCount());
            ((EditText) view.findViewById(R.id.commentsvalue)).setText("Bags sealed");
            ScreenHost.click(view, R.id.btn_submit);

            assertEquals("Final quality check updated successfully", ShadowToast.getTextOfLatestToast());
            row = row(((Loadunloadtatus) ScreenHost.shown(main)).getView().findViewById(R.id.listView), R.id.qualityregistrationno, "MH12LP2003");
            assertEquals("Completed", ScreenHost.text(row, R.id.qualitystatus));
            // Once completed, the same row's action opens the read-only details screen instead of
            // the upload screen.
            ScreenHost.click(row, R.id.qualityActions);

            View shown = ((viewuploaddetailsVC) ScreenHost.shown(main)).getView();
            assertEquals("Bags sealed", ScreenHost.text(shown, R.id.commentsvalue));
            ViewGroup strip = (ViewGroup) ((ViewGroup) shown.findViewById(R.id.HorizontalListView)).getChildAt(0);
            assertEquals(2, strip.getChildCount());
            // The strip's bitmaps may be set after the view appears, so the test waits until both
            // are there. Width 64 of the first and height 30 of the second show the photos kept
            // their upload order.
            ScreenHost.waitFor(() -> photo(strip, 0) != null && photo(strip, 1) != null);
            assertEquals(64, photo(strip, 0).getWidth());
            assertEquals(30, photo(strip, 1).getHeight());
        } finally {
            // Only files not listed before the test are deleted, so earlier server images survive.
            for (File added : images.listFiles((dir, name) -> !kept.contains(name))) {
                added.delete();
            }
        }
    }

    @Test
    public void qualityCheckSearchesByTheWholeTypedNumber() {
        View list = ScreenHost.fromDrawer(main, "Vehicle Quality Check", null).getView();
        AutoCompleteTextView field = list.findViewById(R.id.autoCompregisteration_number);
        // Appending one character at a time, as typing does, must still search with all ten
        // characters rather than a prefix caught mid-typing.
        for (char c : "MH12LP3004".toCharArray()) {
            field.append(String.valueOf(c));
        }
        TestSupport.settle();
        ScreenHost.click(list, R.id.searchbtn);

        assertEquals(Arrays.asList("MH12LP3004"), rows(list.findViewById(R.id.listView), R.id.qualityregistrationno));
    }

    @Test
    public void aPortraitPhotoIsUploadedUpright() throws Exception {
        View list = ScreenHost.fromDrawer(main, "Vehicle Quality Check", null).getView();
        ScreenHost.click(row(list.findViewById(R.id.listView), R.id.qualityregistrationno, "MH12LP2003"), R.id.qualityActions);
        File images = new File(new File(TestSupport.DATA_FILE).getAbsoluteFile().getParentFile(), "images");
        List<String> kept = Arrays.asList(images.list());
        try {
            // The JPEG is written 64 wide and 48 high with EXIF orientation ROTATE_90.
            takePhoto((uploadVC) ScreenHost.shown(main), 64, 48, ExifInterface.ORIENTATION_ROTATE_90); // held upright
            assertEquals("Image uploaded successfully", ShadowToast.getTextOfLatestToast());

            File[] added = images.listFiles((dir, name) -> !kept.contains(name));
            assertEquals(1, added.length);
            // The server's copy is 48 by 64: the upload turned the pixels upright instead of
            // relying on the EXIF tag. Exactly one file is new.
            BufferedImage stored = ImageIO.read(added[0]); // as the server keeps it for every viewer
            assertEquals(48, stored.getWidth());
            assertEquals(64, stored.getHeight());
        } finally {
            for (File added : images.listFiles((dir, name) -> !kept.contains(name))) {
                added.delete();
            }
        }
    }

    /** The photo the strip's i-th image shows, or null while it shows none. */
    private static Bitmap photo(ViewGroup strip, int i) {
        // The image view with id stripimage inside the i-th strip child.
        ImageView image = strip.getChildAt(i).findViewById(R.id.stripimage);
        // Any drawable that is not a BitmapDrawable, including none, counts as not loaded, which
        // lets waitFor poll until the bitmap arrives.
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
    }

    /** Upload, "Take Photo": the camera saves a width x height photo where the app asked, and the app uploads it. */
    private void takePhoto(uploadVC upload, int width, int height) throws Exception {
        // ORIENTATION_NORMAL skips writing any EXIF tag in the overload below.
        takePhoto(upload, width, height, ExifInterface.ORIENTATION_NORMAL);
    }

    /** As above, the camera noting in the photo's metadata how it was turned. */
    private void takePhoto(uploadVC upload, int width, int height, int orientation) throws Exception {
        // FileProvider keeps the folders of the first test that asked it: let it find this test's
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The upload button opens a support-library AlertDialog chooser, not a framework one,
        // hence the cast from ShadowDialog.
        upload.getView().findViewById(R.id.btn_upload).performClick();
        android.support.v7.app.AlertDialog chooser = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, 0, 0); // Take Photo
        // The app must ask for ACTION_IMAGE_CAPTURE with an output Uri. The photo is written under
        // external storage at Pictures/FleetRobo, under the Uri's last path segment, so that
        // segment must be the file name.
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(Environment.getExternalStorageDirectory(), "Pictures/FleetRobo/" + out.getLastPathSegment());
        // A blank RGB image of the requested size is encoded as JPEG, enough for size and
        // orientation checks.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        if (orientation != ExifInterface.ORIENTATION_NORMAL) {
            ExifInterface exif = new ExifInterface(photo.getPath());
            // ExifInterface takes the orientation as a string. saveAttributes rewrites the file
            // with the tag before the app reads it.
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        // The result carries null data, so the app must read the photo from the file it named in
        // EXTRA_OUTPUT.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        TestSupport.settle();
    }

    /** Opens Vehicle Security Check, picks Outbound, types the registration number and submits; returns the screen then shown. */
    private View lookUp(String regNo) {
        View entry = ScreenHost.fromDrawer(main, "Vehicle Security Check", null).getView();
        ((Spinner) entry.findViewById(R.id.inoutbound)).setSelection(2); // Outbound
        TestSupport.settle();
        ((EditText) entry.findViewById(R.id.registeration_number)).setText(regNo);
        ScreenHost.click(entry, R.id.btnsubmit);
        // Returns whichever fragment the submit led to: the checks screen for a registered
        // vehicle, or AddVehicle otherwise.
        return ScreenHost.shown(main).getView();
    }

    private static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        // A list with no adapter gives an empty result. Each row is bound fresh with no view to
        // reuse, so texts reflect the adapter's current data.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts.add(ScreenHost.text(list.getAdapter().getView(i, null, list), id));
        }
        return texts;
    }

    /** The row showing text in the view id, as the list binds it. */
    private static View row(ListView list, int id, String text) {
        // indexOf takes the first row whose text matches. A missing text fails the test with the
        // message "<text> listed".
        int position = rows(list, id).indexOf(text);
        assertTrue(text + " listed", position >= 0);
        return list.getAdapter().getView(position, null, list);
    }

    /** Types part of a registration number and picks the first suggestion, as a tap in the drop-down does. */
    private static void pickVehicle(View obd, String typed) {
        AutoCompleteTextView field = obd.findViewById(R.id.autoCompregisteration_number);
        field.setText(typed);
        TestSupport.settle();
        // The real drop-down is never shown under Robolectric, so a throwaway ListView on the same
        // adapter serves as the parent passed to the click listener.
        ListView dropDown = new ListView(field.getContext());
        dropDown.setAdapter(field.getAdapter());
        // The field gets the first suggestion's full text before the listener runs, as a tap in
        // the drop-down would set it. The listener must be set, or the call throws a
        // NullPointerException.
        field.setText(field.getAdapter().getItem(0).toString());
        field.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
        TestSupport.settle();
    }

    /** Picks the spinner's item at position and lets the work it starts run. */
    private static void pick(Spinner spinner, int position) {
        spinner.setSelection(position);
        TestSupport.settle();
    }

    /** The point, material and unit spinners of the row added as the count-th. */
    private static Spinner[] spinners(View rows, int count) {
        // Rows are counted from 1, and each row's spinners use ids 200, 300 and 400 plus that
        // count. For row 2 these are 202, 302 and 402, and its quantity field is 102.
        return new Spinner[]{rows.findViewById(200 + count), rows.findViewById(300 + count), rows.findViewById(400 + count)};
    }

    private static void pickTime(View field, int hour, int minute) {
        // Clicking the field opens its time picker, and ScreenHost.pickTime sets the given hour
        // and minute in it.
        field.performClick();
        ScreenHost.pickTime(hour, minute);
    }

    private static void tickHopper(MultiSpinnerSearch spinner, String name) {
        spinner.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = ScreenHost.findList(dialog.getWindow().getDecorView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // name is compared with the adapter's item by equals, so only items that are Strings
            // with this exact text are ticked. Every match is clicked, not only the first.
            if (name.equals(items.getAdapter().getItem(i))) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
            }
        }
        // The positive button confirms the ticks, and settle lets the spinner apply them before
        // the caller submits.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
    }
}
