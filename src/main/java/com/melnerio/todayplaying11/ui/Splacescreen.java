/*
 * Shows a splash layout with a loading indicator, then opens MainActivity after 2500 ms and
 * finishes itself. The delayed launch is posted on the activity's own Handler, and onDestroy
 * clears it, so leaving the splash early never starts the main screen.
 */
package com.melnerio.todayplaying11.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.melnerio.todayplaying11.MainActivity;
import com.predictionking.dream11.R;
import com.wang.avi.AVLoadingIndicatorView;

public class Splacescreen extends AppCompatActivity {
    AVLoadingIndicatorView loadingIndicator;
    private final Handler handler = new Handler();

    private void openMainAfterDelay() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Splacescreen.this, MainActivity.class);
                Splacescreen.this.startActivity(intent);
                // Finishing removes the splash from the back stack, so pressing back in
                // MainActivity does not return here.
                Splacescreen.this.finish();
            }
        }, 2500);
    }

    @Override
    @SuppressLint({"HardwareIds"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splacescreen);
        //Indicator View Is Found On Id
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.splaceloadingProgress);
        openMainAfterDelay();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removes the pending launch if the splash is destroyed before the 2500 ms have
        // passed.
        handler.removeCallbacksAndMessages(null);
    }
}
