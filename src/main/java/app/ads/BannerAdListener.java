/*
 * Passes an AdView's load result to a BannerAdLoader, along with the slot's two layouts, so the
 * loader can swap the spinner for the banner or hide the whole slot.
 */
package app.ads;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * BannerView's AdView listener: hands the load's answer to the loader with the slot's views.
 */
public class BannerAdListener extends AdListener {

    public final BannerAdLoader loader;
    public final RelativeLayout rlLoader;
    public final RelativeLayout rlBanner;

    public BannerAdListener(BannerAdLoader loader, RelativeLayout rlLoader, RelativeLayout rlBanner) {
        this.loader = loader;
        this.rlLoader = rlLoader;
        this.rlBanner = rlBanner;
    }

    @Override
    public void onAdLoaded() {
        loader.onLoaded(rlLoader, rlBanner);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Every load error is handled the same way; the error details are ignored.
        loader.onFailed(rlLoader, rlBanner);
    }
}
