package app.ads;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * What a banner slot does with the answer to its load; BannerAdListener passes the answer here.
 */
public class BannerAdLoader {

    /**
     * The banner is there: the loader makes way for it.
     */
    public void onLoaded(RelativeLayout rlLoader, RelativeLayout rlBanner) {
        rlLoader.setVisibility(View.GONE);
        rlBanner.setVisibility(View.VISIBLE);
    }

    /**
     * No banner: the whole slot goes, so no empty space is left.
     */
    public void onFailed(RelativeLayout rlLoader, RelativeLayout rlBanner) {
        rlLoader.setVisibility(View.GONE);
        rlBanner.setVisibility(View.GONE);
    }
}
