/*
 * Shows the final quality check screen from its layout and closes itself when the back image is
 * tapped, returning to the screen that started it, such as the load/unload fragment's details row.
 */
package com.ellero.fleetrobo.vehicleloadunloadmodule;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellero.fleetrobo.R;

public class FinalQualityCheckActivity extends AppCompatActivity {

    Context context;
    private ImageView backbtn;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.final_quality_check);


            // Any failure while finding views or attaching the listener is printed and swallowed,
            // so the screen still appears but the back image may not respond.
            try{

                context = this;
                backbtn  = (ImageView)findViewById(R.id.backbtn);
                title = (TextView)findViewById(R.id.title);
                backbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // finish() pops this activity without setting a result.
                        finish();
                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
