// Stand-in for Google Mobile Ads (play-services-ads is not served): the one rule every load follows.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Not part of the real SDK. Answers come later, on the main looper, as the SDK's do; a unit id
 * that is blank can't be filled, any other one fills with a blank ad.
 */
public class AdStandIn {

    /**
     * The SDK's code for "no ad to show".
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static boolean fills(String adUnitId) {
        return adUnitId != null && !TextUtils.isEmpty(adUnitId.trim());
    }

    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    /**
     * A full-screen ad here has nothing to show: it reports shown, then, as if closed at once,
     * dismissed, each on the main looper.
     */
    public static void show(final FullScreenContentCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                callback.onAdShowedFullScreenContent();
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAdDismissedFullScreenContent();
                    }
                });
            }
        });
    }
}
