// Stand-in for Google Mobile Ads (play-services-ads is not served): no options matter here.
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
