// Stand-in for Google Mobile Ads (play-services-ads is not served): there is no ad network here.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Nothing needs starting without a network; the listener is told it is done, on the main looper.
 */
public class MobileAds {

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }
}
