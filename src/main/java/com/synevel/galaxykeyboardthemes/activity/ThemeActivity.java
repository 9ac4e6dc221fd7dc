/*
 * Shows a screen of keyboard theme tiles split over three switchable layouts and marks the
 * currently applied theme with one visible indicator image. onCreate inflates activity_theme,
 * opens the default preferences of the device-protected storage context, wires the info dialog,
 * the three layout buttons, the back arrow and 42 theme tiles, and caches 42 indicator ImageViews
 * in fields. A tile tap only builds an action object and hands it, with the activity, to
 * AppStartController.instance.interstitialAd.loadAndShow. onResume runs after onCreate and on
 * every return, reads the theme id from KeyboardThemeState and, for some ids, a second stored
 * number, then decides which indicator stays VISIBLE.
 */
package com.synevel.galaxykeyboardthemes.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.startup.AppStartController;

import app.speech.KeyboardThemeState;

import com.synevel.galaxykeyboardthemes.ApplicationKeyboard;
import com.synevel.galaxykeyboardthemes.R;

import base.BaseActivity;

import permission.PermissionRequest;

import navigation.SettingsRedirect;
import settings.ThemeClickHandler;

import action.ClickAction;
import action.ThemeApplyAction;

import share.ThemeShareAction;

/**
 * Only onCreate, onResume and onBackPressed are overridden. The only state kept here is the view
 * fields, pref and selectedThemeId; all of them are public and written only by this class's own
 * methods.
 */
public class ThemeActivity extends BaseActivity {
    /**
     * Back arrow image; its listener routes through onBackPressed, so tapping it and pressing the
     * system back key take the same path.
     */
    public ImageView btnBack;
    /**
     * Indicator images, each found by R.id.set_N for its own number N. Fields exist for 1 to 3, 5
     * to 10, 51 to 60, 81 to 95 and 101 to 108, 42 in all. Only onResume changes their visibility,
     * and for every theme id it handles it leaves at most one of them VISIBLE.
     */
    public ImageView btnSet1;
    public ImageView btnSet2;
    public ImageView btnSet3;
    public ImageView btnSet5;
    public ImageView btnSet6;
    public ImageView btnSet7;
    public ImageView btnSet8;
    public ImageView btnSet9;
    /**
     * btnSet10 is marked for theme id 15. It is also one of the eleven indicators that the shared
     * tail at the end of onResume hides, which is why the id 15 branch has to return early.
     */
    public ImageView btnSet10;
    /**
     * Indicators 51 to 60 are marked straight from theme ids 51 to 60, with the id equal to the
     * field's number. The tail of onResume hides them as well, so each of those branches returns
     * before it.
     */
    public ImageView btnSet51;
    public ImageView btnSet52;
    public ImageView btnSet53;
    public ImageView btnSet54;
    public ImageView btnSet55;
    public ImageView btnSet56;
    public ImageView btnSet57;
    public ImageView btnSet58;
    public ImageView btnSet59;
    public ImageView btnSet60;
    /**
     * Indicators 81 to 95 are not chosen by the theme id itself. When the id is 9 or 99, the
     * ledKeyboardThm value stored in pref picks one of them, and its number equals that stored
     * value.
     */
    public ImageView btnSet81;
    public ImageView btnSet82;
    public ImageView btnSet83;
    public ImageView btnSet84;
    public ImageView btnSet85;
    public ImageView btnSet86;
    public ImageView btnSet87;
    public ImageView btnSet88;
    public ImageView btnSet89;
    public ImageView btnSet90;
    public ImageView btnSet91;
    public ImageView btnSet92;
    public ImageView btnSet93;
    public ImageView btnSet94;
    public ImageView btnSet95;
    /**
     * Indicators 101 to 108 follow the gradientKeyboardTheme value minus 100, and only when the
     * theme id is 101 or 102. That value is read through ApplicationKeyboard.sharedPreferences,
     * not through pref.
     */
    public ImageView btnSet101;
    public ImageView btnSet102;
    public ImageView btnSet103;
    public ImageView btnSet104;
    public ImageView btnSet105;
    public ImageView btnSet106;
    public ImageView btnSet107;
    public ImageView btnSet108;
    /**
     * Default SharedPreferences of the device-protected storage context, assigned in onCreate.
     * onResume reads only ledKeyboardThm from it. It stays null until onCreate runs, so nothing
     * may read it earlier.
     */
    public SharedPreferences pref;
    /**
     * Last theme id that onResume read from KeyboardThemeState. It is written before any branch
     * runs, so it holds the id even when that id matches no indicator and the method returns at
     * once.
     */
    public int selectedThemeId;

