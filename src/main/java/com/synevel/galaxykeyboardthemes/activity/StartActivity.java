/*
 * Onboarding screen with three steps: enable this app's keyboard in system settings, select it as
 * the current input method, and grant the permissions in requiredPermissions. onResume rebuilds
 * each row's look from live system state, and a finished row turns green with white text. Tapping
 * the switch row shows the system picker and registers InputMethodChangedReceiver, which reacts to
 * the change without waiting for a resume. Once all three steps hold, onResume or the receiver
 * stores the starting font, theme and font colour, refreshes the keyboard and opens MenuActivity.
 */
package com.synevel.galaxykeyboardthemes.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.synevel.galaxykeyboardthemes.ApplicationKeyboard;
import com.synevel.galaxykeyboardthemes.R;

import app.ads.AppOpenAdManager;

import app.speech.KeyboardThemeState;

import keyboard.KeyboardRefresher;

import base.BaseActivity;

import prefs.ColorPrefs;

import permission.PermissionHelper;
import permission.PermissionListener;
import permission.PermissionResultHandler;

import dialog.AllowButtonListener;
import dialog.CancelButtonListener;
import dialog.DialogKeyListener;

public class StartActivity extends BaseActivity {

        /**
         * Shared by the 800 ms throttle of all three rows, so taps on different rows within 800 ms
         * of each other also count as repeats.
         */
        public long lastClickTime;

        /**
         * Set in onCreate according to API level and passed to the permission request.
         * hasRuntimePermissions checks the same three names in each branch, so both lists must
         * change together.
         */
        public String[] requiredPermissions;
    public LinearLayout allowPermissionLayout , switchKeyboardLayout, enableKeyboardLayout;

        public static final int REQUEST_CODE = 0;

