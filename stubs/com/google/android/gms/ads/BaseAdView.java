// Stand-in for Google Mobile Ads (play-services-ads is not served): a banner that is a blank frame.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * The real one is a ViewGroup too. A filled banner stays blank; it only keeps its size.
 */
public abstract class BaseAdView extends FrameLayout {

    public AdSize adSize;
    public String adUnitId;
    public AdListener adListener;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        setMinimumWidth(dp(adSize.width));
        setMinimumHeight(dp(adSize.height));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The listener is read when the answer comes, so one set just after loadAd still hears it.
     */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final boolean filled = AdStandIn.fills(adUnitId);
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                if (filled) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdStandIn.noFill());
                }
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
