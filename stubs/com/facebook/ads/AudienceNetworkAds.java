// Stand-in for Meta Audience Network (not available here): initializing does nothing but report
// itself done. See README.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static volatile boolean initialized;

    private AudienceNetworkAds() {
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder() {
            private InitListener listener;

            @Override
            public InitSettingsBuilder withInitListener(InitListener initListener) {
                listener = initListener;
                return this;
            }

            @Override
            public void initialize() {
                // Initialization completes at once: the listener runs before initialize returns,
                // whereas the real SDK reports completion later.
                initialized = true;
                if (listener != null) {
                    listener.onInitialized(new InitResult() {
                    });
                }
            }
        };
    }

    public interface InitListener {
        void onInitialized(InitResult initResult);
    }

    public interface InitResult {
    }

    public interface InitSettingsBuilder {
        InitSettingsBuilder withInitListener(InitListener initListener);

        void initialize();
    }
}
