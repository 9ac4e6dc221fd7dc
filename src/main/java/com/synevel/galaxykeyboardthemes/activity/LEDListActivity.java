package com.synevel.galaxykeyboardthemes.activity;

import android.os.Bundle;
import android.view.View;

import com.synevel.galaxykeyboardthemes.R;

import app.startup.AppStartController;

import base.BaseActivity;

import action.ClickAction;

/**
 * Screen whose preview button hands a click action to the interstitial step.
 */
public class LEDListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledlist);
        findViewById(R.id.btnPreview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here "this" is the anonymous listener, not the activity. The activity is passed
                // separately.
                AppStartController.instance.interstitialAd.loadAndShow(LEDListActivity.this, new ClickAction(this, 6));
            }
        });
    }
}
