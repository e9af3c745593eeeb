package eu.fenrozo.netguard;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One installed app and its network rule: blocked on Wi-Fi, on other networks, and when roaming.
 * The flags are kept per package in the preference files "wifi", "other" and "roaming".
 */
public class Rule {

    public String packageName;
    public boolean wifi_blocked;
    public boolean other_blocked;
    public boolean roaming;

    private Rule(String packageName, SharedPreferences wifi, SharedPreferences other,
                 SharedPreferences roaming) {
        this.packageName = packageName;
        this.wifi_blocked = wifi.getBoolean(packageName, false);
        this.other_blocked = other.getBoolean(packageName, false);
        this.roaming = roaming.getBoolean(packageName, false);
    }

    /**
     * The installed apps with their rules. With includeLauncherApps false only the apps that have
     * no launcher entry (system parts and background apps); with true every app. With
     * internetOnly, only apps that ask for the INTERNET permission, the ones whose lookups reach
     * the VPN.
     */
    public static List<Rule> getRules(boolean includeLauncherApps, Context context, boolean internetOnly) {
        PackageManager pm = context.getPackageManager();
        SharedPreferences wifi = context.getSharedPreferences("wifi", Context.MODE_PRIVATE);
        SharedPreferences other = context.getSharedPreferences("other", Context.MODE_PRIVATE);
        SharedPreferences roaming = context.getSharedPreferences("roaming", Context.MODE_PRIVATE);
        List<Rule> rules = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            if (internetOnly && !hasInternet(info)) {
                continue;
            }
            if (!includeLauncherApps && pm.getLaunchIntentForPackage(info.packageName) != null) {
                continue;
            }
            rules.add(new Rule(info.packageName, wifi, other, roaming));
        }
        return rules;
    }

    /**
     * Saves the flags of the given rules, copies them into the entries of listAll with the same
     * package, and with reload has the running VPN reload.
     */
    public static void updateMultipleRules(Context context, List<Rule> rules, boolean reload, List<Rule> listAll) {
        SharedPreferences.Editor wifi = context.getSharedPreferences("wifi", Context.MODE_PRIVATE).edit();
        SharedPreferences.Editor other = context.getSharedPreferences("other", Context.MODE_PRIVATE).edit();
        SharedPreferences.Editor roaming = context.getSharedPreferences("roaming", Context.MODE_PRIVATE).edit();
        for (Rule rule : rules) {
            wifi.putBoolean(rule.packageName, rule.wifi_blocked);
            other.putBoolean(rule.packageName, rule.other_blocked);
            roaming.putBoolean(rule.packageName, rule.roaming);
            for (Rule entry : listAll) {
                if (entry != rule && entry.packageName.equals(rule.packageName)) {
                    entry.wifi_blocked = rule.wifi_blocked;
                    entry.other_blocked = rule.other_blocked;
                    entry.roaming = rule.roaming;
                }
            }
        }
        wifi.apply();
        other.apply();
        roaming.apply();
        if (reload) {
            ServiceSinkhole.reload("rules changed", context, false);
        }
    }

    private static boolean hasInternet(PackageInfo info) {
        if (info.requestedPermissions == null) {
            return false;
        }
        for (String permission : info.requestedPermissions) {
            if (android.Manifest.permission.INTERNET.equals(permission)) {
                return true;
            }
        }
        return false;
    }
}
