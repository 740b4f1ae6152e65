/*
 * Collects a vehicle requisition (purpose, requester, from and to addresses, a date-time range and
 * a drawn signature) and submits it in two network steps. onCreateView binds the views and
 * listeners. The place fields open a Places autocomplete through callPlaceSearchIntent, and
 * onActivityResult stores the picked address. showDateRangeDialog fills the date and time strings
 * and, on Done, writes the checked range into from_date and to_date. Submit validates the form,
 * then HitImageSubmitService uploads the signature JPEG; on success it puts the returned URL into
 * the pojo and starts HitVehicleRequisitionService, which posts the pojo as JSON and calls
 * clearData when the server accepts it.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView;
import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.RegNumberAutocompleteAdapter;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.InternetConnectionDetector;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.VehicleRequisitionSlipPojo;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Fragment hosting the requisition form; the fields below keep the form's state between the
 * dialog, place-picker and submit callbacks, which all run on the UI thread.
 */
public class VehicleRequisitionSlipFragment extends Fragment {
    Context context;

    TextView to_place;
    TextView from_date;
    TextView to_date;
    TextView from_place;

    EditText demandedBy;
    EditText purpose;

    TextView txt_to;
    TextView txt_from;
    TextView select;
    Button btnsubmit;
    SignaturePad mSignaturePad;
    TimePickerDialog timePickerDialog;
    DatePickerDialog datePickerDialog;

    Spinner spinner_RegisterationNo;
    ArrayAdapter spinnerAdapterRegisterationNo;

    LinearLayout ll_end_date, ll_start_date;
    private DateRangeCalendarView calendar;
    /**
     * Date parts are "yyyy-MM-dd" and time parts "HH:mm", filled only by the range dialog's
     * listeners. An empty string means the part is not chosen yet, and Done needs all four to be
     * non-empty.
     */
    String strtodDate = "";
    String strfromDate = "";
    String strtoTime = "";
    String strFromTime = "";

    HashMap<String, String> hashMap = new HashMap<>();
    String encodedImageSignature = "";
    ImageView img_logo;
    TextView tv_title;

    ArrayList<String> registerationNumberArrList = new ArrayList<>();
    RegNumberAutocompleteAdapter autoCompleteAdapter;

    AutoCompleteTextView autoCompregisteration_number;
    Spinner spinner_companyName;

    CommonFunction commonFunction = new CommonFunction();
    ArrayList<String> selectedRegList = new ArrayList<String>();
    byte[] bytearray;
    String selectedCompanyId;


