/*
 * Shows one dispatch record that arrives as a JSON string in the intent extra "editcutomerdata".
 * Its registration, challan number, shipment count and hubs go into text views, and each
 * ShipmentList entry becomes a vehicleshipmentlistModel row in the list view. All views are looked
 * up before the JSON is read, so the parse has somewhere to write. A JSONException only prints its
 * stack trace, so the fields set before it stay shown and the rest stay blank.
 */
package com.ellero.fleetrobo.fragment.consignmenttracking.shipmentbookingdispatchmodule;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.vehicleshipmentlistAdapter;
import com.ellero.fleetrobo.common.vehicleshipmentlistModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one assigned dispatch row (the extra "editcutomerdata"): the vehicle, challan number,
 * hubs and the shipments loaded on it.
 */
public class shipmentdetails extends AppCompatActivity {

    /**
     * Bound once in onCreate and filled only from the "editcutomerdata" JSON.
     */
    TextView vehicleno_txt, challanno_txt, shipmentcount_txt, pickuphub_txt, drophub_txt;
    ImageView back_obj;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipmentdetails);
        vehicleno_txt = (TextView) findViewById(R.id.vehicleno_txt);
        challanno_txt = (TextView) findViewById(R.id.challanno_txt);
        shipmentcount_txt = (TextView) findViewById(R.id.shipmentcount_txt);
        pickuphub_txt = (TextView) findViewById(R.id.pickuphub_txt);
        drophub_txt = (TextView) findViewById(R.id.drophub_txt);
        back_obj = (ImageView) findViewById(R.id.back_obj);
        listView = (ListView) findViewById(R.id.listView);

        back_obj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        try {
            // getString and getJSONArray throw JSONException when their key is missing, which ends
            // the fill at that field. PickupHub and DropHub use optString, so a missing hub shows
            // as "" instead.
            JSONObject dispatchrow = new JSONObject(getIntent().getStringExtra("editcutomerdata"));
            vehicleno_txt.setText(dispatchrow.getString("RegistrationNo"));
            challanno_txt.setText(dispatchrow.getString("Challan_No"));
            shipmentcount_txt.setText(dispatchrow.getString("LoadShipmentCount"));
            pickuphub_txt.setText(dispatchrow.optString("PickupHub"));
            drophub_txt.setText(dispatchrow.optString("DropHub"));
            ArrayList<vehicleshipmentlistModel> shipments = new ArrayList<>();
            JSONArray shipmentarray = dispatchrow.getJSONArray("ShipmentList");
            for (int i = 0; i < shipmentarray.length(); i++) {
                JSONObject shipment = shipmentarray.getJSONObject(i);
                // Every row is built with the flag true. ShipmentNumber, CustomerName and Material
                // are all required, so one shipment lacking any of them stops the loop before
                // setAdapter, and the list stays empty.
                shipments.add(new vehicleshipmentlistModel(true, shipment.getString("ShipmentNumber"), shipment.getString("CustomerName"), shipment.getString("Material")));
            }
            listView.setAdapter(new vehicleshipmentlistAdapter(this, shipments));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
