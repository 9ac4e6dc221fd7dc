/*
 * Adds a Google Mobile Ads banner to this layout when every check in the constructor passes, and
 * collapses the layout otherwise. The constructor reads the adEnabled XML attribute and parses the
 * "app_details" JSON from "GlobalAdPrefs" into AppDetail with Gson. It then requires adstatus "1",
 * a non-blank admob2banner, network connectivity, and a stableversions list containing "5" when
 * such a list exists. On success it builds an AdView, places it in frameBanner, starts the load
 * and attaches a BannerAdListener. Every failed check falls through to hiding both rlLoader and
 * rlBanner.
 */
package com.synevel.galaxykeyboardthemes.ads.adViews;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.synevel.galaxykeyboardthemes.R;
import com.synevel.galaxykeyboardthemes.ads.models.AppDetail;

import java.util.List;

import com.google.gson.Gson;


import app.ads.BannerAdListener;
import app.ads.BannerAdLoader;

public class BannerView extends RelativeLayout {
    /**
     * Holds the banner; it is INVISIBLE while the checks run, then VISIBLE on success or GONE
     * otherwise.
     */
    public RelativeLayout rlBanner;
    public RelativeLayout rlLoader;
    public FrameLayout frameBanner;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the layout is added to this view, so the lookups below find
        // children of this instance.
        View view = inflater.inflate(R.layout.ad_view_banner_view, this, true);

        rlBanner = view.findViewById(R.id.rlBanner);
        rlLoader = view.findViewById(R.id.rlLoader);
        frameBanner = view.findViewById(R.id.frameBanner);

        // The enable flag defaults to true, so a tag without it still shows ads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
        boolean adEnabled = typedArray.getBoolean(R.styleable.BannerView_adEnabled, true);
        typedArray.recycle();

        if (adEnabled) {
            // The constructor assumes it was inflated with an Activity context; any other context
            // fails this cast.
            Activity activity = (Activity) context;

            BannerAdLoader bannerAdLoader = new BannerAdLoader();

            rlBanner.setVisibility(View.INVISIBLE);

            SharedPreferences adStatusPref = activity.getApplicationContext().getSharedPreferences("GlobalAdPrefs", Context.MODE_MULTI_PROCESS);

            AppDetail appDetail = null;
            // A missing key gives a null string, and Gson then yields null. Malformed JSON throws
            // and the exception is swallowed. Both cases leave appDetail null and the banner
            // hidden.
            try {
                appDetail = new Gson().fromJson(adStatusPref.getString("app_details", null), AppDetail.class);
            } catch (Exception e) {
            }

            // ads are on and a banner unit id is configured
            boolean hasBannerId = appDetail != null && appDetail.adstatus != null
                    && !TextUtils.isEmpty(appDetail.adstatus.trim())
                    && !appDetail.adstatus.trim().equals("")
                    && appDetail.adstatus.trim().equalsIgnoreCase("1")
                    && appDetail.admob2banner != null
                    && !TextUtils.isEmpty(appDetail.admob2banner.trim());

            if (hasBannerId) {

                Context context1 = activity.getApplicationContext();

                boolean isonline;
                // Any exception while querying connectivity counts as offline, which hides the
                // banner.
                try {
                    ConnectivityManager cm = (ConnectivityManager) context1.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo netInfo = cm.getActiveNetworkInfo();
                    isonline = netInfo != null && netInfo.isConnectedOrConnecting();
                } catch (Exception e) {
                    isonline = false;
                }

                if (isonline) {
                    SharedPreferences versionPref = activity.getSharedPreferences("GlobalAdPrefs", Context.MODE_MULTI_PROCESS);

                    AppDetail versionDetail = null;
                    try {
                        versionDetail = new Gson().fromJson(versionPref.getString("app_details", null), AppDetail.class);
                    } catch (Exception e) {
                    }

                    // With no parsed detail or no stableversions list the check passes. A present
                    // list must hold the exact string "5", so ["4","5"] shows the banner and []
                    // hides it.
                    boolean isStableVersion = true;
                    if (versionDetail != null) {
                        List<String> stableVersions = versionDetail.stableversions;
                        if (stableVersions != null) {
                            isStableVersion = stableVersions.contains("5");
                        }
                    }

                    if (isStableVersion) {
                        BaseAdView adView = new AdView(activity);
                        adView.setAdSize(AdSize.BANNER);

                        SharedPreferences unitPref = activity.getSharedPreferences("GlobalAdPrefs", Context.MODE_MULTI_PROCESS);

                        AppDetail unitDetail = null;
                        try {
                            unitDetail = new Gson().fromJson(unitPref.getString("app_details", null), AppDetail.class);
                        } catch (Exception e) {
                        }

                        // The unit id comes from a fresh parse of the same "app_details" entry
                        // that hasBannerId checked.
                        adView.setAdUnitId(unitDetail.admob2banner);
                        // Clearing first keeps a single AdView in the frame.
                        frameBanner.removeAllViews();
                        frameBanner.addView(adView);
                        rlBanner.setVisibility(View.VISIBLE);
                        adView.loadAd(new AdRequest.Builder().build());
                        // The listener receives the loader and both containers along with the
                        // AdView's callbacks.
                        adView.setAdListener(new BannerAdListener(bannerAdLoader, rlLoader, rlBanner));
                        // Returning here skips the hiding below, which every other path reaches.
                        return;
                    }
                }
            }
        }

        rlLoader.setVisibility(View.GONE);
        rlBanner.setVisibility(View.GONE);
    }

    public void setShouldLoadDirect(boolean directBanner) {
    }
}
