/*
 * Serves as the launch screen with four buttons: start, privacy, share and rate. Start checks
 * whether this app's package appears in the system's default input method setting and whether
 * three runtime permissions are held. From that it picks one of three AdCallback objects and hands
 * it to the shared interstitial ad's loadAndShow. Start, share and rate share lastClickTime as one
 * 800 ms debounce, and privacy does not use it.
 */
package com.synevel.galaxykeyboardthemes.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.synevel.galaxykeyboardthemes.R;

import action.ThemeApplyAction;
import callbacks.AdCallback;
import permission.PermissionRequest;
import privacy.PrivacyDialog;
import navigation.SettingsRedirect;
import app.startup.AppStartController;
import base.BaseActivity;

public class FirstActivity extends BaseActivity {

    /**
     * Elapsed-realtime stamp of the last accepted tap, shared by the start, share and rate
     * buttons. A share tap 500 ms after an accepted start tap is dropped because 500 < 800. It
     * starts at 0, so the first tap passes whenever the time since boot is 800 ms or more.
     */
    public long lastClickTime = 0;

    /**
     * Back opens CloseActivity instead of calling super, so the back key does not finish this
     * screen and it stays beneath CloseActivity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(FirstActivity.this, CloseActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ignore clicks within 800 ms of the previous one
                if (SystemClock.elapsedRealtime() - lastClickTime < 800) return;
                // Only accepted taps move the stamp. With taps at 0, 500 and 1000 ms, the first
                // and third are accepted, because the rejected tap at 500 does not reset the
                // window.
                lastClickTime = SystemClock.elapsedRealtime();
                AdCallback callback;
                // DEFAULT_INPUT_METHOD holds the component name of the current keyboard, so a
                // substring match on this package name tells whether this app's keyboard is the
                // selected one. If it is not, SettingsRedirect with code 6 is used.
                if (Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.DEFAULT_INPUT_METHOD)
                        .contains(getPackageName())) {
                    // Only when all three are granted is PermissionRequest (code 4) chosen. Any
                    // other result picks ThemeApplyAction (code 3).
                    if (ContextCompat.checkSelfPermission(FirstActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(FirstActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(FirstActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        // Inside the anonymous listener, this is the OnClickListener, not
                        // FirstActivity, so each callback receives the listener object alongside
                        // its code.
                        callback = new PermissionRequest(this, 4);
                    } else callback = new ThemeApplyAction(this, 3);
                } else {
                    callback = new SettingsRedirect(this, 6);
                }
                // Every branch above assigns callback exactly once before it is passed here with
                // the activity.
                AppStartController.instance.interstitialAd.loadAndShow(FirstActivity.this, callback);

            }
        });


        // The privacy button skips the debounce, so quick repeated taps each call
        // PrivacyDialog.show.
        findViewById(R.id.btnPp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new PrivacyDialog().show(FirstActivity.this);
            }
        });




        findViewById(R.id.btnShareApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 800) return;
                lastClickTime = SystemClock.elapsedRealtime();
                shareAppLink();
            }
        });



        findViewById(R.id.btnRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 800) return;
                lastClickTime = SystemClock.elapsedRealtime();
                try {
                    // The address ends at the id= parameter, and rateIntentForUrl appends the
                    // package name to it to form the store page address.
                    Intent rateIntent = rateIntentForUrl(
                            "https://play.google.com/store/apps/details?id="
                    );
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(FirstActivity.this, " unable to find market app", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }


            private Intent rateIntentForUrl(String url) {
                // Appending %s makes a format string whose only placeholder takes
                // getPackageName(), so the result is the given address followed by the package
                // name.
                return new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(url + "%s", getPackageName())));
            }


        });
    }







    /**
     * Sends the share text through ACTION_SEND with type text/plain. The store link inside the
     * text has the package id written into the string, while the rate button reads it from
     * getPackageName().
     */
    private void shareAppLink() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out our app at: https://play.google.com/store/apps/details?id=com.synevel.galaxykeyboardthemes");
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }
}
