// Stand-in for Google Mobile Ads (AdMob; not available here): no ad is ever filled. See README.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
