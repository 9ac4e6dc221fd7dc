/*
 * Decides from an AppDetail JSON stored under "app_details" in the "GlobalAdPrefs" preferences
 * whether native ads may run, and shows them inside a caller's container. loadNativeAd preloads
 * one ad into the static nativeAd cache, guarded by the static isLoading flag. showNativeAd shows
 * the cached ad if there is one, and otherwise requests an ad just for that call. Both display
 * paths go through populateAdView; for a cached ad it empties the cache and calls loadNativeAd
 * again, unless the resumed activity is a CloseActivity. Each check rereads and reparses the
 * preferences.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;
import com.synevel.galaxykeyboardthemes.ApplicationKeyboard;
import com.synevel.galaxykeyboardthemes.R;
import com.synevel.galaxykeyboardthemes.activity.CloseActivity;
import com.synevel.galaxykeyboardthemes.ads.models.AppDetail;

import app.startup.AppStartController;

public class NativeAdManager {
    /**
     * Static, so all instances share it: true from the moment loadNativeAd sends its preload
     * request until that request delivers an ad or fails; while it is set, further preload calls
     * return at once.
     */
    public static boolean isLoading;
    /**
     * Static one-ad cache, filled only by the preload in loadNativeAd and emptied by
     * populateAdView when it displays that ad.
     */
    public static NativeAd nativeAd;

    // Returns true when native ads must not be shown (no config, ads off or no ad unit id)
    public boolean isNativeAdDisabled(Activity activity){
        boolean disabled;
        // A missing or unparsable "app_details" value leaves appDetail null, which counts as
        // disabled.
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("GlobalAdPrefs", Context.MODE_MULTI_PROCESS);
        String appDetailJson = prefs.getString("app_details", null);
        AppDetail appDetail = null;
        try {
            appDetail = new Gson().fromJson(appDetailJson, AppDetail.class);
        } catch (Exception e) {
        }

        disabled = appDetail == null;

        if (!disabled) {
            String adstatus = appDetail.adstatus;
            // Only a value that trims to exactly "1" enables ads: " 1 " passes, while null, "",
            // "0" or "true" disable them.
            if (adstatus == null || TextUtils.isEmpty(adstatus.trim()) || adstatus.trim().equals("") || !adstatus.trim().equalsIgnoreCase("1")) {
                disabled = true;
            } else {
                // Once adstatus allows ads, the result depends only on the ad unit id: null or
                // whitespace-only disables.
                disabled = appDetail.admob2native == null || TextUtils.isEmpty(appDetail.admob2native.trim());
            }
        }

        return disabled;
    }

    /**
     * Preloads at most one native ad into the cache for a later showNativeAd call and shows
     * nothing itself; each guard below returns silently, so a call may do nothing at all.
     */
    public void loadNativeAd(Activity activity) {
        if (isNativeAdDisabled(activity))
            return;

        // At most one cached ad and one request in flight: the call is skipped if either already
        // exists.
        if (nativeAd != null)
            return;

        if (isLoading) {
            return;
        }
        boolean isInternet = false;
        try {
            // A null active network, or any exception from the lookup, leaves isInternet false, so
            // no request is sent.
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            isInternet = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        } catch (Exception unused) {
        }


        if (!isInternet) {
            return;
        }

        SharedPreferences prefs = activity.getSharedPreferences("GlobalAdPrefs", Context.MODE_MULTI_PROCESS);
        String adsVersionJson = prefs.getString("app_details", null);
        AppDetail appDetail = null;
        try {
            appDetail = new Gson().fromJson(adsVersionJson, AppDetail.class);
        } catch (Exception e) {
        }
        // A missing config or a null stableversions keeps ads enabled here; only a stableversions
        // that does not contain "5" stops the load.
        boolean isEnabled = true;
        if (appDetail != null) {
            if (appDetail.stableversions != null) {
                isEnabled = appDetail.stableversions.contains("5");
            }
        }
        if (!isEnabled) {
            return;
        }

        // Set only after every early return, so a skipped call never leaves the flag stuck; the
        // two callbacks below clear it again.
        isLoading = true;

        SharedPreferences unitPrefs = activity.getApplicationContext().getSharedPreferences("GlobalAdPrefs", Context.MODE_MULTI_PROCESS);
        String unitDetailJson = unitPrefs.getString("app_details", null);
        AppDetail unitDetail = null;
        try {
            unitDetail = new Gson().fromJson(unitDetailJson, AppDetail.class);
        } catch (Exception e) {
        }

        // This stored JSON already passed isNativeAdDisabled above, which requires a non-blank
        // admob2native.
        String admob2native = unitDetail.admob2native;

        AdLoader adLoader = new AdLoader.Builder(activity, admob2native)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        Log.d("TAG", "onNativxcveAdLoaded: LOAD Natve");
                        isLoading = false;
                        // The ad is only cached here; it appears when a later showNativeAd finds
                        // it.
                        nativeAd = ad;
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Clearing the flag lets the next loadNativeAd call retry, and the cache
                        // stays null.
                        isLoading = false;
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Fills unifiedNativeAdView with the cached ad or with one loaded just for this call;
     * container is hidden when ads are off or a direct load fails.
     */
    public void showNativeAd(final Activity activity, final RelativeLayout container, final FrameLayout unifiedNativeAdView, final boolean isBig) {
        SharedPreferences prefs = activity.getSharedPreferences("GlobalAdPrefs", Context.MODE_MULTI_PROCESS);
        String adsVersionJson = prefs.getString("app_details", null);
        AppDetail appDetail = null;
        try {
            appDetail = new Gson().fromJson(adsVersionJson, AppDetail.class);
        } catch (Exception e) {
        }
        boolean isEnabled = true;
        if (appDetail != null) {
            if (appDetail.stableversions != null) {
                isEnabled = appDetail.stableversions.contains("5");
            }
        }
        if (!isEnabled) {
            container.setVisibility(View.GONE);
            return;
        }
        if (isNativeAdDisabled(activity)) {
            container.setVisibility(View.GONE);
            return;
        }

        // A cached ad is shown at once, without a network check or a request.
        if (nativeAd != null) {
            container.setVisibility(View.VISIBLE);
            // loadedForThisCall=false tells populateAdView that this ad came from the cache, so it
            // is dropped and another is preloaded.
            populateAdView(activity, unifiedNativeAdView, nativeAd, isBig,false);
            return;
        }
        boolean isInternet = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            isInternet = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        } catch (Exception unused) {
        }

        // Without a network the method returns and leaves container's visibility unchanged, unlike
        // the disabled cases above.
        if (!isInternet) {
            return;
        }

        SharedPreferences versionPrefs = activity.getSharedPreferences("GlobalAdPrefs", Context.MODE_MULTI_PROCESS);
        String versionJson = versionPrefs.getString("app_details", null);
        AppDetail versionDetail = null;
        try {
            versionDetail = new Gson().fromJson(versionJson, AppDetail.class);
        } catch (Exception e) {
        }
        // Repeats the check from the top on a fresh read of the preferences, so it gives the same
        // answer unless the stored value changed in between.
        boolean isStableVersion = true;
        if (versionDetail != null) {
            if (versionDetail.stableversions != null) {
                isStableVersion = versionDetail.stableversions.contains("5");
            }
        }
        if (!isStableVersion) {
            container.setVisibility(View.GONE);
            return;
        }

        SharedPreferences unitPrefs = activity.getApplicationContext().getSharedPreferences("GlobalAdPrefs", Context.MODE_MULTI_PROCESS);
        String unitDetailJson = unitPrefs.getString("app_details", null);
        AppDetail unitDetail = null;
        try {
            unitDetail = new Gson().fromJson(unitDetailJson, AppDetail.class);
        } catch (Exception e) {
        }

        String admob2native = unitDetail.admob2native;

        // This load neither sets isLoading nor fills the cache, so it can run alongside a preload;
        // its ad goes straight into this call's views.
        AdLoader adLoader = new AdLoader.Builder(activity, admob2native)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        Log.e("TAG", "onNativeAdLoaded: 2");
                        Log.d("TAG", "onNativxcveAdLoaded: LOAD Natve");
                        Log.d("TAG", "onNativxcveAdLoaded: Shoooww Natve==");
                        container.setVisibility(View.VISIBLE);
                        // loadedForThisCall=true: this ad was loaded just for this call, so the
                        // cache and preloading are left alone.
                        populateAdView(activity, unifiedNativeAdView, ad, isBig,true);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed direct load hides the whole container, and no retry is made.
                        container.setVisibility(View.GONE);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Copies each asset the ad has into its view and registers that view; assets the ad lacks are
     * neither set nor registered, so those views keep their layout defaults.
     */
    public final void populateAdView(Activity activity, FrameLayout unifiedNativeAdView, NativeAd nativeAd, boolean isBig, boolean loadedForThisCall) {
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(isBig ? R.layout.ad_layout_native_big : R.layout.ad_layout_native_small, null);


        TextView headline = adView.findViewById(R.id.txtHead);
        if (nativeAd.getHeadline() != null) {
            headline.setText(nativeAd.getHeadline());
            adView.setHeadlineView(headline);
        }

        TextView description = adView.findViewById(R.id.txtDescription);
        if (nativeAd.getBody() != null) {
            description.setText(nativeAd.getBody());
            adView.setBodyView(description);
        }

        ImageView icon = adView.findViewById(R.id.icon);
        if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
            icon.setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.setIconView(icon);
        }

        Button btnCta = adView.findViewById(R.id.btnClick);
        if (nativeAd.getCallToAction() != null) {
            btnCta.setText(nativeAd.getCallToAction());
            adView.setCallToActionView(btnCta);
        }

        // Only the big layout's mediaView is looked up and filled.
        if (isBig) {
            MediaView mediaVideo = adView.findViewById(R.id.mediaView);
            if (nativeAd.getMediaContent() != null) {
                mediaVideo.setMediaContent(nativeAd.getMediaContent());
                adView.setMediaView(mediaVideo);
            }
        }

        // Called after every asset view is registered, as the Google Mobile Ads SDK expects, so
        // those views are tied to this ad.
        adView.setNativeAd(nativeAd);
        // Removes any earlier ad view, so the frame holds one ad at a time.
        unifiedNativeAdView.removeAllViews();
        unifiedNativeAdView.addView(adView);
        // A cached ad was used up: drop it and preload the next one
        if (!loadedForThisCall) {
            NativeAdManager.nativeAd = null;
            // No new preload happens while the application's resumedActivity is a
            // CloseActivity.
            if (!(((ApplicationKeyboard) AppStartController.instance.application).resumedActivity instanceof CloseActivity)) {
                loadNativeAd(activity);
            }
        }
    }
}
