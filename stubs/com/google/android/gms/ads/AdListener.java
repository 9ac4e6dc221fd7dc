// Stand-in for Google Mobile Ads (play-services-ads is not served): the banner and native load answers.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