    String selectedRegNo;
    /**
     * Request codes that tell onActivityResult which place field launched the autocomplete, so the
     * result updates the right string and TextView.
     */
    public static int PLACE_AUTOCOMPLETE_TO_REQUEST_CODE = 21;
    public static int PLACE_AUTOCOMPLETE_FROM_REQUEST_CODE = 22;
    /**
     * Addresses returned by the place picker. Submit validation checks these strings, not the
     * TextViews, so they are what counts as a chosen place.
     */
    String str_from_place = "", str_to_place = "";
    SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vehicle_requisition_slip_screen, null);
        context = getActivity();
        try {
            // The logo and title belong to the container's root view, the hosting screen, not this
            // fragment's layout. If container is null this throws, the outer catch prints it, and
            // every view after this point stays unbound and without listeners.
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo); // getting image slogan view
            tv_title = (TextView) container.getRootView().findViewById(R.id.title); // getting title view
            img_logo.setVisibility(View.GONE);
            tv_title.setText("Vehicle Requisition Report");
            tv_title.setVisibility(View.VISIBLE);

            demandedBy = (EditText) view.findViewById(R.id.demandedBy);
            purpose = (EditText) view.findViewById(R.id.purpose);

            from_date = (TextView) view.findViewById(R.id.from_date);
            to_date = (TextView) view.findViewById(R.id.to_date);
            from_place = (TextView) view.findViewById(R.id.from_place);
            to_place = (TextView) view.findViewById(R.id.to_place);
            txt_to = (TextView) view.findViewById(R.id.txt_to);
            txt_from = (TextView) view.findViewById(R.id.txt_from);
            select = (TextView) view.findViewById(R.id.select);
            btnsubmit = (Button) view.findViewById(R.id.btnsubmit);
            ll_end_date = (LinearLayout) view.findViewById(R.id.ll_end_date);
            ll_start_date = (LinearLayout) view.findViewById(R.id.ll_start_date);
            mSignaturePad = (SignaturePad) view.findViewById(R.id.signature_pad);

            sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);
            // Places must be initialized before callPlaceSearchIntent builds an Autocomplete
            // intent, which is why this runs before the place listeners are set.
            Places.initialize(context.getApplicationContext(), "YOUR_PLACES_API_KEY");
            // Both place fields share callPlaceSearchIntent and differ only by request code, which
            // onActivityResult uses to route the result.
            to_place.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callPlaceSearchIntent(PLACE_AUTOCOMPLETE_TO_REQUEST_CODE);
                }
            });
            from_place.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callPlaceSearchIntent(PLACE_AUTOCOMPLETE_FROM_REQUEST_CODE);
                }
            });

            // Opening the range dialog first wipes any earlier date and time choice, so the user
            // always picks a fresh range.
            select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDateRangeDialog();
                }
            });


            btnsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bitmap signaturebmp = mSignaturePad.getSignatureBitmap();
                    String purpose_Str = purpose.getText().toString().trim();
                    String demanded_str = demandedBy.getText().toString().trim();
                    String from_date_str = from_date.getText().toString();
                    String to_date_str = to_date.getText().toString();

                    // Purpose and requester are trimmed, so whitespace-only input fails. Both
                    // addresses must be set, and the signature pad must hold a stroke. Dates are
                    // checked in a separate step so the user gets a specific message.
                    if (purpose_Str.length() > 0 && demanded_str.length() > 0 && str_from_place.length() > 0 &&
                            str_to_place.length() > 0 && signaturebmp != null && !mSignaturePad.isEmpty()) {

                        // from_date and to_date only get text when Done accepts a range, so
                        // non-empty text here means the range already passed the past-time and
                        // order checks.
                        if (from_date_str.length() > 0 && to_date_str.length() > 0) {
                            // The date strings go to the pojo as "yyyy-MM-dd HH:mm", exactly as
                            // Done wrote them into the TextViews.
                            VehicleRequisitionSlipPojo pojo = new VehicleRequisitionSlipPojo();
                            pojo.setToDateTime(to_date_str);
                            pojo.setFromDateTime(from_date_str);
                            pojo.setFromPlace(str_from_place);
                            pojo.setToPlace(str_to_place);
                            pojo.setPurpose(purpose_Str);
                            pojo.setVehicleDemandedBy(demanded_str);
                            pojo.setCompanyId(selectedCompanyId);
                            pojo.setRegistrationNo(selectedRegNo);


                            // Only the signature upload starts here; the requisition itself is
                            // posted from that task's onPostExecute, and only after the upload
                            // succeeds.
                            new HitImageSubmitService(pojo, signaturebmp).execute();
                        } else {
                            Toast.makeText(context, "Please select Date,Time & Duration", Toast.LENGTH_SHORT).show();

                        }


                    } else {
                        Toast.makeText(context, "All fields required", Toast.LENGTH_SHORT).show();
                    }

                }
            });

        } catch (Exception e) {
            // Any failure while binding views is only printed; the inflated view is still
            // returned.
            e.printStackTrace();
        }
        return view;

    }


    /**
     * Builds and shows the date-range dialog. Picking a first date asks for the start time, and
     * completing the range asks for the end time. Done validates the four parts and either
     * publishes them to the form or clears them.
     */
    public void showDateRangeDialog() {
        try {
            // Clears the state before the dialog opens so values left from an earlier dialog
            // cannot pass the Done check.
            strfromDate = "";
            strFromTime = "";
            strtodDate = "";
            strtoTime = "";
            from_date.setText("");
            to_date.setText("");

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // custom dialog
            final AlertDialog alertDialog = new AlertDialog.Builder(context, android.app.AlertDialog.THEME_HOLO_LIGHT).create();
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.alert_dilog_date_range, null);


            calendar = (DateRangeCalendarView) dialogView.findViewById(R.id.calendar);

            Button btnDone = (Button) dialogView.findViewById(R.id.btnDone);
            ImageView imgCross = (ImageView) dialogView.findViewById(R.id.img_cross);

            calendar.setCalendarListener(new DateRangeCalendarView.CalendarListener() {
                @Override
                public void onFirstDateSelected(final Calendar startDate) {

                    // A new first tap starts a new range, so the end date and end time are
                    // cleared. Otherwise an old end could pair with the new start.
                    strfromDate = sdf.format(startDate.getTime());
                    strtodDate = "";
                    strtoTime = "";

                    Calendar c = Calendar.getInstance();
                    int currentHour = c.get(Calendar.HOUR_OF_DAY);
                    int currentMinute = c.get(Calendar.MINUTE);
                    Log.e("hr", String.valueOf(currentHour));
                    // The picker opens at the current hour and minute; the final true puts it in
                    // 24-hour mode, which the padding below relies on.
                    timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            if (hourOfDay == 0 || hourOfDay == 1 || hourOfDay == 2 || hourOfDay == 3 || hourOfDay == 4 || hourOfDay == 5 ||
                                    hourOfDay == 6 || hourOfDay == 7 || hourOfDay == 8 || hourOfDay == 9) {
                                // The time picker runs in 24-hour mode, so hourOfDay is 0 to 23,
                                // and only hours below 10 get a leading zero. Minutes below 10 get
                                // one too, so 7:05 becomes "07:05".
                                strFromTime = "0" + hourOfDay + ":" + (minute < 10 ? "0" : "") + minute;

                            } else {
                                // Two-digit hours need no padding, so 14 and 5 give "14:05", which
                                // matches the HH:mm pattern parsed on Done.
                                strFromTime = hourOfDay + ":" + (minute < 10 ? "0" : "") + minute;
                            }


                        }


                    }, currentHour, currentMinute, true);

                    timePickerDialog.show();
                }

                @Override
                public void onDateRangeSelected(final Calendar startDate, final Calendar endDate) {
                    Log.e("Start Date: ", endDate.getTime().toString());
                    Log.e(" End date: : ", endDate.getTime().toString());
                    // Only the end date is taken here; the start date stays as stored by
                    // onFirstDateSelected.
                    strtodDate = sdf.format(endDate.getTime());

                    Calendar c = Calendar.getInstance();
                    int currentHour = c.get(Calendar.HOUR_OF_DAY);
                    int currentMinute = c.get(Calendar.MINUTE);

                    timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            if (hourOfDay == 0 || hourOfDay == 1 || hourOfDay == 2 || hourOfDay == 3 || hourOfDay == 4 || hourOfDay == 5 ||
                                    hourOfDay == 6 || hourOfDay == 7 || hourOfDay == 8 || hourOfDay == 9) {
                                // Same padding as the start time: hour 9, minute 0 gives "09:00".
                                strtoTime = "0" + hourOfDay + ":" + (minute < 10 ? "0" : "") + minute;

                            } else {
                                strtoTime = hourOfDay + ":" + (minute < 10 ? "0" : "") + minute;
                            }

                        }


                    }, currentHour, currentMinute, true);

                    // If this picker is dismissed without a time being set, strtoTime keeps its
                    // current value.
                    timePickerDialog.show();


                }
            });
            btnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Date date = null;
                    Date cuurentDate = null;
                    Date toDate_str = null;
                    Boolean currentDateIs = true;

                    // All four parts must be present. Otherwise the else branch wipes them, hides
                    // the date rows and closes the dialog with no range chosen.
                    if (strfromDate.length() > 0 && strtodDate.length() > 0
                            && strFromTime.length() > 0 && strtoTime.length() > 0) {

                        final SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        try {

                            Log.e("date", strfromDate + " " + strFromTime);
                            date = formater.parse(strfromDate + " " + strFromTime);
                            // Formatting now and parsing it back drops seconds and milliseconds.
                            // At 10:15:42, now becomes 10:15, so a start of 10:15 is not "before"
                            // now and is accepted.
                            cuurentDate = formater.parse(formater.format(new Date()));
                            toDate_str = formater.parse(strtodDate + " " + strtoTime);
                            Log.e("cuurentDate", String.valueOf(cuurentDate));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                        // A start earlier than the current minute is rejected: at 10:15, a start
                        // of 10:14 shows the toast and the dialog stays open.
                        if (date != null && date.before(cuurentDate)) {
                            currentDateIs = false;
                        }

                        if (!currentDateIs) {
                            Toast.makeText(context, "From date time should not be before current date time", Toast.LENGTH_SHORT).show();
                        } else if (toDate_str != null && date != null && toDate_str.before(date)) {
                            Toast.makeText(context, "To date time should not be before from date time", Toast.LENGTH_SHORT).show();
                        } else {
                            // This is the only place the dialog writes the range into the
                            // TextViews that submit reads.
                            from_date.setText(strfromDate + " " + strFromTime);
                            to_date.setText(strtodDate + " " + strtoTime);
                            // from time and date show
                            txt_from.setVisibility(View.VISIBLE);
                            txt_to.setVisibility(View.VISIBLE);
                            from_date.setVisibility(View.VISIBLE);
                            to_date.setVisibility(View.VISIBLE);
                            ll_end_date.setVisibility(View.VISIBLE);
                            ll_start_date.setVisibility(View.VISIBLE);

                            // The dialog closes only on success; after either error toast it stays
                            // open so the user can pick again.
                            alertDialog.dismiss();
                        }
                    } else {

                        strfromDate = "";
                        strtodDate = "";
                        strFromTime = "";
                        strtoTime = "";
                        from_date.setText("");
                        to_date.setText("");

                        // from time and date hide
                        txt_from.setVisibility(View.GONE);
                        txt_to.setVisibility(View.GONE);
                        from_date.setVisibility(View.GONE);
                        to_date.setVisibility(View.GONE);
                        ll_end_date.setVisibility(View.GONE);
                        ll_start_date.setVisibility(View.GONE);
                        alertDialog.dismiss();
                    }


                }
            });
            // Since the strings and TextViews were cleared when the dialog opened, closing here
            // leaves no range selected, even if one had been set before.
            imgCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

            // Visible months run from two months back to ten months ahead: opened in May, the
            // calendar spans March to March of the next year.
            Calendar minDate = Calendar.getInstance();
            minDate.add(Calendar.MONTH, -2);
            final Calendar maxDate = (Calendar) minDate.clone();
            maxDate.add(Calendar.MONTH, 12);
            calendar.setVisibleMonthRange(minDate, maxDate);
            // default selection: one month back, spanning 40 days
            Calendar minDateSel = Calendar.getInstance();
            minDateSel.add(Calendar.MONTH, -1);
            final Calendar maxDateSel = (Calendar) minDateSel.clone();
            maxDateSel.add(Calendar.DAY_OF_MONTH, 40);
            calendar.setSelectedDateRange(minDateSel, maxDateSel);

            // set scrolling to current month
            Calendar currentMonth = Calendar.getInstance();
            calendar.setCurrentMonth(currentMonth);

            alertDialog.setView(dialogView);
            // With cancel disabled, back presses and outside taps do not close the dialog; only
            // Done or the cross do.
            alertDialog.setCancelable(false);
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * First of the two submit steps: uploads the signature bitmap and, on success, hands the pojo
     * with the image URL to HitVehicleRequisitionService.
     */
    class HitImageSubmitService extends AsyncTask<String, String, String> {


        Bitmap bitmap;
        VehicleRequisitionSlipPojo pojo;

        public HitImageSubmitService(VehicleRequisitionSlipPojo pojo, Bitmap bitmap) {

            this.pojo = pojo;
            this.bitmap = bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress dialog is dismissed in onPostExecute, and the follow-up task shows its
            // own.
            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... urls) {

            String responseString = uploadFile();
            return responseString;

        }

        /**
         * Returns the response body on HTTP 200, a status text on other codes, the exception text
         * on protocol or IO errors, and null when offline or on another exception. It also sets
         * GlobalVariables.isNetworkAvail, which onPostExecute checks before parsing.
         */
        @SuppressWarnings("deprecation")
        private String uploadFile() {

            String responseString = null;

            try {
                if (new InternetConnectionDetector(context).isConnectingToInternet()) {


                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.UploadFSTSImage);
                    // The boundary is built from the current clock time, so it differs on each
                    // request.
                    String boundary = "-------------" + System.currentTimeMillis();
                    httppost.setHeader("Content-type", "multipart/form-data; boundary=" + boundary);
                    try {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // The signature is sent as a JPEG at quality 50, giving a smaller payload
                        // than a lossless image.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                        byte[] byteArrayImage = bos.toByteArray();

                        ByteArrayEntity entity = new ByteArrayEntity(byteArrayImage);


                        httppost.setEntity(entity);
                        HttpResponse response = httpclient.execute(httppost);
                        HttpEntity r_entity = response.getEntity();

                        int statusCode = response.getStatusLine().getStatusCode();
                        if (statusCode == 200) {
                            // Server response
                            responseString = EntityUtils.toString(r_entity);
                        } else {
                            // A non-200 status produces plain text rather than JSON. Parsing it in
                            // onPostExecute throws, the exception is caught there, and a failure
                            // message is shown.
                            responseString = "Error occurred! Http Status Code: " + statusCode;
                        }

                        // The flag is set after any HTTP response, including non-200 ones, so
                        // those still reach JSON parsing.
                        GlobalVariables.isNetworkAvail = true;
                    } catch (ClientProtocolException e) {
                        // With the flag false, onPostExecute shows "No network" and does not parse
                        // this exception text.
                        responseString = e.toString();
                        GlobalVariables.isNetworkAvail = false;

                    } catch (IOException e) {
                        responseString = e.toString();
                        GlobalVariables.isNetworkAvail = false;

                    } finally {
                        // Runs whether the request succeeds or throws, so the connection manager
                        // is always released once the client has been created.
                        httpclient.getConnectionManager().shutdown();
                    }
                    Log.e("responseString", responseString);
                } else {

                    // Offline, responseString stays null and the flag is false, so onPostExecute
                    // shows "No network".
                    GlobalVariables.isNetworkAvail = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return responseString;

        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            MyProgressBar.getInstance().dismissProgressDialog();

            if (GlobalVariables.isNetworkAvail) {
                // A null result while the flag is true shows no message at all.
                if (result != null) {
                    try {

                        JSONObject jsonObject = new JSONObject(result);
                        // getBoolean throws if "Result" is missing or not a boolean. The catch
                        // below then shows a message, and the next request is not started.
                        if (jsonObject.getBoolean("Result")) {
                            // "Data" carries the uploaded image's URL, which becomes part of the
                            // requisition JSON posted next.
                            String imageURL = jsonObject.getString("Data");
                            pojo.setSignedImageUrl(imageURL);
                            new HitVehicleRequisitionService(pojo).execute();

                        } else {

                            // optInt returns 0 when "status" is missing, so only an explicit 2
                            // logs the user out; any other failure shows the server's "Message".
                            if (jsonObject.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Unable to submit requisition", Toast.LENGTH_SHORT).show();
                    }

                }

            } else {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();

            }

        }

    }

    /**
     * Second submit step: serializes the pojo, including the signed image URL set by the upload
     * step, and posts it.
     */
    class HitVehicleRequisitionService extends AsyncTask<String, String, String> {

        VehicleRequisitionSlipPojo pojo;

        public HitVehicleRequisitionService(VehicleRequisitionSlipPojo pojo) {

            this.pojo = pojo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            MyProgressBar.getInstance().showProgressDialog(context, "", "");
        }

        @Override
        protected String doInBackground(String... urls) {
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.PostVehicleRequisitionData;
            // Spaces in the URL are encoded as %20 before the request is made.
            url = url.replaceAll(" ", "%20");
            Gson gson = new Gson();
            String jsonData = gson.toJson(pojo).toString();
            Log.e("gson", gson.toJson(pojo).toString());
            // This task does not write GlobalVariables.isNetworkAvail itself, so onPostExecute
            // sees the last value written, which may come from postData or from the upload step.
            String json_str = UrlHit.postData(url, jsonData, "Text", context);
            return json_str;


        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            MyProgressBar.getInstance().dismissProgressDialog();

            if (GlobalVariables.isNetworkAvail) {
                if (result != null) {
                    try {

                        JSONObject jsonObject = new JSONObject(result);
                        // On success the server message is shown and the form is reset so a new
                        // requisition can be entered.
                        if (jsonObject.getBoolean("Result")) {

                            Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                            clearData();


                        } else {  //status==2 for logout
                            // Same logout rule as the upload step: only status 2 logs out, and
                            // other failures show the server's "Message".
                            if (jsonObject.optInt("status") == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                                Log.e("Message...", jsonObject.getString("Message"));
                            }

                        }

                    } catch (Exception e) {
                        // Unlike the upload step, a parse failure here is only printed and shows
                        // no toast.
                        e.printStackTrace();
                    }

                }

            } else {
                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();

            }

        }

    }


    /** Opens the place search; onActivityResult takes the picked place's address. */
    private void callPlaceSearchIntent(int requestCode) {
        // Only the ADDRESS field is requested, matching the single getAddress call in
        // onActivityResult.
        List<Place.Field> fields = Arrays.asList(Place.Field.ADDRESS);
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).build(context);
        // Using the fragment's startActivityForResult routes the result back to this fragment's
        // onActivityResult with the same request code.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick clears that place. Submit then fails with "All fields
        // required" until the user picks again.
        if (requestCode == PLACE_AUTOCOMPLETE_FROM_REQUEST_CODE) {

            if (resultCode != Activity.RESULT_OK) {
                str_from_place = "";
                from_place.setText("");
                Log.e("error", "error");
            } else {
                // The picked place's address becomes both the stored string and the shown text, so
                // the two stay equal.
                str_from_place = Autocomplete.getPlaceFromIntent(data).getAddress();
                from_place.setText(str_from_place);
            }

        } else if (requestCode == PLACE_AUTOCOMPLETE_TO_REQUEST_CODE) {

            if (resultCode != Activity.RESULT_OK) {
                Log.e("error", "error");
                str_to_place = "";
                to_place.setText("");
            } else {
                // Same as the from branch: the address is both stored and shown.
                str_to_place = Autocomplete.getPlaceFromIntent(data).getAddress();
                to_place.setText(str_to_place);
            }

        }

    }

    /**
     * Resets the form after a successful submission: the date, time and place strings, the text
     * fields and the signature pad. It hides the date rows the same way an incomplete Done does.
     * selectedCompanyId and selectedRegNo are not touched.
     */
    void clearData() {

        try {
            strfromDate = "";
            strFromTime = "";
            strtodDate = "";
            strtoTime = "";
            str_from_place = "";
            str_to_place = "";
            from_place.setText("");
            to_place.setText("");
            from_date.setText("");
            to_date.setText("");
            demandedBy.setText("");
            purpose.setText("");
            mSignaturePad.clear();

            txt_from.setVisibility(View.GONE);
            txt_to.setVisibility(View.GONE);
            from_date.setVisibility(View.GONE);
            to_date.setVisibility(View.GONE);
            ll_end_date.setVisibility(View.GONE);
            ll_start_date.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
