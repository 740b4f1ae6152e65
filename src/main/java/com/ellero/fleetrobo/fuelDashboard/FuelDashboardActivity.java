/*
 * Shows the fuel dashboard layout with two graph icons and a map icon that starts
 * FuelDashboardMapActivity. Tapping either graph icon hides it and shows the other, so after the
 * first tap only one is visible.
 */
package com.ellero.fleetrobo.fuelDashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.ellero.fleetrobo.R;

public class FuelDashboardActivity extends AppCompatActivity {
    private ImageView ivFilter, ivGraph1, ivGraph2, map;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_dashboard);
        ivGraph1 = findViewById(R.id.ivGraph1);
        ivGraph2 = findViewById(R.id.ivGraph2);
        map = findViewById(R.id.map);
        ivGraph1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGraph(false);
            }
        });

        ivGraph2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGraph(true);
            }
        });
        // Opens the map screen without any extras.
        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FuelDashboardActivity.this, FuelDashboardMapActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * True shows ivGraph1 and hides ivGraph2, and false does the reverse; the ivGraph2 tap passes
     * true, so each icon's tap brings back the other.
     */
    private void openGraph(boolean graph2) {
        if (graph2) {
            ivGraph1.setVisibility(View.VISIBLE);
            ivGraph2.setVisibility(View.GONE);
        } else {
            ivGraph1.setVisibility(View.GONE);
            ivGraph2.setVisibility(View.VISIBLE);
        }
    }
}
