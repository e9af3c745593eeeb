/*
 * Holds app-wide constants and a few mutable static values read across the utils package.
 */
package eu.fenrozo.netguard.utils;

import eu.fenrozo.netguard.ApplicationEx;

import java.util.HashMap;
import java.util.Map;

public class Consts {

    /**
     * Evaluates to 900000.
     */
    public static long FIFTEEN_MINUTES = 90 * 10000;


    public static Boolean isFetchingRecord = false;

    public static final String[] ORIENTATION_OPTIONS = {"Landscape", "Portrait"};
    public static final String[] VIDEO_PLAYER = {"AN Player(Auto rotate supported)", "AW Player(Auto rotate supported)", "Web Player"};
    public static final String[] FLOATING_WINDOW_OPTIONS = {"Small", "Medium", "Large"};


    /**
     * Read from the application context when Consts is first loaded, so that context must exist
     * before any field here is touched.
     */
    public static String ROOT_PATH = (ApplicationEx.getContext().getFilesDir().getAbsolutePath());
    /**
     * Starts with a slash because callers append it directly to ROOT_PATH.
     */
    public static String ADS_CONFIG_ZIP = "/temp_webprotector.txt.gz";


    // default websites
    public static String[] WEBSITE_SUGGETION = {"facebook.com"};

    public static final Map<String, Boolean> test = new HashMap<String, Boolean>() {{
        put("com.google.android.ims", true);
        put("com.google.android.backuptransport", true);
        put("com.google.android.gms", true);
        put("com.google.android.gsf", true);

    }};
}
