// Stand-in for Google Mobile Ads (play-services-ads is not served).
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
