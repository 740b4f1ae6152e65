/*
 * Collects a booking from seven required fields and an optional remarks field, builds it into a
 * JSON object held in the booking field, and posts it from a background task. The click handler
 * builds the object first. postbooking then adds the current token to that same object, so a retry
 * after a token refresh sends the same booking with the new token. The progress dialog opened on
 * click stays up until the task's onPostExecute dismisses it, whatever the reply.
 */
package com.ellero.fleetrobo.fragment.consignmenttracking.shipmentBookingmodule;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for a new shipment booking, opened from the booking list. It posts the booking and, once
 * the server has saved it, goes back to the list, which loads again with the new row.
 */
public class AddBooking extends Fragment {

    Context context;
    TextView tv_title;
    EditText shipmenttype_txt, customername_txt, material_txt, pickuphub_txt, pickupaddress_txt, drophub_txt, dropaddress_txt, remarks_txt;
    Button save_obj;
    /**
     * Read once in onCreateView; the task replaces accesstoken when the server asks for a new
     * token.
     */
    String Companyid, userId, accesstoken;
    /**
     * Rebuilt on each valid click and read by postbooking, which adds the Token key to it before
     * each post.
     */
    JSONObject booking;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_addbooking_vc, null);
        try {
            context = getActivity();
            // The title and filter views belong to the hosting screen, reached through the
            // container's root view rather than this fragment's layout.
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            tv_title.setText("Add Booking");
            tv_title.setVisibility(View.VISIBLE);
            container.getRootView().findViewById(R.id.filter_obj).setVisibility(View.GONE);

            shipmenttype_txt = (EditText) rootview.findViewById(R.id.shipmenttype_txt);
            customername_txt = (EditText) rootview.findViewById(R.id.customername_txt);
            material_txt = (EditText) rootview.findViewById(R.id.material_txt);
            pickuphub_txt = (EditText) rootview.findViewById(R.id.pickuphub_txt);
            pickupaddress_txt = (EditText) rootview.findViewById(R.id.pickupaddress_txt);
            drophub_txt = (EditText) rootview.findViewById(R.id.drophub_txt);
            dropaddress_txt = (EditText) rootview.findViewById(R.id.dropaddress_txt);
            remarks_txt = (EditText) rootview.findViewById(R.id.remarks_txt);
            save_obj = (Button) rootview.findViewById(R.id.save_obj);

            SharedPreferences sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);
            SharedPreferences sharedPreferencestwo = context.getSharedPreferences("FRUser_token", Context.MODE_PRIVATE);
            // The company id comes from the shared in-memory user details, while the user id and
            // token come from the two preference stores, with empty-string defaults when a key is
            // missing.
            Companyid = GlobalVariables.userDetailsPojo.getFk_companyid();
            userId = sharedPreferences.getString("userId", "");
            accesstoken = sharedPreferencestwo.getString("access_token", "");

            save_obj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remarks is left out, so it may be blank. Trimming means a field with only
                    // spaces counts as empty, but the values sent below are not trimmed.
                    EditText[] required = {shipmenttype_txt, customername_txt, material_txt, pickuphub_txt, pickupaddress_txt, drophub_txt, dropaddress_txt};
                    for (EditText field : required) {
                        if (field.getText().toString().trim().length() == 0) {
                            Toast.makeText(context, "All Fields are Required.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    try {
                        booking = new JSONObject();
                        booking.put("ShipmentBookingId", "0");
                        booking.put("CompanyId", Companyid);
                        booking.put("UserId", userId);
                        booking.put("ShipmentType", shipmenttype_txt.getText().toString());
                        booking.put("CustomerName", customername_txt.getText().toString());
                        booking.put("Material", material_txt.getText().toString());
                        booking.put("PickupHub", pickuphub_txt.getText().toString());
                        booking.put("PickupAddress", pickupaddress_txt.getText().toString());
                        booking.put("DropHub", drophub_txt.getText().toString());
                        booking.put("DropAddress", dropaddress_txt.getText().toString());
                        booking.put("Remarks", remarks_txt.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // If building the object fails, no request is sent and no dialog is shown.
                        return;
                    }
                    MyProgressBar.getInstance().showProgressDialog(context, "", "");
                    new SaveShipmentBooking().execute();
                }
            });
        } catch (Exception e) {
            // Any failure during setup is only logged, and the inflated view is still returned.
            e.printStackTrace();
        }
        return rootview;
    }

    /**
     * Posts the booking with the current token. When the server asks for a new token, it fetches
     * one and posts again.
     */
    public class SaveShipmentBooking extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread, so the post, the token fetch and the synchronous commit
            // below do not block the UI.
            String result = postbooking();
            try {
                JSONObject jsonObject = new JSONObject(result);
                // There is only one refresh and retry, so a second failure's reply is returned as
                // is. A reply that does not parse lands in the catch and is also returned
                // unchanged.
                if (!jsonObject.getBoolean("Result") && jsonObject.optBoolean("RefreshToken")) {
                    JSONObject token = new JSONObject(UrlHit.postDatarequest("json", context));
                    accesstoken = token.getJSONObject("Data").getString("access_token");
                    SharedPreferences sharedPreferences = context.getSharedPreferences("FRUser_token", Context.MODE_PRIVATE);
                    // The new token is written back to FRUser_token, the store onCreateView reads,
                    // so the next form opened starts with it.
                    sharedPreferences.edit().putString("access_token", accesstoken).commit();
                    result = postbooking();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before parsing so the dialog closes even when the reply cannot be parsed.
            MyProgressBar.getInstance().dismissProgressDialog();
            try {
                JSONObject jsonObject = new JSONObject(result);
                Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                if (jsonObject.getBoolean("Result")) {
                    // Only a successful save leaves the form; on failure the fields stay filled so
                    // the user can try again after reading the message.
                    getFragmentManager().popBackStack();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** Posts the booking, with the token, through UrlHit; a failure gives a reply that is not JSON. */
    private String postbooking() {
        try {
            // put replaces any earlier Token, so the retry carries the refreshed token.
            booking.put("Token", accesstoken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return UrlHit.postData(GlobalVariables.COMMON_URL_FTS_CTS_SERVICE + GlobalVariables.CTSSaveShipmentBookingDetails,
                booking.toString(), "json", context);
    }
}
