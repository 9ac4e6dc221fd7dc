package com.synevel.galaxykeyboardthemes.activity;

import android.os.Bundle;
import android.view.View;

import com.synevel.galaxykeyboardthemes.R;

import base.BaseActivity;

/**
 * The exit screen FirstActivity's back key opens: Exit leaves the app, the other button goes back.
 */
public class CloseActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close);

        findViewById(R.id.btnExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and FirstActivity under it
                finishAffinity();
            }
        });

        findViewById(R.id.btnStay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
