/*
 * Chooses between the large and small native ad children of its layout and shows only one. This
 * happens when the adEnabled attribute is true and the shared NativeAdManager does not report
 * native ads disabled. It then reads bignative from the "app_details" JSON in "GlobalAdPrefs". "1"
 * shows bigView and calls its loadAd; any other value shows smallView and calls its loadAd. If the
 * manager reports native ads disabled, both children are GONE. If adEnabled is false, their
 * visibility is left as the layout sets it.
 */
package com.synevel.galaxykeyboardthemes.ads.adViews;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.synevel.galaxykeyboardthemes.R;
import com.synevel.galaxykeyboardthemes.ads.models.AppDetail;

import com.google.gson.Gson;


import app.ads.NativeAdManager;
import app.startup.AppStartController;

public class NativeBigOrSmallView extends RelativeLayout {
    public NativeBigView bigView;
    public NativeSmallView smallView;
    public boolean adEnabled;

    public NativeBigOrSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = LayoutInflater.from(context).inflate(R.layout.ad_view_native_bigorsmall, this, true);

        bigView = view.findViewById(R.id.myAdViewBig);
        smallView = view.findViewById(R.id.myAdViewSmall);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NativeBigOrSmallView);
        // The enable flag defaults to true when the attribute is absent.
        adEnabled = typedArray.getBoolean(R.styleable.NativeBigOrSmallView_adEnabled, true);

        typedArray.recycle();


        if (adEnabled) {
            Activity activity = (Activity) context;

            // AppStartController.instance is dereferenced here, so it must be set before this view
            // is inflated with ads enabled.
            NativeAdManager nativeAdManager = AppStartController.instance.nativeAdManager;


            boolean nativeAdDisabled = nativeAdManager.isNativeAdDisabled(activity);

            // When the manager reports native ads disabled for this activity, both children stay
            // hidden.
            if (nativeAdDisabled) {

                bigView.setVisibility(GONE);
                smallView.setVisibility(GONE);

            } else {

                SharedPreferences AdStatusPref = activity.getApplicationContext().getSharedPreferences("GlobalAdPrefs", Context.MODE_MULTI_PROCESS);


                AppDetail appDetail = null;
                // Missing or malformed JSON leaves appDetail null, which leads to the small view.
                try {
                    appDetail = new Gson().fromJson(AdStatusPref.getString("app_details", null), AppDetail.class);
                } catch (Exception e) {
                }


                // Defaults to "" so any absent value selects the small view. The comparison below
                // is exact: "1" picks big, while " 1", "0" or null pick small.
                String isBigEnable = "";
                if (!nativeAdManager.isNativeAdDisabled(activity) && appDetail != null) {
                    if (appDetail.bignative != null) {
                        isBigEnable = appDetail.bignative;
                    }
                } else {
                    isBigEnable = "";
                }


                if (isBigEnable.equals("1")) {

                    bigView.setVisibility(VISIBLE);
                    smallView.setVisibility(GONE);

                    bigView.loadAd(activity);
                } else {

                    bigView.setVisibility(GONE);
                    smallView.setVisibility(VISIBLE);

                    smallView.loadAd(activity);
                }
            }
        }
    }
}
