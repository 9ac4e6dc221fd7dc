/*
 * Gson model for the "app_details" JSON kept in "GlobalAdPrefs". JSON keys map onto these public
 * fields by name, and absent keys leave them null.
 */
package com.synevel.galaxykeyboardthemes.ads.models;

import java.util.List;

public class AppDetail {
    public List<String> forceupdateversions;
    /**
     * BannerView shows its banner only when this list, if present, contains "5".
     */
    public List<String> stableversions;
    public String privacy;
    public String splashinter;
    public String forceupdate;
    public String admobinter;
    public String admob2inter;
    public String admobnative;
    public String admob2native;
    public String admobbanner;
    public String admob2banner;
    public String admobreward;
    public String admob2reward;
    public String adstatus;
    public String splashtour;

    public String admobappopen;

    public String admob2appopen;


    public String bignative;

    public String appscreennumber;

    public String bannertonative;

    public String counter;
}
