/*
 * Starts the Audience Network ads SDK through the static Companion's init method, and registers a
 * new instance of this class as the listener that logs when initialization finishes.
 */
package eu.fenrozo.netguard.utils;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

public final class FacebookAdsInitHelper implements AudienceNetworkAds.InitListener {
    public static final Companion Companion = new Companion();

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        LLog.i("FacebookAdsInitHelper", "onInitialized");
    }

    public static final class Companion {
        private Companion() {
        }

        public final void init(Context context) {
            // Skips setup when the SDK already reports itself initialized, so repeated init calls
            // do nothing.
            if (!AudienceNetworkAds.isInitialized(context)) {
                AudienceNetworkAds.buildInitSettings(context)
                        .withInitListener(new FacebookAdsInitHelper())
                        .initialize();
            }
        }
    }
}