        /**
         * The one receiver a switch-row tap registers; a later tap replaces it and onDestroy
         * unregisters it, so one keyboard change opens MenuActivity once.
         */
        public InputMethodChangedReceiver receiver;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_start);

            switchKeyboardLayout = findViewById(R.id.switchkeyboard);
            enableKeyboardLayout = findViewById(R.id.enableKeyboard);
            allowPermissionLayout = findViewById(R.id.allowPermission);

            // TIRAMISU is API 33. From there media reads use the READ_MEDIA permissions in place
            // of the external-storage pair, while RECORD_AUDIO is requested on both paths.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requiredPermissions = new String[]{
                        android.Manifest.permission.READ_MEDIA_VIDEO,
                        android.Manifest.permission.READ_MEDIA_AUDIO,
                        android.Manifest.permission.RECORD_AUDIO
                };
            } else {
                requiredPermissions = new String[]{
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.RECORD_AUDIO
                };
            }

            enableKeyboardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 800) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    // Opens the system input-method settings where the keyboard is turned on. The
                    // result is only seen in onResume, when the user comes back.
                    Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    StartActivity.this.startActivity(intent);
                    // Sets the shared flag on AppOpenAdManager after launching the outside
                    // settings screen.
                    AppOpenAdManager.externalActivityOpened = true;
                }
            });

            switchKeyboardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 800) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The picker returns at once. The user's choice arrives later as an
                    // ACTION_INPUT_METHOD_CHANGED broadcast, which is why the receiver is
                    // registered right after.
                    imeManager.showInputMethodPicker();
                    // unregisterReceiver needs the exact instance that was registered before, and
                    // this field keeps it.
                    if (receiver != null) {
                        unregisterReceiver(receiver);
                    }
                    receiver = new InputMethodChangedReceiver();
                    IntentFilter filter = new IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED);
                    registerReceiver(receiver, filter);
                }
            });

            allowPermissionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 800) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();

                    // A fresh helper, listener and launcher are built on every accepted tap.
                    PermissionHelper helper = new PermissionHelper();
                    String[] permissions = requiredPermissions;
                    ActivityResultRegistry registry = StartActivity.this.getActivityResultRegistry();
                    // onDenied shows a non-cancelable explanation dialog whose buttons and keys
                    // are handled by listeners from the dialog package. onGranted paints the
                    // permission row the same way onResume does once permissions are held.
                    PermissionListener listener = new PermissionListener() {
                            @Override
                            public void onDenied() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(StartActivity.this);
                                View dialogView = LayoutInflater.from(StartActivity.this).inflate(R.layout.dialog_ask_per, null);
                                builder.setView(dialogView);
                                builder.setCancelable(false);
                                TextView btnCancel = dialogView.findViewById(R.id.btnCancel);
                                TextView btnAllow = dialogView.findViewById(R.id.btnAllow);
                                AlertDialog dialog = builder.create();
                                // A transparent window background, so only the inflated layout's
                                // own background shows.
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                btnAllow.setOnClickListener(new AllowButtonListener(StartActivity.this, dialog));
                                btnCancel.setOnClickListener(new CancelButtonListener(StartActivity.this, dialog));
                                dialog.setOnKeyListener(new DialogKeyListener(StartActivity.this, dialog));
                                dialog.show();
                            }

                            @Override
                            public void onGranted() {
                                allowPermissionLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.green)));
                                TextView txtEn = findViewById(R.id.t111);
                                txtEn.setTextColor(getResources().getColor(R.color.white));

                                TextView txtSw = findViewById(R.id.t222);
                                txtSw.setTextColor(getResources().getColor(R.color.white));
                            }
                        };

                    // Registering through the registry with an explicit key works after the
                    // activity has started, unlike registerForActivityResult. The request's
                    // outcome goes to PermissionResultHandler along with the helper and listener.
                    ActivityResultLauncher<String[]> launcher = registry.register(
                            "102",
                            new ActivityResultContracts.RequestMultiplePermissions()
                            , new PermissionResultHandler(helper, listener)
                    );

                    // If the permissions are already held, onGranted runs and the method returns.
                    // Otherwise, if shouldShowRationale reports true, the onDenied dialog is shown
                    // instead of a request; if not, the system request is launched. After the
                    // first check, hasPerm holds the rationale result.
                    boolean hasPerm = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        hasPerm = helper.hasPermissions(StartActivity.this, permissions);
                    }
                    if (!hasPerm) {
                        hasPerm = helper.hasPermissions(StartActivity.this, permissions);
                    }

                    if (!hasPerm) {
                        hasPerm = false;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            hasPerm = helper.shouldShowRationale(StartActivity.this, permissions);
                        }
                        if (!hasPerm && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            hasPerm = helper.shouldShowRationale(StartActivity.this, permissions);
                        }
                    } else {
                        listener.onGranted();
                        return;
                    }

                    if (!hasPerm) { // no permission yet
                        try {
                            // If launching throws, the denial dialog is shown first and the same
                            // exception is then rethrown from the click handler.
                            launcher.launch(permissions, null);
                        } catch (Exception e) {
                            listener.onDenied();
                            e.printStackTrace();
                            throw e;
                        }
                    } else {
                        listener.onDenied();
                    }

                }
            });

        }

        /**
         * Needs all three permissions of the current API branch; any one not granted returns
         * false.
         */
        public boolean hasRuntimePermissions() {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            } else {
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Until the keyboard is enabled, the switch row is dimmed to half opacity and cannot
            // be clicked, because the system picker only offers enabled input methods.
            if (isKeyboardEnabled()) {
                enableKeyboardLayout.setAlpha(1f);
                switchKeyboardLayout.setAlpha(1f);
                switchKeyboardLayout.setClickable(true);
                enableKeyboardLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.green)));

                TextView txtEn = findViewById(R.id.t1);
                txtEn.setTextColor(getResources().getColor(R.color.white));

                TextView txtSw = findViewById(R.id.t2);
                txtSw.setTextColor(getResources().getColor(R.color.white));

            } else {
                switchKeyboardLayout.setClickable(false);
                switchKeyboardLayout.setAlpha(0.5f);
            }

            // DEFAULT_INPUT_METHOD holds the selected input method's component id, which starts
            // with its package. So contains(getPackageName()) tests whether this app's keyboard is
            // the current one.
            String currentInputMethod = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            if (currentInputMethod.contains(getPackageName())) {
                switchKeyboardLayout.setAlpha(1f);
                // In this method the permission row is made clickable only once the keyboard is
                // selected.
                allowPermissionLayout.setClickable(true);
                switchKeyboardLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.green)));
                TextView txtEn1 = findViewById(R.id.t11);
                txtEn1.setTextColor(getResources().getColor(R.color.white));

                TextView txtSw1 = findViewById(R.id.t22);
                txtSw1.setTextColor(getResources().getColor(R.color.white));

            }

            // Permissions are checked again on each resume, so a grant made in the system dialog
            // or in app settings shows up when the user returns.
            if (hasRuntimePermissions()) {
                allowPermissionLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.green)));
                TextView txtEn1 = findViewById(R.id.t111);
                txtEn1.setTextColor(getResources().getColor(R.color.white));

                TextView txtSw1 = findViewById(R.id.t222);
                txtSw1.setTextColor(getResources().getColor(R.color.white));

            }

            // Proceeds only when the keyboard is enabled and selected and the permissions are
            // granted. It writes font 0, theme 52 and a white fontColor, refreshes the keyboard,
            // then opens MenuActivity and closes this screen so back does not return here.
            if (isKeyboardEnabled()) {
                // This path reads default preferences from the device-protected context for the
                // theme calls, while the receiver path uses ColorPrefs.get.
                if (currentInputMethod.contains(getPackageName()) && hasRuntimePermissions()) {
                    ApplicationKeyboard.editor.putInt("font", 0).apply();
                    KeyboardThemeState.save(52, PreferenceManager.getDefaultSharedPreferences(createDeviceProtectedStorageContext()));
                    KeyboardRefresher.refresh(PreferenceManager.getDefaultSharedPreferences(createDeviceProtectedStorageContext()));
                    ApplicationKeyboard.sharedPreferences.edit().putInt("fontColor", Color.WHITE).apply();
                    startActivity(new Intent(this, MenuActivity.class));
                    finish();
                }
            }
        }

        /**
         * A non-static inner class, so it can call this activity's getContentResolver,
         * findViewById and startActivity. It lives only while the switch row has it registered.
         */
        public class InputMethodChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards against any other action, even though the filter registers only this one.
            if (intent.getAction().equals(Intent.ACTION_INPUT_METHOD_CHANGED)) {
                // Reads the setting again instead of using the broadcast's extras, then applies
                // the same package test as onResume.
                String currentInputMethod = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                if (currentInputMethod.contains(getPackageName())) {
                    switchKeyboardLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.green)));
                    TextView txtEn2 = findViewById(R.id.t11);
                    txtEn2.setTextColor(getResources().getColor(R.color.white));

                    TextView txtSw2 = findViewById(R.id.t22);
                    txtSw2.setTextColor(getResources().getColor(R.color.white));

                    // Same completion path as onResume. If the other two steps are already done
                    // when the keyboard is picked, MenuActivity opens straight away.
                    if (isKeyboardEnabled()) {
                        if (currentInputMethod.contains(getPackageName()) && hasRuntimePermissions()) {
                            ApplicationKeyboard.editor.putInt("font", 0).apply();
                            KeyboardThemeState.save(52, ColorPrefs.get(StartActivity.this));
                            KeyboardRefresher.refresh(ColorPrefs.get(StartActivity.this));
                            ApplicationKeyboard.sharedPreferences.edit().putInt("fontColor", Color.WHITE).apply();


                            startActivity(new Intent(StartActivity.this, MenuActivity.class));
                            finish();
                        }
                    }

                } else {
                    // Picking another keyboard resets the row to the txtbg colour and shows a
                    // prompt. The receiver stays registered and handles any later change.
                    switchKeyboardLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtbg)));
                    Toast.makeText(StartActivity.this, "Please Select Keyboard", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

        @Override
        public void onBackPressed() {
            // Back just finishes this screen.
            finish();
        }

        @Override
        public void onDestroy() {
            // Unregisters the receiver only if a switch tap registered one, so the registration
            // does not outlive the activity.
            super.onDestroy();
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        }

        /**
         * Scans the enabled input methods for one whose package equals this app's. An empty list,
         * or one without it, gives false. Enabled here means turned on in settings, not selected
         * as current.
         */
        public final boolean isKeyboardEnabled() {
        InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        boolean keyboardEnabled = false;
        for (InputMethodInfo imi : imeManager.getEnabledInputMethodList()) {
            if (imi.getPackageName().equals(getPackageName())) {
                keyboardEnabled = true;
                break;
            }
        }
        return keyboardEnabled;
    }

}
