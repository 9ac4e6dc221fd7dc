/*
 * Shows the splash layout with a fixed version label, exposes itself through a static field and
 * ignores the back button.
 */
package com.synevel.galaxykeyboardthemes.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.synevel.galaxykeyboardthemes.R;

import base.BaseActivity;

public class SplashActivity extends BaseActivity {

    /**
     * Set at the start of each onCreate and never cleared here, so it refers to the latest splash
     * created.
     */
    public static SplashActivity instance;

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        instance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        TextView version = findViewById(R.id.txtAppVersion);
        version.setText("v5");
    }
}
