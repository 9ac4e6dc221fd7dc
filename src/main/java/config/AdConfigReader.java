package config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.synevel.galaxykeyboardthemes.ads.models.AppDetail;

import app.startup.AppStartController;

/**
 * Reads the app details the last config fetch stored.
 */
public class AdConfigReader {

    /**
     * The stored AppDetail, or null when nothing was stored or it can't be read.
     */
    public AppDetail readConfig(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppStartController.GLOBAL_PREF, Context.MODE_MULTI_PROCESS);
        try {
            return new Gson().fromJson(preferences.getString(AppStartController.KEY_APP_DETAIL, null), AppDetail.class);
        } catch (Exception e) {
            return null;
        }
    }
}