    /**
     * Builds the screen once for each activity instance. setContentView must come before every
     * findViewById, including those that run later inside the listeners. Without it, each lookup
     * returns null and the following cast or setOnClickListener call throws NullPointerException.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // Activity requires the super call. If it is left out, the framework throws
        // SuperNotCalledException once onCreate returns.
        super.onCreate(bundle);
        // Inflates activity_theme. Every view id used in this class, from the layout buttons to
        // the set_N and theme_N ids, must exist in this one layout.
        setContentView(R.layout.activity_theme);
        // createDeviceProtectedStorageContext exists from API level 24. Preferences under it can
        // be read before the user first unlocks the device after boot. They sit apart from the
        // credential-protected default preferences, so onResume only sees a ledKeyboardThm value
        // that was written through device-protected storage.
        pref = PreferenceManager.getDefaultSharedPreferences(createDeviceProtectedStorageContext());
        // Each tap builds a new Dialog from layout_dialog_test_keyboard. No field keeps a
        // reference to it, so it lives only until the user dismisses it, and nothing else in the
        // class can close or reuse it.
        findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Dialog dialog = new Dialog(ThemeActivity.this);
                // The content view is set before the window is sized, so the MATCH_PARENT width
                // and WRAP_CONTENT height below are measured against the inflated layout.
                dialog.setContentView(R.layout.layout_dialog_test_keyboard);
                // The dialog spans the full width and is as tall as its content.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A transparent window background drops the platform's default dialog frame. Only
                // what the inflated layout draws itself is shown, over the dimmed activity.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Cancelable lets the back key dismiss the dialog. Dismissing on a touch outside
                // the dialog is a separate setting, setCanceledOnTouchOutside, which this code
                // does not call.
                dialog.setCancelable(true);
                // show is called last, after content, size, background and cancel flag are set, so
                // the dialog appears fully configured on its first frame.
                dialog.show();
            }
        });
        // Layout switch: makes normalKeyboardLayout the only one of the three shown, gives
        // backgroundsBtn the bg_select background and turns its label t1 white. The other two
        // buttons get bg_unselect and txtColor1. Each of the three listeners sets all nine
        // properties, so the last tap alone decides the whole state.
        findViewById(R.id.backgroundsBtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // 8 is View.GONE and 0 is View.VISIBLE. GONE removes a layout from measurement, so
                // the shown one takes the freed space; INVISIBLE, 4, would keep an empty gap where
                // the hidden layouts were.
                ThemeActivity.this.findViewById(R.id.ledKeyboardLayout).setVisibility(8);
                ThemeActivity.this.findViewById(R.id.normalKeyboardLayout).setVisibility(0);
                ThemeActivity.this.findViewById(R.id.gradKeyboardLayout).setVisibility(8);
                ((LinearLayout) ThemeActivity.this.findViewById(R.id.backgroundsBtn)).setBackgroundResource(R.drawable.bg_select);
                ((LinearLayout) ThemeActivity.this.findViewById(R.id.staticBtn)).setBackgroundResource(R.drawable.bg_unselect);
                ((LinearLayout) ThemeActivity.this.findViewById(R.id.gradientBtn)).setBackgroundResource(R.drawable.bg_unselect);
                ((TextView) ThemeActivity.this.findViewById(R.id.t1)).setTextColor(ThemeActivity.this.getResources().getColor(R.color.white));
                ((TextView) ThemeActivity.this.findViewById(R.id.t2)).setTextColor(ThemeActivity.this.getResources().getColor(R.color.txtColor1));
                ((TextView) ThemeActivity.this.findViewById(R.id.t3)).setTextColor(ThemeActivity.this.getResources().getColor(R.color.txtColor1));
            }
        });
        // staticBtn pairs with ledKeyboardLayout and label t2. When editing, keep the three
        // listeners in step: adding a fourth layout means each of them must also hide it and reset
        // its button and label.
        findViewById(R.id.staticBtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ThemeActivity.this.findViewById(R.id.ledKeyboardLayout).setVisibility(0);
                ThemeActivity.this.findViewById(R.id.normalKeyboardLayout).setVisibility(8);
                ThemeActivity.this.findViewById(R.id.gradKeyboardLayout).setVisibility(8);
                ((LinearLayout) ThemeActivity.this.findViewById(R.id.backgroundsBtn)).setBackgroundResource(R.drawable.bg_unselect);
                ((LinearLayout) ThemeActivity.this.findViewById(R.id.gradientBtn)).setBackgroundResource(R.drawable.bg_unselect);
                ((LinearLayout) ThemeActivity.this.findViewById(R.id.staticBtn)).setBackgroundResource(R.drawable.bg_select);
                ((TextView) ThemeActivity.this.findViewById(R.id.t1)).setTextColor(ThemeActivity.this.getResources().getColor(R.color.txtColor1));
                ((TextView) ThemeActivity.this.findViewById(R.id.t2)).setTextColor(ThemeActivity.this.getResources().getColor(R.color.white));
                ((TextView) ThemeActivity.this.findViewById(R.id.t3)).setTextColor(ThemeActivity.this.getResources().getColor(R.color.txtColor1));
            }
        });
        // gradientBtn pairs with gradKeyboardLayout and label t3. No code here reads the applied
        // theme, so the layout shown at start is whatever activity_theme sets, not necessarily the
        // one holding the marked theme.
        findViewById(R.id.gradientBtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ThemeActivity.this.findViewById(R.id.ledKeyboardLayout).setVisibility(8);
                ThemeActivity.this.findViewById(R.id.normalKeyboardLayout).setVisibility(8);
                ThemeActivity.this.findViewById(R.id.gradKeyboardLayout).setVisibility(0);
                ((LinearLayout) ThemeActivity.this.findViewById(R.id.backgroundsBtn)).setBackgroundResource(R.drawable.bg_unselect);
                ((LinearLayout) ThemeActivity.this.findViewById(R.id.staticBtn)).setBackgroundResource(R.drawable.bg_unselect);
                ((LinearLayout) ThemeActivity.this.findViewById(R.id.gradientBtn)).setBackgroundResource(R.drawable.bg_select);
                ((TextView) ThemeActivity.this.findViewById(R.id.t1)).setTextColor(ThemeActivity.this.getResources().getColor(R.color.txtColor1));
                ((TextView) ThemeActivity.this.findViewById(R.id.t2)).setTextColor(ThemeActivity.this.getResources().getColor(R.color.txtColor1));
                ((TextView) ThemeActivity.this.findViewById(R.id.t3)).setTextColor(ThemeActivity.this.getResources().getColor(R.color.white));
            }
        });
        // Each lookup needs the matching id in activity_theme. A missing id gives null, and the
        // first setVisibility call on that field in onResume throws NullPointerException, which
        // would happen on the very first resume.
        btnBack = findViewById(R.id.back);
        btnSet1 = findViewById(R.id.set_1);
        btnSet2 = findViewById(R.id.set_2);
        btnSet3 = findViewById(R.id.set_3);
        btnSet5 = findViewById(R.id.set_5);
        btnSet6 = findViewById(R.id.set_6);
        btnSet7 = findViewById(R.id.set_7);
        btnSet8 = findViewById(R.id.set_8);
        btnSet9 = findViewById(R.id.set_9);
        btnSet10 = findViewById(R.id.set_10);
        // set_51 to set_60 follow the same naming. Their visibility is only ever set in onResume,
        // never by a tile listener.
        btnSet51 = findViewById(R.id.set_51);
        btnSet52 = findViewById(R.id.set_52);
        btnSet53 = findViewById(R.id.set_53);
        btnSet54 = findViewById(R.id.set_54);
        btnSet55 = findViewById(R.id.set_55);
        btnSet56 = findViewById(R.id.set_56);
        btnSet57 = findViewById(R.id.set_57);
        btnSet58 = findViewById(R.id.set_58);
        btnSet59 = findViewById(R.id.set_59);
        btnSet60 = findViewById(R.id.set_60);
        // These fifteen indicators are the only ones whose mark depends on pref rather than on the
        // theme id alone.
        btnSet81 = findViewById(R.id.set_81);
        btnSet82 = findViewById(R.id.set_82);
        btnSet83 = findViewById(R.id.set_83);
        btnSet84 = findViewById(R.id.set_84);
        btnSet85 = findViewById(R.id.set_85);
        btnSet86 = findViewById(R.id.set_86);
        btnSet87 = findViewById(R.id.set_87);
        btnSet88 = findViewById(R.id.set_88);
        btnSet89 = findViewById(R.id.set_89);
        btnSet90 = findViewById(R.id.set_90);
        btnSet91 = findViewById(R.id.set_91);
        btnSet92 = findViewById(R.id.set_92);
        btnSet93 = findViewById(R.id.set_93);
        btnSet94 = findViewById(R.id.set_94);
        btnSet95 = findViewById(R.id.set_95);
        // These eight indicators depend on the gradientKeyboardTheme value read through
        // ApplicationKeyboard.sharedPreferences.
        btnSet101 = findViewById(R.id.set_101);
        btnSet102 = findViewById(R.id.set_102);
        btnSet103 = findViewById(R.id.set_103);
        btnSet104 = findViewById(R.id.set_104);
        btnSet105 = findViewById(R.id.set_105);
        btnSet106 = findViewById(R.id.set_106);
        btnSet107 = findViewById(R.id.set_107);
        btnSet108 = findViewById(R.id.set_108);

        // From here on, each theme tile passes an action object and this activity to
        // AppStartController.instance.interstitialAd.loadAndShow. Inside the anonymous listener,
        // plain this is the listener object, not the activity; only ThemeActivity.this is the
        // activity. Tiles
        // differ only in the action class and the number given to it. Within this screen no class
        // and number pair is used twice, so editing one pair can make two tiles share an action.
        findViewById(R.id.theme_101).setOnClickListener(new View.OnClickListener() {
            // Runs on the main thread for every tap. The action object is created anew here, so
            // repeated taps hand loadAndShow separate objects and no state carries over between
            // taps.
            public void onClick(View view) {
                // AppStartController.instance and its interstitialAd must be non-null by the time
                // of any tap, or this call throws NullPointerException. The listener calls nothing
                // on the action besides its constructor and does not touch any indicator.
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new PermissionRequest(this, 12));
            }
        });
        // No tile listener changes an indicator. After a tap, the marks are recomputed only when
        // onResume next runs, so an applied theme is shown as marked only after this activity is
        // resumed again.
        findViewById(R.id.theme_102).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ThemeApplyAction(this, 11));
            }
        });
        findViewById(R.id.theme_103).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // SettingsRedirect and ClickAction appear on neighbouring tiles with the same
                // number. theme_103 and theme_104 both pass 14, theme_81 and theme_82 both pass 8,
                // up to theme_57 and theme_58 with 13. The classes differ, so these pairs stay
                // distinct.
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new SettingsRedirect(this, 14));
            }
        });
        findViewById(R.id.theme_104).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ClickAction(this, 14));
            }
        });
        findViewById(R.id.theme_105).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ThemeShareAction(this, 13));
            }
        });
        findViewById(R.id.theme_106).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ThemeClickHandler(this, 3));
            }
        });
        // The six action classes repeat in a fixed cycle down the listeners: PermissionRequest,
        // ThemeApplyAction, SettingsRedirect, ClickAction, ThemeShareAction, ThemeClickHandler,
        // seven uses each across 42 tiles. From here on, each class's number rises by one per use.
        // PermissionRequest runs 6, 7, 8, 9, 10, 11, and theme_101 carries 12, one above its last
        // use. ThemeClickHandler alone runs straight from 3 at theme_106 to 9 at theme_60.
        findViewById(R.id.theme_107).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new PermissionRequest(this, 6));
            }
        });
        findViewById(R.id.theme_108).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ThemeApplyAction(this, 5));
            }
        });
        // Tiles theme_81 to theme_95 follow. In onResume their indicators are chosen by the
        // ledKeyboardThm value when the theme id is 9 or 99, not by anything this listener passes.
        findViewById(R.id.theme_81).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new SettingsRedirect(this, 8));
            }
        });
        findViewById(R.id.theme_82).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ClickAction(this, 8));
            }
        });
        findViewById(R.id.theme_83).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ThemeShareAction(this, 7));
            }
        });
        findViewById(R.id.theme_84).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ThemeClickHandler(this, 4));
            }
        });
        findViewById(R.id.theme_85).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new PermissionRequest(this, 7));
            }
        });
        findViewById(R.id.theme_86).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ThemeApplyAction(this, 6));
            }
        });
        findViewById(R.id.theme_87).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new SettingsRedirect(this, 9));
            }
        });
        findViewById(R.id.theme_88).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ClickAction(this, 9));
            }
        });
        findViewById(R.id.theme_89).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ThemeShareAction(this, 8));
            }
        });
        findViewById(R.id.theme_90).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ThemeClickHandler(this, 5));
            }
        });
        findViewById(R.id.theme_91).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new PermissionRequest(this, 8));
            }
        });
        findViewById(R.id.theme_92).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ThemeApplyAction(this, 7));
            }
        });
        findViewById(R.id.theme_93).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new SettingsRedirect(this, 10));
            }
        });
        findViewById(R.id.theme_94).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ClickAction(this, 10));
            }
        });
        findViewById(R.id.theme_95).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ThemeShareAction(this, 9));
            }
        });
        // Sends the arrow through onBackPressed instead of calling finish directly, so any change
        // to back handling applies to both the arrow and the system back key.
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ThemeActivity.this.onBackPressed();
            }
        });
        // Tiles theme_1 to theme_10 and theme_51 to theme_60 follow. Their indicators are picked
        // straight from the theme id in onResume, though not always by the same number: id 3 marks
        // btnSet1, 7 marks btnSet2, 8 marks btnSet3, 10 to 14 mark btnSet5 to btnSet9, and 15
        // marks btnSet10.
        findViewById(R.id.theme_1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ThemeClickHandler(this, 6));
            }
        });
        findViewById(R.id.theme_2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new PermissionRequest(this, 9));
            }
        });
        findViewById(R.id.theme_3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ThemeApplyAction(this, 8));
            }
        });
        findViewById(R.id.theme_5).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new SettingsRedirect(this, 11));
            }
        });
        findViewById(R.id.theme_6).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ClickAction(this, 11));
            }
        });
        findViewById(R.id.theme_7).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ThemeShareAction(this, 10));
            }
        });
        findViewById(R.id.theme_8).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ThemeClickHandler(this, 7));
            }
        });
        findViewById(R.id.theme_9).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new PermissionRequest(this, 10));
            }
        });
        findViewById(R.id.theme_10).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ThemeApplyAction(this, 9));
            }
        });
        findViewById(R.id.theme_51).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new SettingsRedirect(this, 12));
            }
        });
        findViewById(R.id.theme_52).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ClickAction(this, 12));
            }
        });
        findViewById(R.id.theme_53).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ThemeShareAction(this, 11));
            }
        });
        findViewById(R.id.theme_54).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ThemeClickHandler(this, 8));
            }
        });
        findViewById(R.id.theme_55).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new PermissionRequest(this, 11));
            }
        });
        findViewById(R.id.theme_56).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ThemeApplyAction(this, 10));
            }
        });
        findViewById(R.id.theme_57).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new SettingsRedirect(this, 13));
            }
        });
        findViewById(R.id.theme_58).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ClickAction(this, 13));
            }
        });
        findViewById(R.id.theme_59).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ThemeShareAction(this, 12));
            }
        });
        findViewById(R.id.theme_60).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(ThemeActivity.this, new ThemeClickHandler(this, 9));
            }
        });
    }

    /**
     * super.onBackPressed is not called, so whatever it would do, including any override in
     * BaseActivity, is skipped. Every back press simply finishes this activity.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Recomputes the marked indicator each time the activity reaches the foreground, including
     * right after onCreate. Traced from the branches: 3 maps to btnSet1, 7 to btnSet2, 8 to
     * btnSet3, 10 to 14 to btnSet5 to btnSet9, 15 to btnSet10, and 51 to 60 to the same number.
     * For 9 or 99 ledKeyboardThm decides; for 101 or 102 gradientKeyboardTheme decides. Any other
     * id changes nothing.
     */
    @Override
    public void onResume() {
        // Activity requires this super call. If it is left out, the framework throws
        // SuperNotCalledException.
        super.onResume();
        // The theme id is read from KeyboardThemeState.getInstance(this) on every resume. A theme
        // applied from another screen is therefore reflected as soon as this one comes back.
        int themeId = KeyboardThemeState.getInstance(this).themeId;
        // Stored before any branch, so it is set even on the paths that return early below.
        selectedThemeId = themeId;
        // The nesting reads as a reversed chain. Each not-equal test that fails drops to an else
        // far below: id 3 is handled by the last block before the tail, id 7 by the one before it,
        // and id 8 by the one before that.
        if (themeId != 3) {
            if (themeId != 7) {
                // Apart from 3 and 7, id 8 is the last id tested by the outer not-equal ifs. Every
                // id other than 3, 7 and 8 reaches the else-if chain that starts here.
                if (themeId != 8) {
                    // 9 and 99 share one path. It first hides all 42 indicators, then lets the
                    // ledKeyboardThm value in pref choose at most one of btnSet81 to btnSet95.
                    // This path always returns, so the tail is never reached from here.
                    if (themeId == 9 || themeId == 99) {
                        btnSet81.setVisibility(8);
                        btnSet82.setVisibility(8);
                        btnSet83.setVisibility(8);
                        btnSet84.setVisibility(8);
                        btnSet85.setVisibility(8);
                        btnSet86.setVisibility(8);
                        btnSet87.setVisibility(8);
                        btnSet88.setVisibility(8);
                        btnSet89.setVisibility(8);
                        btnSet90.setVisibility(8);
                        btnSet91.setVisibility(8);
                        btnSet92.setVisibility(8);
                        btnSet93.setVisibility(8);
                        btnSet94.setVisibility(8);
                        btnSet95.setVisibility(8);
                        btnSet101.setVisibility(8);
                        btnSet102.setVisibility(8);
                        btnSet103.setVisibility(8);
                        btnSet104.setVisibility(8);
                        btnSet105.setVisibility(8);
                        btnSet106.setVisibility(8);
                        btnSet107.setVisibility(8);
                        btnSet108.setVisibility(8);
                        btnSet2.setVisibility(8);
                        btnSet1.setVisibility(8);
                        btnSet3.setVisibility(8);
                        btnSet5.setVisibility(8);
                        btnSet6.setVisibility(8);
                        btnSet7.setVisibility(8);
                        btnSet8.setVisibility(8);
                        btnSet9.setVisibility(8);
                        btnSet10.setVisibility(8);
                        btnSet51.setVisibility(8);
                        btnSet52.setVisibility(8);
                        btnSet53.setVisibility(8);
                        btnSet54.setVisibility(8);
                        btnSet55.setVisibility(8);
                        btnSet56.setVisibility(8);
                        btnSet57.setVisibility(8);
                        btnSet58.setVisibility(8);
                        btnSet59.setVisibility(8);
                        btnSet60.setVisibility(8);
                        // Reads pref with default 0. Since 0 matches none of the tests, a missing
                        // key leaves every indicator hidden. Worked case: a stored 84 fails the
                        // 81, 82 and 83 tests, runs the 84 block that shows btnSet84, fails 85 to
                        // 94, and returns at the test against 95.
                        if (pref.getInt("ledKeyboardThm", 0) == 81) {
                            // These are separate ifs, not an else-if chain, so pref is read once
                            // per test, fifteen times per resume. At most one block matches, since
                            // one stored int is compared with distinct values, unless the value
                            // changes between the reads.
                            btnSet81.setVisibility(0);
                            btnSet82.setVisibility(8);
                            btnSet83.setVisibility(8);
                            btnSet84.setVisibility(8);
                            btnSet85.setVisibility(8);
                            btnSet86.setVisibility(8);
                            btnSet87.setVisibility(8);
                            btnSet88.setVisibility(8);
                            btnSet89.setVisibility(8);
                            btnSet90.setVisibility(8);
                            btnSet91.setVisibility(8);
                            btnSet92.setVisibility(8);
                            btnSet93.setVisibility(8);
                            btnSet94.setVisibility(8);
                            btnSet95.setVisibility(8);
                        }
                        // For 81 to 95 the shown field's number always equals the stored value, so
                        // a new value here needs both a new field and a new block of its own.
                        if (pref.getInt("ledKeyboardThm", 0) == 82) {
                            btnSet81.setVisibility(8);
                            btnSet82.setVisibility(0);
                            btnSet83.setVisibility(8);
                            btnSet84.setVisibility(8);
                            btnSet85.setVisibility(8);
                            btnSet86.setVisibility(8);
                            btnSet87.setVisibility(8);
                            btnSet88.setVisibility(8);
                            btnSet89.setVisibility(8);
                            btnSet90.setVisibility(8);
                            btnSet91.setVisibility(8);
                            btnSet92.setVisibility(8);
                            btnSet93.setVisibility(8);
                            btnSet94.setVisibility(8);
                            btnSet95.setVisibility(8);
                        }
                        if (pref.getInt("ledKeyboardThm", 0) == 83) {
                            btnSet81.setVisibility(8);
                            btnSet82.setVisibility(8);
                            btnSet83.setVisibility(0);
                            btnSet84.setVisibility(8);
                            btnSet85.setVisibility(8);
                            btnSet86.setVisibility(8);
                            btnSet87.setVisibility(8);
                            btnSet88.setVisibility(8);
                            btnSet89.setVisibility(8);
                            btnSet90.setVisibility(8);
                            btnSet91.setVisibility(8);
                            btnSet92.setVisibility(8);
                            btnSet93.setVisibility(8);
                            btnSet94.setVisibility(8);
                            btnSet95.setVisibility(8);
                        }
                        if (pref.getInt("ledKeyboardThm", 0) == 84) {
                            btnSet81.setVisibility(8);
                            btnSet82.setVisibility(8);
                            btnSet83.setVisibility(8);
                            btnSet84.setVisibility(0);
                            btnSet85.setVisibility(8);
                            btnSet86.setVisibility(8);
                            btnSet87.setVisibility(8);
                            btnSet88.setVisibility(8);
                            btnSet89.setVisibility(8);
                            btnSet90.setVisibility(8);
                            btnSet91.setVisibility(8);
                            btnSet92.setVisibility(8);
                            btnSet93.setVisibility(8);
                            btnSet94.setVisibility(8);
                            btnSet95.setVisibility(8);
                        }
                        // A stored 85 shows btnSet85 here. Later blocks test 86 and up against the
                        // same key and do not match, so they leave it visible.
                        if (pref.getInt("ledKeyboardThm", 0) == 85) {
                            btnSet81.setVisibility(8);
                            btnSet82.setVisibility(8);
                            btnSet83.setVisibility(8);
                            btnSet84.setVisibility(8);
                            btnSet85.setVisibility(0);
                            btnSet86.setVisibility(8);
                            btnSet87.setVisibility(8);
                            btnSet88.setVisibility(8);
                            btnSet89.setVisibility(8);
                            btnSet90.setVisibility(8);
                            btnSet91.setVisibility(8);
                            btnSet92.setVisibility(8);
                            btnSet93.setVisibility(8);
                            btnSet94.setVisibility(8);
                            btnSet95.setVisibility(8);
                        }
                        if (pref.getInt("ledKeyboardThm", 0) == 86) {
                            btnSet81.setVisibility(8);
                            btnSet82.setVisibility(8);
                            btnSet83.setVisibility(8);
                            btnSet84.setVisibility(8);
                            btnSet85.setVisibility(8);
                            btnSet86.setVisibility(0);
                            btnSet87.setVisibility(8);
                            btnSet88.setVisibility(8);
                            btnSet89.setVisibility(8);
                            btnSet90.setVisibility(8);
                            btnSet91.setVisibility(8);
                            btnSet92.setVisibility(8);
                            btnSet93.setVisibility(8);
                            btnSet94.setVisibility(8);
                            btnSet95.setVisibility(8);
                        }
                        if (pref.getInt("ledKeyboardThm", 0) == 87) {
                            btnSet81.setVisibility(8);
                            btnSet82.setVisibility(8);
                            btnSet83.setVisibility(8);
                            btnSet84.setVisibility(8);
                            btnSet85.setVisibility(8);
                            btnSet86.setVisibility(8);
                            btnSet87.setVisibility(0);
                            btnSet88.setVisibility(8);
                            btnSet89.setVisibility(8);
                            btnSet90.setVisibility(8);
                            btnSet91.setVisibility(8);
                            btnSet92.setVisibility(8);
                            btnSet93.setVisibility(8);
                            btnSet94.setVisibility(8);
                            btnSet95.setVisibility(8);
                        }
                        if (pref.getInt("ledKeyboardThm", 0) == 88) {
                            btnSet81.setVisibility(8);
                            btnSet82.setVisibility(8);
                            btnSet83.setVisibility(8);
                            btnSet84.setVisibility(8);
                            btnSet85.setVisibility(8);
                            btnSet86.setVisibility(8);
                            btnSet87.setVisibility(8);
                            btnSet88.setVisibility(0);
                            btnSet89.setVisibility(8);
                            btnSet90.setVisibility(8);
                            btnSet91.setVisibility(8);
                            btnSet92.setVisibility(8);
                            btnSet93.setVisibility(8);
                            btnSet94.setVisibility(8);
                            btnSet95.setVisibility(8);
                        }
                        if (pref.getInt("ledKeyboardThm", 0) == 89) {
                            btnSet81.setVisibility(8);
                            btnSet82.setVisibility(8);
                            btnSet83.setVisibility(8);
                            btnSet84.setVisibility(8);
                            btnSet85.setVisibility(8);
                            btnSet86.setVisibility(8);
                            btnSet87.setVisibility(8);
                            btnSet88.setVisibility(8);
                            btnSet89.setVisibility(0);
                            btnSet90.setVisibility(8);
                            btnSet91.setVisibility(8);
                            btnSet92.setVisibility(8);
                            btnSet93.setVisibility(8);
                            btnSet94.setVisibility(8);
                            btnSet95.setVisibility(8);
                        }
                        // Values 90 to 94 follow the same one-to-one pattern. Each block also sets
                        // the other fourteen LED indicators to GONE, so it does not depend on the
                        // blanket hide above.
                        if (pref.getInt("ledKeyboardThm", 0) == 90) {
                            btnSet81.setVisibility(8);
                            btnSet82.setVisibility(8);
                            btnSet83.setVisibility(8);
                            btnSet84.setVisibility(8);
                            btnSet85.setVisibility(8);
                            btnSet86.setVisibility(8);
                            btnSet87.setVisibility(8);
                            btnSet88.setVisibility(8);
                            btnSet89.setVisibility(8);
                            btnSet90.setVisibility(0);
                            btnSet91.setVisibility(8);
                            btnSet92.setVisibility(8);
                            btnSet93.setVisibility(8);
                            btnSet94.setVisibility(8);
                            btnSet95.setVisibility(8);
                        }
                        if (pref.getInt("ledKeyboardThm", 0) == 91) {
                            btnSet81.setVisibility(8);
                            btnSet82.setVisibility(8);
                            btnSet83.setVisibility(8);
                            btnSet84.setVisibility(8);
                            btnSet85.setVisibility(8);
                            btnSet86.setVisibility(8);
                            btnSet87.setVisibility(8);
                            btnSet88.setVisibility(8);
                            btnSet89.setVisibility(8);
                            btnSet90.setVisibility(8);
                            btnSet91.setVisibility(0);
                            btnSet92.setVisibility(8);
                            btnSet93.setVisibility(8);
                            btnSet94.setVisibility(8);
                            btnSet95.setVisibility(8);
                        }
                        if (pref.getInt("ledKeyboardThm", 0) == 92) {
                            btnSet81.setVisibility(8);
                            btnSet82.setVisibility(8);
                            btnSet83.setVisibility(8);
                            btnSet84.setVisibility(8);
                            btnSet85.setVisibility(8);
                            btnSet86.setVisibility(8);
                            btnSet87.setVisibility(8);
                            btnSet88.setVisibility(8);
                            btnSet89.setVisibility(8);
                            btnSet90.setVisibility(8);
                            btnSet91.setVisibility(8);
                            btnSet92.setVisibility(0);
                            btnSet93.setVisibility(8);
                            btnSet94.setVisibility(8);
                            btnSet95.setVisibility(8);
                        }
                        if (pref.getInt("ledKeyboardThm", 0) == 93) {
                            btnSet81.setVisibility(8);
                            btnSet82.setVisibility(8);
                            btnSet83.setVisibility(8);
                            btnSet84.setVisibility(8);
                            btnSet85.setVisibility(8);
                            btnSet86.setVisibility(8);
                            btnSet87.setVisibility(8);
                            btnSet88.setVisibility(8);
                            btnSet89.setVisibility(8);
                            btnSet90.setVisibility(8);
                            btnSet91.setVisibility(8);
                            btnSet92.setVisibility(8);
                            btnSet93.setVisibility(0);
                            btnSet94.setVisibility(8);
                            btnSet95.setVisibility(8);
                        }
                        if (pref.getInt("ledKeyboardThm", 0) == 94) {
                            btnSet81.setVisibility(8);
                            btnSet82.setVisibility(8);
                            btnSet83.setVisibility(8);
                            btnSet84.setVisibility(8);
                            btnSet85.setVisibility(8);
                            btnSet86.setVisibility(8);
                            btnSet87.setVisibility(8);
                            btnSet88.setVisibility(8);
                            btnSet89.setVisibility(8);
                            btnSet90.setVisibility(8);
                            btnSet91.setVisibility(8);
                            btnSet92.setVisibility(8);
                            btnSet93.setVisibility(8);
                            btnSet94.setVisibility(0);
                            btnSet95.setVisibility(8);
                        }
                        // Unlike the blocks above, 95 is handled through an early return. Any
                        // other value leaves here with whatever block matched already applied; a
                        // value outside 81 to 95, such as 0 or 96, leaves every indicator hidden.
                        if (pref.getInt("ledKeyboardThm", 0) != 95) {
                            return;
                        }
                        btnSet81.setVisibility(8);
                        btnSet82.setVisibility(8);
                        btnSet83.setVisibility(8);
                        btnSet84.setVisibility(8);
                        btnSet85.setVisibility(8);
                        btnSet86.setVisibility(8);
                        btnSet87.setVisibility(8);
                        btnSet88.setVisibility(8);
                        btnSet89.setVisibility(8);
                        btnSet90.setVisibility(8);
                        btnSet91.setVisibility(8);
                        btnSet92.setVisibility(8);
                        btnSet93.setVisibility(8);
                        btnSet94.setVisibility(8);
                        btnSet95.setVisibility(0);
                        // Returning skips the shared tail. That tail only hides btnSet10 and
                        // btnSet51 to btnSet60, which this path has already hidden, so skipping it
                        // changes nothing here.
                        return;
                    } else if (themeId == 10) {
                        btnSet81.setVisibility(8);
                        btnSet82.setVisibility(8);
                        btnSet83.setVisibility(8);
                        btnSet84.setVisibility(8);
                        btnSet85.setVisibility(8);
                        btnSet86.setVisibility(8);
                        btnSet87.setVisibility(8);
                        btnSet88.setVisibility(8);
                        btnSet89.setVisibility(8);
                        btnSet90.setVisibility(8);
                        btnSet91.setVisibility(8);
                        btnSet92.setVisibility(8);
                        btnSet93.setVisibility(8);
                        btnSet94.setVisibility(8);
                        btnSet95.setVisibility(8);
                        btnSet101.setVisibility(8);
                        btnSet102.setVisibility(8);
                        btnSet103.setVisibility(8);
                        btnSet104.setVisibility(8);
                        btnSet105.setVisibility(8);
                        btnSet106.setVisibility(8);
                        btnSet107.setVisibility(8);
                        btnSet108.setVisibility(8);
                        btnSet2.setVisibility(8);
                        btnSet1.setVisibility(8);
                        btnSet3.setVisibility(8);
                        btnSet81.setVisibility(8);
                        btnSet5.setVisibility(0);
                        btnSet6.setVisibility(8);
                        btnSet7.setVisibility(8);
                        btnSet8.setVisibility(8);
                        btnSet9.setVisibility(8);
                    } else if (themeId == 11) {
                        btnSet81.setVisibility(8);
                        btnSet82.setVisibility(8);
                        btnSet83.setVisibility(8);
                        btnSet84.setVisibility(8);
                        btnSet85.setVisibility(8);
                        btnSet86.setVisibility(8);
                        btnSet87.setVisibility(8);
                        btnSet88.setVisibility(8);
                        btnSet89.setVisibility(8);
                        btnSet90.setVisibility(8);
                        btnSet91.setVisibility(8);
                        btnSet92.setVisibility(8);
                        btnSet93.setVisibility(8);
                        btnSet94.setVisibility(8);
                        btnSet95.setVisibility(8);
                        btnSet101.setVisibility(8);
                        btnSet102.setVisibility(8);
                        btnSet103.setVisibility(8);
                        btnSet104.setVisibility(8);
                        btnSet105.setVisibility(8);
                        btnSet106.setVisibility(8);
                        btnSet107.setVisibility(8);
                        btnSet108.setVisibility(8);
                        btnSet2.setVisibility(8);
                        btnSet1.setVisibility(8);
                        btnSet3.setVisibility(8);
                        btnSet81.setVisibility(8);
                        btnSet5.setVisibility(8);
                        btnSet6.setVisibility(0);
                        btnSet7.setVisibility(8);
                        btnSet8.setVisibility(8);
                        btnSet9.setVisibility(8);
                        btnSet10.setVisibility(8);
                        btnSet51.setVisibility(8);
                        btnSet52.setVisibility(8);
                        btnSet53.setVisibility(8);
                        btnSet54.setVisibility(8);
                        btnSet55.setVisibility(8);
                        btnSet56.setVisibility(8);
                        btnSet57.setVisibility(8);
                        btnSet58.setVisibility(8);
                        btnSet59.setVisibility(8);
                        btnSet60.setVisibility(8);
                        btnSet101.setVisibility(8);
                        return;
                    } else if (themeId == 12) {
                        btnSet81.setVisibility(8);
                        btnSet82.setVisibility(8);
                        btnSet83.setVisibility(8);
                        btnSet84.setVisibility(8);
                        btnSet85.setVisibility(8);
                        btnSet86.setVisibility(8);
                        btnSet87.setVisibility(8);
                        btnSet88.setVisibility(8);
                        btnSet89.setVisibility(8);
                        btnSet90.setVisibility(8);
                        btnSet91.setVisibility(8);
                        btnSet92.setVisibility(8);
                        btnSet93.setVisibility(8);
                        btnSet94.setVisibility(8);
                        btnSet95.setVisibility(8);
                        btnSet101.setVisibility(8);
                        btnSet102.setVisibility(8);
                        btnSet103.setVisibility(8);
                        btnSet104.setVisibility(8);
                        btnSet105.setVisibility(8);
                        btnSet106.setVisibility(8);
                        btnSet107.setVisibility(8);
                        btnSet108.setVisibility(8);
                        btnSet2.setVisibility(8);
                        btnSet1.setVisibility(8);
                        btnSet3.setVisibility(8);
                        btnSet81.setVisibility(8);
                        btnSet5.setVisibility(8);
                        btnSet6.setVisibility(8);
                        btnSet7.setVisibility(0);
                        btnSet8.setVisibility(8);
                        btnSet9.setVisibility(8);
                    } else if (themeId == 13) {
                        btnSet81.setVisibility(8);
                        btnSet82.setVisibility(8);
                        btnSet83.setVisibility(8);
                        btnSet84.setVisibility(8);
                        btnSet85.setVisibility(8);
                        btnSet86.setVisibility(8);
                        btnSet87.setVisibility(8);
                        btnSet88.setVisibility(8);
                        btnSet89.setVisibility(8);
                        btnSet90.setVisibility(8);
                        btnSet91.setVisibility(8);
                        btnSet92.setVisibility(8);
                        btnSet93.setVisibility(8);
                        btnSet94.setVisibility(8);
                        btnSet95.setVisibility(8);
                        btnSet101.setVisibility(8);
                        btnSet102.setVisibility(8);
                        btnSet103.setVisibility(8);
                        btnSet104.setVisibility(8);
                        btnSet105.setVisibility(8);
                        btnSet106.setVisibility(8);
                        btnSet107.setVisibility(8);
                        btnSet108.setVisibility(8);
                        btnSet2.setVisibility(8);
                        btnSet1.setVisibility(8);
                        btnSet3.setVisibility(8);
                        btnSet81.setVisibility(8);
                        btnSet5.setVisibility(8);
                        btnSet6.setVisibility(8);
                        btnSet7.setVisibility(8);
                        btnSet8.setVisibility(0);
                        btnSet9.setVisibility(8);
                    } else if (themeId == 14) {
                        btnSet81.setVisibility(8);
                        btnSet82.setVisibility(8);
                        btnSet83.setVisibility(8);
                        btnSet84.setVisibility(8);
                        btnSet85.setVisibility(8);
                        btnSet86.setVisibility(8);
                        btnSet87.setVisibility(8);
                        btnSet88.setVisibility(8);
                        btnSet89.setVisibility(8);
                        btnSet90.setVisibility(8);
                        btnSet91.setVisibility(8);
                        btnSet92.setVisibility(8);
                        btnSet93.setVisibility(8);
                        btnSet94.setVisibility(8);
                        btnSet95.setVisibility(8);
                        btnSet101.setVisibility(8);
                        btnSet102.setVisibility(8);
                        btnSet103.setVisibility(8);
                        btnSet104.setVisibility(8);
                        btnSet105.setVisibility(8);
                        btnSet106.setVisibility(8);
                        btnSet107.setVisibility(8);
                        btnSet108.setVisibility(8);
                        btnSet2.setVisibility(8);
                        btnSet1.setVisibility(8);
                        btnSet3.setVisibility(8);
                        btnSet81.setVisibility(8);
                        btnSet5.setVisibility(8);
                        btnSet6.setVisibility(8);
                        btnSet7.setVisibility(8);
                        btnSet8.setVisibility(8);
                        btnSet9.setVisibility(0);
                    } else if (themeId == 15) {
                        btnSet81.setVisibility(8);
                        btnSet82.setVisibility(8);
                        btnSet83.setVisibility(8);
                        btnSet84.setVisibility(8);
                        btnSet85.setVisibility(8);
                        btnSet86.setVisibility(8);
                        btnSet87.setVisibility(8);
                        btnSet88.setVisibility(8);
                        btnSet89.setVisibility(8);
                        btnSet90.setVisibility(8);
                        btnSet91.setVisibility(8);
                        btnSet92.setVisibility(8);
                        btnSet93.setVisibility(8);
                        btnSet94.setVisibility(8);
                        btnSet95.setVisibility(8);
                        btnSet101.setVisibility(8);
                        btnSet102.setVisibility(8);
                        btnSet103.setVisibility(8);
                        btnSet104.setVisibility(8);
                        btnSet105.setVisibility(8);
                        btnSet106.setVisibility(8);
                        btnSet107.setVisibility(8);
                        btnSet108.setVisibility(8);
                        btnSet2.setVisibility(8);
                        btnSet1.setVisibility(8);
                        btnSet3.setVisibility(8);
                        btnSet81.setVisibility(8);
                        btnSet5.setVisibility(8);
                        btnSet6.setVisibility(8);
                        btnSet7.setVisibility(8);
                        btnSet8.setVisibility(8);
                        btnSet9.setVisibility(8);
                        btnSet10.setVisibility(0);
                        btnSet51.setVisibility(8);
                        btnSet52.setVisibility(8);
                        btnSet53.setVisibility(8);
                        btnSet54.setVisibility(8);
                        btnSet55.setVisibility(8);
                        btnSet56.setVisibility(8);
                        btnSet57.setVisibility(8);
                        btnSet58.setVisibility(8);
                        btnSet59.setVisibility(8);
                        btnSet60.setVisibility(8);
                        // This return is what keeps btnSet10 visible; everything else was hidden
                        // in the block above.
                        return;
                    } else if (themeId == 51) {
                        btnSet81.setVisibility(8);
                        btnSet82.setVisibility(8);
                        btnSet83.setVisibility(8);
                        btnSet84.setVisibility(8);
                        btnSet85.setVisibility(8);
                        btnSet86.setVisibility(8);
                        btnSet87.setVisibility(8);
                        btnSet88.setVisibility(8);
                        btnSet89.setVisibility(8);
                        btnSet90.setVisibility(8);
                        btnSet91.setVisibility(8);
                        btnSet92.setVisibility(8);
                        btnSet93.setVisibility(8);
                        btnSet94.setVisibility(8);
                        btnSet95.setVisibility(8);
                        btnSet101.setVisibility(8);
                        btnSet102.setVisibility(8);
                        btnSet103.setVisibility(8);
                        btnSet104.setVisibility(8);
                        btnSet105.setVisibility(8);
                        btnSet106.setVisibility(8);
                        btnSet107.setVisibility(8);
                        btnSet108.setVisibility(8);
                        btnSet2.setVisibility(8);
                        btnSet1.setVisibility(8);
                        btnSet3.setVisibility(8);
                        btnSet81.setVisibility(8);
                        btnSet5.setVisibility(8);
                        btnSet6.setVisibility(8);
                        btnSet7.setVisibility(8);
                        btnSet8.setVisibility(8);
                        btnSet9.setVisibility(8);
                        btnSet10.setVisibility(8);
                        btnSet51.setVisibility(0);
                        btnSet52.setVisibility(8);
                        btnSet53.setVisibility(8);
                        btnSet54.setVisibility(8);
                        btnSet55.setVisibility(8);
                        btnSet56.setVisibility(8);
                        btnSet57.setVisibility(8);
                        btnSet58.setVisibility(8);
                        btnSet59.setVisibility(8);
                        btnSet60.setVisibility(8);
                        return;
                    } else if (themeId == 52) {
                        btnSet81.setVisibility(8);
                        btnSet82.setVisibility(8);
                        btnSet83.setVisibility(8);
                        btnSet84.setVisibility(8);
                        btnSet85.setVisibility(8);
                        btnSet86.setVisibility(8);
                        btnSet87.setVisibility(8);
                        btnSet88.setVisibility(8);
                        btnSet89.setVisibility(8);
                        btnSet90.setVisibility(8);
                        btnSet91.setVisibility(8);
                        btnSet92.setVisibility(8);
                        btnSet93.setVisibility(8);
                        btnSet94.setVisibility(8);
                        btnSet95.setVisibility(8);
                        btnSet101.setVisibility(8);
                        btnSet102.setVisibility(8);
                        btnSet103.setVisibility(8);
                        btnSet104.setVisibility(8);
                        btnSet105.setVisibility(8);
                        btnSet106.setVisibility(8);
                        btnSet107.setVisibility(8);
                        btnSet108.setVisibility(8);
                        btnSet2.setVisibility(8);
                        btnSet1.setVisibility(8);
                        btnSet3.setVisibility(8);
                        btnSet81.setVisibility(8);
                        btnSet5.setVisibility(8);
                        btnSet6.setVisibility(8);
                        btnSet7.setVisibility(8);
                        btnSet8.setVisibility(8);
                        btnSet9.setVisibility(8);
                        btnSet10.setVisibility(8);
                        btnSet51.setVisibility(8);
                        btnSet52.setVisibility(0);
                        btnSet53.setVisibility(8);
                        btnSet54.setVisibility(8);
                        btnSet55.setVisibility(8);
                        btnSet56.setVisibility(8);
                        btnSet57.setVisibility(8);
                        btnSet58.setVisibility(8);
                        btnSet59.setVisibility(8);
                        btnSet60.setVisibility(8);
                        return;
                    } else if (themeId == 53) {
                        btnSet81.setVisibility(8);
                        btnSet82.setVisibility(8);
                        btnSet83.setVisibility(8);
                        btnSet84.setVisibility(8);
                        btnSet85.setVisibility(8);
                        btnSet86.setVisibility(8);
                        btnSet87.setVisibility(8);
                        btnSet88.setVisibility(8);
                        btnSet89.setVisibility(8);
                        btnSet90.setVisibility(8);
                        btnSet91.setVisibility(8);
                        btnSet92.setVisibility(8);
                        btnSet93.setVisibility(8);
                        btnSet94.setVisibility(8);
                        btnSet95.setVisibility(8);
                        btnSet101.setVisibility(8);
                        btnSet102.setVisibility(8);
                        btnSet103.setVisibility(8);
                        btnSet104.setVisibility(8);
                        btnSet105.setVisibility(8);
                        btnSet106.setVisibility(8);
                        btnSet107.setVisibility(8);
                        btnSet108.setVisibility(8);
                        btnSet2.setVisibility(8);
                        btnSet1.setVisibility(8);
                        btnSet3.setVisibility(8);
                        btnSet81.setVisibility(8);
                        btnSet5.setVisibility(8);
                        btnSet6.setVisibility(8);
                        btnSet7.setVisibility(8);
                        btnSet8.setVisibility(8);
                        btnSet9.setVisibility(8);
                        btnSet10.setVisibility(8);
                        btnSet51.setVisibility(8);
                        btnSet52.setVisibility(8);
                        btnSet53.setVisibility(0);
                        btnSet54.setVisibility(8);
                        btnSet55.setVisibility(8);
                        btnSet56.setVisibility(8);
                        btnSet57.setVisibility(8);
                        btnSet58.setVisibility(8);
                        btnSet59.setVisibility(8);
                        btnSet60.setVisibility(8);
                        // Like every branch for 51 to 60, this return keeps the tail from hiding
                        // the indicator just shown.
                        return;
                    } else if (themeId == 54) {
                        btnSet81.setVisibility(8);
                        btnSet82.setVisibility(8);
                        btnSet83.setVisibility(8);
                        btnSet84.setVisibility(8);
                        btnSet85.setVisibility(8);
                        btnSet86.setVisibility(8);
                        btnSet87.setVisibility(8);
                        btnSet88.setVisibility(8);
                        btnSet89.setVisibility(8);
                        btnSet90.setVisibility(8);
                        btnSet91.setVisibility(8);
                        btnSet92.setVisibility(8);
                        btnSet93.setVisibility(8);
                        btnSet94.setVisibility(8);
                        btnSet95.setVisibility(8);
                        btnSet101.setVisibility(8);
                        btnSet102.setVisibility(8);
                        btnSet103.setVisibility(8);
                        btnSet104.setVisibility(8);
                        btnSet105.setVisibility(8);
                        btnSet106.setVisibility(8);
                        btnSet107.setVisibility(8);
                        btnSet108.setVisibility(8);
                        btnSet2.setVisibility(8);
                        btnSet1.setVisibility(8);
                        btnSet3.setVisibility(8);
                        btnSet81.setVisibility(8);
                        btnSet5.setVisibility(8);
                        btnSet6.setVisibility(8);
                        btnSet7.setVisibility(8);
                        btnSet8.setVisibility(8);
                        btnSet9.setVisibility(8);
                        btnSet10.setVisibility(8);
                        btnSet51.setVisibility(8);
                        btnSet52.setVisibility(8);
                        btnSet53.setVisibility(8);
                        btnSet54.setVisibility(0);
                        btnSet55.setVisibility(8);
                        btnSet56.setVisibility(8);
                        btnSet57.setVisibility(8);
                        btnSet58.setVisibility(8);
                        btnSet59.setVisibility(8);
                        btnSet60.setVisibility(8);
                        return;
                    } else if (themeId == 55) {
                        btnSet81.setVisibility(8);
                        btnSet82.setVisibility(8);
                        btnSet83.setVisibility(8);
                        btnSet84.setVisibility(8);
                        btnSet85.setVisibility(8);
                        btnSet86.setVisibility(8);
                        btnSet87.setVisibility(8);
                        btnSet88.setVisibility(8);
                        btnSet89.setVisibility(8);
                        btnSet90.setVisibility(8);
                        btnSet91.setVisibility(8);
                        btnSet92.setVisibility(8);
                        btnSet93.setVisibility(8);
                        btnSet94.setVisibility(8);
                        btnSet95.setVisibility(8);
                        btnSet101.setVisibility(8);
                        btnSet102.setVisibility(8);
                        btnSet103.setVisibility(8);
                        btnSet104.setVisibility(8);
                        btnSet105.setVisibility(8);
                        btnSet106.setVisibility(8);
                        btnSet107.setVisibility(8);
                        btnSet108.setVisibility(8);
                        btnSet2.setVisibility(8);
                        btnSet1.setVisibility(8);
                        btnSet3.setVisibility(8);
                        btnSet81.setVisibility(8);
                        btnSet5.setVisibility(8);
                        btnSet6.setVisibility(8);
                        btnSet7.setVisibility(8);
                        btnSet8.setVisibility(8);
                        btnSet9.setVisibility(8);
                        btnSet10.setVisibility(8);
                        btnSet51.setVisibility(8);
                        btnSet52.setVisibility(8);
                        btnSet53.setVisibility(8);
                        btnSet54.setVisibility(8);
                        btnSet55.setVisibility(0);
                        btnSet56.setVisibility(8);
                        btnSet57.setVisibility(8);
                        btnSet58.setVisibility(8);
                        btnSet59.setVisibility(8);
                        btnSet60.setVisibility(8);
                        return;
                    } else if (themeId == 56) {
                        btnSet81.setVisibility(8);
                        btnSet82.setVisibility(8);
                        btnSet83.setVisibility(8);
                        btnSet84.setVisibility(8);
                        btnSet85.setVisibility(8);
                        btnSet86.setVisibility(8);
                        btnSet87.setVisibility(8);
                        btnSet88.setVisibility(8);
                        btnSet89.setVisibility(8);
                        btnSet90.setVisibility(8);
                        btnSet91.setVisibility(8);
                        btnSet92.setVisibility(8);
                        btnSet93.setVisibility(8);
                        btnSet94.setVisibility(8);
                        btnSet95.setVisibility(8);
                        btnSet101.setVisibility(8);
                        btnSet102.setVisibility(8);
                        btnSet103.setVisibility(8);
                        btnSet104.setVisibility(8);
                        btnSet105.setVisibility(8);
                        btnSet106.setVisibility(8);
                        btnSet107.setVisibility(8);
                        btnSet108.setVisibility(8);
                        btnSet2.setVisibility(8);
                        btnSet1.setVisibility(8);
                        btnSet3.setVisibility(8);
                        btnSet81.setVisibility(8);
                        btnSet5.setVisibility(8);
                        btnSet6.setVisibility(8);
                        btnSet7.setVisibility(8);
                        btnSet8.setVisibility(8);
                        btnSet9.setVisibility(8);
                        btnSet10.setVisibility(8);
                        btnSet51.setVisibility(8);
                        btnSet52.setVisibility(8);
                        btnSet53.setVisibility(8);
                        btnSet54.setVisibility(8);
                        btnSet55.setVisibility(8);
                        btnSet56.setVisibility(0);
                        btnSet57.setVisibility(8);
                        btnSet58.setVisibility(8);
                        btnSet59.setVisibility(8);
                        btnSet60.setVisibility(8);
                        // Ids 56 to 60 repeat the pattern. To add an id in this range, a new
                        // branch needs its own field, a full set of hides and a return.
                        return;
                    } else if (themeId == 57) {
                        btnSet81.setVisibility(8);
                        btnSet82.setVisibility(8);
                        btnSet83.setVisibility(8);
                        btnSet84.setVisibility(8);
                        btnSet85.setVisibility(8);
                        btnSet86.setVisibility(8);
                        btnSet87.setVisibility(8);
                        btnSet88.setVisibility(8);
                        btnSet89.setVisibility(8);
                        btnSet90.setVisibility(8);
                        btnSet91.setVisibility(8);
                        btnSet92.setVisibility(8);
                        btnSet93.setVisibility(8);
                        btnSet94.setVisibility(8);
                        btnSet95.setVisibility(8);
                        btnSet101.setVisibility(8);
                        btnSet102.setVisibility(8);
                        btnSet103.setVisibility(8);
                        btnSet104.setVisibility(8);
                        btnSet105.setVisibility(8);
                        btnSet106.setVisibility(8);
                        btnSet107.setVisibility(8);
                        btnSet108.setVisibility(8);
                        btnSet2.setVisibility(8);
                        btnSet1.setVisibility(8);
                        btnSet3.setVisibility(8);
                        btnSet81.setVisibility(8);
                        btnSet5.setVisibility(8);
                        btnSet6.setVisibility(8);
                        btnSet7.setVisibility(8);
                        btnSet8.setVisibility(8);
                        btnSet9.setVisibility(8);
                        btnSet10.setVisibility(8);
                        btnSet51.setVisibility(8);
                        btnSet52.setVisibility(8);
                        btnSet53.setVisibility(8);
                        btnSet54.setVisibility(8);
                        btnSet55.setVisibility(8);
                        btnSet56.setVisibility(8);
                        btnSet57.setVisibility(0);
                        btnSet58.setVisibility(8);
                        btnSet59.setVisibility(8);
                        btnSet60.setVisibility(8);
                        return;
                    } else if (themeId == 58) {
                        btnSet81.setVisibility(8);
                        btnSet82.setVisibility(8);
                        btnSet83.setVisibility(8);
                        btnSet84.setVisibility(8);
                        btnSet85.setVisibility(8);
                        btnSet86.setVisibility(8);
                        btnSet87.setVisibility(8);
                        btnSet88.setVisibility(8);
                        btnSet89.setVisibility(8);
                        btnSet90.setVisibility(8);
                        btnSet91.setVisibility(8);
                        btnSet92.setVisibility(8);
                        btnSet93.setVisibility(8);
                        btnSet94.setVisibility(8);
                        btnSet95.setVisibility(8);
                        btnSet101.setVisibility(8);
                        btnSet102.setVisibility(8);
                        btnSet103.setVisibility(8);
                        btnSet104.setVisibility(8);
                        btnSet105.setVisibility(8);
                        btnSet106.setVisibility(8);
                        btnSet107.setVisibility(8);
                        btnSet108.setVisibility(8);
                        btnSet2.setVisibility(8);
                        btnSet1.setVisibility(8);
                        btnSet3.setVisibility(8);
                        btnSet81.setVisibility(8);
                        btnSet5.setVisibility(8);
                        btnSet6.setVisibility(8);
                        btnSet7.setVisibility(8);
                        btnSet8.setVisibility(8);
                        btnSet9.setVisibility(8);
                        btnSet10.setVisibility(8);
                        btnSet51.setVisibility(8);
                        btnSet52.setVisibility(8);
                        btnSet53.setVisibility(8);
                        btnSet54.setVisibility(8);
                        btnSet55.setVisibility(8);
                        btnSet56.setVisibility(8);
                        btnSet57.setVisibility(8);
                        btnSet58.setVisibility(0);
                        btnSet59.setVisibility(8);
                        btnSet60.setVisibility(8);
                        return;
                    } else if (themeId == 59) {
                        btnSet81.setVisibility(8);
                        btnSet82.setVisibility(8);
                        btnSet83.setVisibility(8);
                        btnSet84.setVisibility(8);
                        btnSet85.setVisibility(8);
                        btnSet86.setVisibility(8);
                        btnSet87.setVisibility(8);
                        btnSet88.setVisibility(8);
                        btnSet89.setVisibility(8);
                        btnSet90.setVisibility(8);
                        btnSet91.setVisibility(8);
                        btnSet92.setVisibility(8);
                        btnSet93.setVisibility(8);
                        btnSet94.setVisibility(8);
                        btnSet95.setVisibility(8);
                        btnSet101.setVisibility(8);
                        btnSet102.setVisibility(8);
                        btnSet103.setVisibility(8);
                        btnSet104.setVisibility(8);
                        btnSet105.setVisibility(8);
                        btnSet106.setVisibility(8);
                        btnSet107.setVisibility(8);
                        btnSet108.setVisibility(8);
                        btnSet2.setVisibility(8);
                        btnSet1.setVisibility(8);
                        btnSet3.setVisibility(8);
                        btnSet81.setVisibility(8);
                        btnSet5.setVisibility(8);
                        btnSet6.setVisibility(8);
                        btnSet7.setVisibility(8);
                        btnSet8.setVisibility(8);
                        btnSet9.setVisibility(8);
                        btnSet10.setVisibility(8);
                        btnSet51.setVisibility(8);
                        btnSet52.setVisibility(8);
                        btnSet53.setVisibility(8);
                        btnSet54.setVisibility(8);
                        btnSet55.setVisibility(8);
                        btnSet56.setVisibility(8);
                        btnSet57.setVisibility(8);
                        btnSet58.setVisibility(8);
                        btnSet59.setVisibility(0);
                        btnSet60.setVisibility(8);
                        return;
                    } else if (themeId == 60) {
                        btnSet81.setVisibility(8);
                        btnSet82.setVisibility(8);
                        btnSet83.setVisibility(8);
                        btnSet84.setVisibility(8);
                        btnSet85.setVisibility(8);
                        btnSet86.setVisibility(8);
                        btnSet87.setVisibility(8);
                        btnSet88.setVisibility(8);
                        btnSet89.setVisibility(8);
                        btnSet90.setVisibility(8);
                        btnSet91.setVisibility(8);
                        btnSet92.setVisibility(8);
                        btnSet93.setVisibility(8);
                        btnSet94.setVisibility(8);
                        btnSet95.setVisibility(8);
                        btnSet101.setVisibility(8);
                        btnSet102.setVisibility(8);
                        btnSet103.setVisibility(8);
                        btnSet104.setVisibility(8);
                        btnSet105.setVisibility(8);
                        btnSet106.setVisibility(8);
                        btnSet107.setVisibility(8);
                        btnSet108.setVisibility(8);
                        btnSet2.setVisibility(8);
                        btnSet1.setVisibility(8);
                        btnSet3.setVisibility(8);
                        btnSet81.setVisibility(8);
                        btnSet5.setVisibility(8);
                        btnSet6.setVisibility(8);
                        btnSet7.setVisibility(8);
                        btnSet8.setVisibility(8);
                        btnSet9.setVisibility(8);
                        btnSet10.setVisibility(8);
                        btnSet51.setVisibility(8);
                        btnSet52.setVisibility(8);
                        btnSet53.setVisibility(8);
                        btnSet54.setVisibility(8);
                        btnSet55.setVisibility(8);
                        btnSet56.setVisibility(8);
                        btnSet57.setVisibility(8);
                        btnSet58.setVisibility(8);
                        btnSet59.setVisibility(8);
                        btnSet60.setVisibility(0);
                        return;
                    } else if (themeId != 101 && themeId != 102) {
                        return;
                    } else {
                        btnSet81.setVisibility(8);
                        btnSet82.setVisibility(8);
                        btnSet83.setVisibility(8);
                        btnSet84.setVisibility(8);
                        btnSet85.setVisibility(8);
                        btnSet86.setVisibility(8);
                        btnSet87.setVisibility(8);
                        btnSet88.setVisibility(8);
                        btnSet89.setVisibility(8);
                        btnSet90.setVisibility(8);
                        btnSet91.setVisibility(8);
                        btnSet92.setVisibility(8);
                        btnSet93.setVisibility(8);
                        btnSet94.setVisibility(8);
                        btnSet95.setVisibility(8);
                        // The gradient choice's key is "gradientKeyboardTheme" with default
                        // 201, so an absent key still shows btnSet101. Stored values 201 to 208
                        // map to btnSet101 to btnSet108: the indicator number is the value minus
                        // 100, so 205 shows btnSet105. Each else-if reads the key again.
                        if (ApplicationKeyboard.sharedPreferences.getInt("gradientKeyboardTheme", 201) == 201) {
                            btnSet101.setVisibility(0);
                            btnSet102.setVisibility(8);
                            btnSet103.setVisibility(8);
                            btnSet104.setVisibility(8);
                            btnSet105.setVisibility(8);
                            btnSet106.setVisibility(8);
                            btnSet107.setVisibility(8);
                            btnSet108.setVisibility(8);
                        } else if (ApplicationKeyboard.sharedPreferences.getInt("gradientKeyboardTheme", 201) == 202) {
                            btnSet101.setVisibility(8);
                            btnSet102.setVisibility(0);
                            btnSet103.setVisibility(8);
                            btnSet104.setVisibility(8);
                            btnSet105.setVisibility(8);
                            btnSet106.setVisibility(8);
                            btnSet107.setVisibility(8);
                            btnSet108.setVisibility(8);
                        } else if (ApplicationKeyboard.sharedPreferences.getInt("gradientKeyboardTheme", 201) == 203) {
                            btnSet101.setVisibility(8);
                            btnSet102.setVisibility(8);
                            btnSet103.setVisibility(0);
                            btnSet104.setVisibility(8);
                            btnSet105.setVisibility(8);
                            btnSet106.setVisibility(8);
                            btnSet107.setVisibility(8);
                            btnSet108.setVisibility(8);
                        } else if (ApplicationKeyboard.sharedPreferences.getInt("gradientKeyboardTheme", 201) == 204) {
                            btnSet101.setVisibility(8);
                            btnSet102.setVisibility(8);
                            btnSet103.setVisibility(8);
                            btnSet104.setVisibility(0);
                            btnSet105.setVisibility(8);
                            btnSet106.setVisibility(8);
                            btnSet107.setVisibility(8);
                            btnSet108.setVisibility(8);
                        } else if (ApplicationKeyboard.sharedPreferences.getInt("gradientKeyboardTheme", 201) == 205) {
                            btnSet101.setVisibility(8);
                            btnSet102.setVisibility(8);
                            btnSet103.setVisibility(8);
                            btnSet104.setVisibility(8);
                            btnSet105.setVisibility(0);
                            btnSet106.setVisibility(8);
                            btnSet107.setVisibility(8);
                            btnSet108.setVisibility(8);
                        } else if (ApplicationKeyboard.sharedPreferences.getInt("gradientKeyboardTheme", 201) == 206) {
                            btnSet101.setVisibility(8);
                            btnSet102.setVisibility(8);
                            btnSet103.setVisibility(8);
                            btnSet104.setVisibility(8);
                            btnSet105.setVisibility(8);
                            btnSet106.setVisibility(0);
                            btnSet107.setVisibility(8);
                            btnSet108.setVisibility(8);
                        } else if (ApplicationKeyboard.sharedPreferences.getInt("gradientKeyboardTheme", 201) == 207) {
                            btnSet101.setVisibility(8);
                            btnSet102.setVisibility(8);
                            btnSet103.setVisibility(8);
                            btnSet104.setVisibility(8);
                            btnSet105.setVisibility(8);
                            btnSet106.setVisibility(8);
                            btnSet107.setVisibility(0);
                            btnSet108.setVisibility(8);
                        } else if (ApplicationKeyboard.sharedPreferences.getInt("gradientKeyboardTheme", 201) == 208) {
                            btnSet101.setVisibility(8);
                            btnSet102.setVisibility(8);
                            btnSet103.setVisibility(8);
                            btnSet104.setVisibility(8);
                            btnSet105.setVisibility(8);
                            btnSet106.setVisibility(8);
                            btnSet107.setVisibility(8);
                            btnSet108.setVisibility(0);
                        } else {
                            btnSet101.setVisibility(8);
                            btnSet102.setVisibility(8);
                            btnSet103.setVisibility(8);
                            btnSet104.setVisibility(8);
                            btnSet105.setVisibility(8);
                            btnSet106.setVisibility(8);
                            btnSet107.setVisibility(8);
                            btnSet108.setVisibility(8);
                        }
                        // After the gradient block, the plain indicators are hidden here. btnSet10
                        // and btnSet51 to btnSet60 are left to the tail, which this path reaches
                        // because it has no return.
                        btnSet2.setVisibility(8);
                        btnSet1.setVisibility(8);
                        btnSet3.setVisibility(8);
                        btnSet81.setVisibility(8);
                        btnSet5.setVisibility(8);
                        btnSet6.setVisibility(8);
                        btnSet7.setVisibility(8);
                        btnSet8.setVisibility(8);
                        btnSet9.setVisibility(8);
                    }
                } else {
                    // Reached for id 8: marks btnSet3 and hides the other 41 indicators within
                    // this block. Skipping the tail with the return below therefore loses nothing.
                    btnSet2.setVisibility(8);
                    btnSet1.setVisibility(8);
                    btnSet3.setVisibility(0);
                    btnSet81.setVisibility(8);
                    btnSet5.setVisibility(8);
                    btnSet6.setVisibility(8);
                    btnSet7.setVisibility(8);
                    btnSet8.setVisibility(8);
                    btnSet9.setVisibility(8);
                    btnSet10.setVisibility(8);
                    btnSet51.setVisibility(8);
                    btnSet52.setVisibility(8);
                    btnSet53.setVisibility(8);
                    btnSet54.setVisibility(8);
                    btnSet55.setVisibility(8);
                    btnSet56.setVisibility(8);
                    btnSet57.setVisibility(8);
                    btnSet58.setVisibility(8);
                    btnSet59.setVisibility(8);
                    btnSet60.setVisibility(8);
                    btnSet81.setVisibility(8);
                    btnSet82.setVisibility(8);
                    btnSet83.setVisibility(8);
                    btnSet84.setVisibility(8);
                    btnSet85.setVisibility(8);
                    btnSet86.setVisibility(8);
                    btnSet87.setVisibility(8);
                    btnSet88.setVisibility(8);
                    btnSet89.setVisibility(8);
                    btnSet90.setVisibility(8);
                    btnSet91.setVisibility(8);
                    btnSet92.setVisibility(8);
                    btnSet93.setVisibility(8);
                    btnSet94.setVisibility(8);
                    btnSet95.setVisibility(8);
                    btnSet101.setVisibility(8);
                    btnSet102.setVisibility(8);
                    btnSet103.setVisibility(8);
                    btnSet104.setVisibility(8);
                    btnSet105.setVisibility(8);
                    btnSet106.setVisibility(8);
                    btnSet107.setVisibility(8);
                    btnSet108.setVisibility(8);
                    return;
                }
            } else {
                // Reached for id 7: marks btnSet2. btnSet10 and btnSet51 to btnSet60 are not
                // touched in this block, so the tail after the outer if is what hides them.
                btnSet81.setVisibility(8);
                btnSet82.setVisibility(8);
                btnSet83.setVisibility(8);
                btnSet84.setVisibility(8);
                btnSet85.setVisibility(8);
                btnSet86.setVisibility(8);
                btnSet87.setVisibility(8);
                btnSet88.setVisibility(8);
                btnSet89.setVisibility(8);
                btnSet90.setVisibility(8);
                btnSet91.setVisibility(8);
                btnSet92.setVisibility(8);
                btnSet93.setVisibility(8);
                btnSet94.setVisibility(8);
                btnSet95.setVisibility(8);
                btnSet101.setVisibility(8);
                btnSet102.setVisibility(8);
                btnSet103.setVisibility(8);
                btnSet104.setVisibility(8);
                btnSet105.setVisibility(8);
                btnSet106.setVisibility(8);
                btnSet107.setVisibility(8);
                btnSet108.setVisibility(8);
                btnSet1.setVisibility(8);
                btnSet2.setVisibility(0);
                btnSet3.setVisibility(8);
                btnSet81.setVisibility(8);
                btnSet5.setVisibility(8);
                btnSet6.setVisibility(8);
                btnSet7.setVisibility(8);
                btnSet8.setVisibility(8);
                btnSet9.setVisibility(8);
            }
        } else {
            // Reached for id 3: marks btnSet1. Like the id 7 block, it leaves the eleven tail
            // indicators to the code below.
            btnSet81.setVisibility(8);
            btnSet82.setVisibility(8);
            btnSet83.setVisibility(8);
            btnSet84.setVisibility(8);
            btnSet85.setVisibility(8);
            btnSet86.setVisibility(8);
            btnSet87.setVisibility(8);
            btnSet88.setVisibility(8);
            btnSet89.setVisibility(8);
            btnSet90.setVisibility(8);
            btnSet91.setVisibility(8);
            btnSet92.setVisibility(8);
            btnSet93.setVisibility(8);
            btnSet94.setVisibility(8);
            btnSet95.setVisibility(8);
            btnSet101.setVisibility(8);
            btnSet102.setVisibility(8);
            btnSet103.setVisibility(8);
            btnSet104.setVisibility(8);
            btnSet105.setVisibility(8);
            btnSet106.setVisibility(8);
            btnSet107.setVisibility(8);
            btnSet108.setVisibility(8);
            btnSet1.setVisibility(0);
            btnSet2.setVisibility(8);
            btnSet3.setVisibility(8);
            btnSet81.setVisibility(8);
            btnSet5.setVisibility(8);
            btnSet6.setVisibility(8);
            btnSet7.setVisibility(8);
            btnSet8.setVisibility(8);
            btnSet9.setVisibility(8);
        }
        // Shared tail, reached only by paths that do not return first: ids 3, 7, 10, 12, 13, 14,
        // 101 and 102. It hides btnSet10 and btnSet51 to btnSet60, which those paths leave alone.
        // Any id whose mark is one of these eleven must return before this point.
        btnSet10.setVisibility(8);
        btnSet51.setVisibility(8);
        btnSet52.setVisibility(8);
        btnSet53.setVisibility(8);
        btnSet54.setVisibility(8);
        btnSet55.setVisibility(8);
        btnSet56.setVisibility(8);
        btnSet57.setVisibility(8);
        btnSet58.setVisibility(8);
        btnSet59.setVisibility(8);
        btnSet60.setVisibility(8);
    }
}
