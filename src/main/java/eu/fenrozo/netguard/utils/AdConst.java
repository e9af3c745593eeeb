/*
 * Holds nine public string constants, eight named BANNER_ and one for app-open ads, for places
 * where an ad unit identifier is passed; the private constructor keeps the class from being
 * instantiated.
 */
package eu.fenrozo.netguard.utils;

public final class AdConst {
    public static final String BANNER_HOME = "YOUR_BANNER_HOME_AD_UNIT_ID";
    public static final String BANNER_APP_LIST = "YOUR_BANNER_APP_LIST_AD_UNIT_ID";
    public static final String BANNER_DEFAULT = "YOUR_BANNER_DEFAULT_AD_UNIT_ID";
    public static final String BANNER_EXIT = "YOUR_BANNER_EXIT_AD_UNIT_ID";
    public static final String BANNER_SETTINGS = "YOUR_BANNER_SETTINGS_AD_UNIT_ID";
    public static final String BANNER_LOGS = "YOUR_BANNER_LOGS_AD_UNIT_ID";
    public static final String BANNER_FAQ = "YOUR_BANNER_FAQ_AD_UNIT_ID";
    public static final String BANNER_YOUTUBE = "YOUR_ADMOB_APP_ID";
    public static final String APP_OPEN_ADS = "YOUR_APP_OPEN_ADS_AD_UNIT_ID";

    private AdConst() {
    }
}
