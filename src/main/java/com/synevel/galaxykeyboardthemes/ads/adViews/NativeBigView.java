/*
 * Fills the large native ad slot from native ad state shared through NativeAdManager. When
 * adEnabled is true, the constructor calls loadAd with its context as an Activity;
 * NativeBigOrSmallView also calls loadAd directly. loadAd reads the manager's static isLoading and
 * nativeAd fields and the network state. From these it either requests a load through
 * showNativeAd, populates the frame from the cached ad, or hides the slot. It passes true as the
 * layout flag where NativeSmallView passes false.
 */
package com.synevel.galaxykeyboardthemes.ads.adViews;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.synevel.galaxykeyboardthemes.R;


import app.ads.NativeAdManager;
import app.startup.AppStartController;

public class NativeBigView extends RelativeLayout {
    public RelativeLayout rlNativeBig;
    public FrameLayout frameNativeBig;
    public boolean adEnabled;

    public NativeBigView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = LayoutInflater.from(context).inflate(R.layout.ad_view_native_big, this, true);

        rlNativeBig = view.findViewById(R.id.rlNativeBig);
        frameNativeBig = view.findViewById(R.id.frameNativeBig);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NativeBigView);
        // The enable flag defaults to true. False skips loading in the constructor, but loadAd can
        // still be called later.
        adEnabled = typedArray.getBoolean(R.styleable.NativeBigView_adEnabled, true);

        typedArray.recycle();


        if (adEnabled) {
            // Inflating with a non-Activity context fails this cast.
            loadAd((Activity) context);
        }
    }

    public void loadAd(Activity activity) {


        NativeAdManager nativeAdManager = AppStartController.instance.nativeAdManager;

        RelativeLayout rlContainer = rlNativeBig;
        FrameLayout frameLayout = frameNativeBig;

        // This slot draws an ad only while the manager does not report native ads disabled for
        // this activity. Otherwise it is GONE.
        boolean nativeAdDisabled = nativeAdManager.isNativeAdDisabled(activity);
        //show my native ad
        if (!nativeAdDisabled) {

            // INVISIBLE keeps the slot's space while no ad is drawn. The populate branches make it
            // VISIBLE, and showNativeAd receives the container along with the frame.
            rlContainer.setVisibility(View.INVISIBLE);

            // With isLoading true and nativeAd null, showNativeAd is called. With nativeAd
            // non-null, the cached ad is populated whatever isLoading is.
            if (NativeAdManager.isLoading && NativeAdManager.nativeAd == null) {
                nativeAdManager.showNativeAd(activity, rlContainer, frameLayout, true);
            } else if (NativeAdManager.nativeAd != null) {
                rlContainer.setVisibility(View.VISIBLE);
                nativeAdManager.populateAdView(activity, frameLayout, NativeAdManager.nativeAd, true, false);
            } else {


                Context context1 = activity.getApplicationContext();

                // Stays false if the query throws, which hides the slot.
                boolean isonline = false;
                try {
                    ConnectivityManager cm = (ConnectivityManager) context1.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo netInfo = cm.getActiveNetworkInfo();
                    isonline = netInfo != null && netInfo.isConnectedOrConnecting();
                } catch (Exception e) {
                }

                if (isonline) {
                    // nativeAd is read again here: a non-null ad is populated, and null starts
                    // showNativeAd.
                    if (NativeAdManager.nativeAd != null) {
                        rlContainer.setVisibility(View.VISIBLE);
                        nativeAdManager.populateAdView(activity, frameLayout, NativeAdManager.nativeAd, true, false);
                    } else
                        nativeAdManager.showNativeAd(activity, rlContainer, frameLayout, true);

                } else
                    rlContainer.setVisibility(View.GONE);

            }

        } else
            rlContainer.setVisibility(View.GONE);
    }
}
