package eu.fenrozo.netguard;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Device network facts the home screen, the DNS manager and ServiceSinkhole read.
 */
public class Util {

    /**
     * True when Private DNS is set to a provider hostname (strict mode, API 28+). Lookups then go
     * over TLS to that host and never reach the VPN's DNS servers, so no domain can be checked.
     * Automatic mode falls back to plain DNS and does not count.
     */
    public static boolean isPrivateDns(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        String mode = Settings.Global.getString(context.getContentResolver(), "private_dns_mode");
        return "hostname".equals(mode);
    }

    /**
     * The DNS servers of the device's own networks, VPNs left out (ServiceSinkhole's included), in
     * the order the networks give them. Empty when none is known; callers then use
     * DNSInfo.fallBackDNS.
     */
    public static List<String> getDefaultDNS(Context context) {
        List<String> servers = new ArrayList<>();
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        if (cm == null) {
            return servers;
        }
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                continue;
            }
            LinkProperties properties = cm.getLinkProperties(network);
            if (properties == null) {
                continue;
            }
            for (InetAddress address : properties.getDnsServers()) {
                String host = address.getHostAddress();
                if (host != null && !servers.contains(host)) {
                    servers.add(host);
                }
            }
        }
        return servers;
    }
}
