// Stand-in for the Places SDK's place picker screen (com.google.android.libraries.places.widget.AutocompleteActivity;
// no registry serves it). The user types a place name, or "latitude,longitude"; a name is looked up with the
// device's android.location.Geocoder. A found place comes back with RESULT_OK and the fields asked for; if none is
// found the picker says so and stays open; Cancel or Back gives RESULT_CANCELED; without Places.initialize it
// answers RESULT_ERROR with a Status.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutocompleteActivity extends Activity {
    /** Result code of a failed search (the app's callers test for 5). */
    public static final int RESULT_ERROR = 5;
    private static final int STATUS_ERROR = 13;
    private static final Pattern LAT_LNG = Pattern.compile("\\s*(-?\\d+(?:\\.\\d+)?)\\s*,\\s*(-?\\d+(?:\\.\\d+)?)\\s*");

    private EditText query;
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Places.isInitialized()) {
            setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS_CODE, STATUS_ERROR)
                    .putExtra(Autocomplete.EXTRA_STATUS_MESSAGE, "Places must be initialized first"));
            finish();
            return;
        }
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        query = new EditText(this);
        query.setHint("Search a place, or type latitude,longitude");
        query.setTextColor(Color.BLACK);
        query.setSingleLine(true);
        query.setInputType(InputType.TYPE_CLASS_TEXT);
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
                return true;
            }
        });
        root.addView(query);

        message = new TextView(this);
        message.setTextColor(Color.RED);
        root.addView(message);

        Button search = new Button(this);
        search.setText("Search");
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        root.addView(search);

        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        root.addView(cancel);
        setContentView(root);
    }

    private void search() {
        final String text = query.getText().toString().trim();
        if (text.length() == 0) {
            message.setText("Type a place name");
            return;
        }
        Matcher m = LAT_LNG.matcher(text);
        if (m.matches()) {
            answer(text, Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)));
        } else if (!Geocoder.isPresent()) {
            message.setText("Place search is not available on this device; type latitude,longitude");
        } else if (Build.VERSION.SDK_INT >= 33) {
            new Geocoder(this).getFromLocationName(text, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(final List<Address> addresses) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            found(text, addresses);
                        }
                    });
                }

                @Override
                public void onError(final String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            message.setText("Place search failed: " + error);
                        }
                    });
                }
            });
        } else {
            try {
                found(text, new Geocoder(this).getFromLocationName(text, 1));
            } catch (IOException e) {
                message.setText("Place search failed: " + e.getMessage());
            }
        }
    }

    private void found(String text, List<Address> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            message.setText("No place found for \"" + text + "\"");
            return;
        }
        Address found = addresses.get(0);
        // With no address line, the typed text becomes the address; the Places SDK returns the
        // place's own formatted address.
        answer(found.getMaxAddressLineIndex() >= 0 ? found.getAddressLine(0) : text, found.getLatitude(), found.getLongitude());
    }

    /** Returns the place with the fields the caller asked for. */
    private void answer(String address, double lat, double lng) {
        ArrayList<String> fields = getIntent().getStringArrayListExtra(Autocomplete.EXTRA_FIELDS);
        Intent result = new Intent();
        if (fields == null || fields.contains(Place.Field.ADDRESS.name())) {
            result.putExtra(Autocomplete.EXTRA_ADDRESS, address);
        }
        if (fields == null || fields.contains(Place.Field.LAT_LNG.name())) {
            result.putExtra(Autocomplete.EXTRA_LAT, lat).putExtra(Autocomplete.EXTRA_LNG, lng);
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
