/*
 * Decides through one shared instance whether a feature is open to the current user. RemoveAds,
 * BlockAnyWebsite and FloatingYoutube are premium-only and pass only for users with a subscription
 * or with ads removed; any other feature passes.
 */
package eu.fenrozo.netguard.utils;

import eu.fenrozo.netguard.ApplicationEx;

import java.util.Objects;

public final class PremiumUtil {
    public static final PremiumUtil INSTANCE;

    /**
     * Features are compared by identity through Objects.equals, since the nested types don't
     * override equals, so null or any other PremiumFeatures returns true without checking premium
     * status.
     */
    public final boolean canAccessFeature(PremiumUtil.PremiumFeatures feature) {
        // Premium-only features need a premium user, everything else is open
        return (Objects.equals(feature, PremiumFeatures.RemoveAds.INSTANCE) ? true : (Objects.equals(feature, PremiumFeatures.BlockAnyWebsite.INSTANCE) ? true : Objects.equals(feature, PremiumFeatures.FloatingYoutube.INSTANCE))) ? isPremiumUser() : true;
    }

    /**
     * True when AdsUtils.checkSubs reports a subscription or ApplicationEx reports ads removed;
     * the second check runs only when the first is false.
     */
    public final boolean isPremiumUser() {

        return AdsUtils.checkSubs(ApplicationEx.getContext(), false) || ApplicationEx.isAdsRemoved();
    }

    private PremiumUtil() {
    }

    static {
        PremiumUtil instance = new PremiumUtil();
        INSTANCE = instance;
    }

    /**
     * The private constructor limits subclasses to those nested here, and each exposes one
     * INSTANCE, so the feature set is closed.
     */
    public abstract static class PremiumFeatures {
        private PremiumFeatures() {
        }


        public static final class RemoveAds extends PremiumFeatures {
            public static final PremiumUtil.PremiumFeatures.RemoveAds INSTANCE;

            private RemoveAds() {
                super();
            }

            static {
                PremiumUtil.PremiumFeatures.RemoveAds instance = new PremiumUtil.PremiumFeatures.RemoveAds();
                INSTANCE = instance;
            }
        }

        public static final class BlockAnyWebsite extends PremiumFeatures {
            public static final PremiumUtil.PremiumFeatures.BlockAnyWebsite INSTANCE;

            private BlockAnyWebsite() {
                super();
            }

            static {
                PremiumUtil.PremiumFeatures.BlockAnyWebsite instance = new PremiumUtil.PremiumFeatures.BlockAnyWebsite();
                INSTANCE = instance;
            }
        }

        public static final class FloatingYoutube extends PremiumFeatures {
            public static final PremiumUtil.PremiumFeatures.FloatingYoutube INSTANCE;

            private FloatingYoutube() {
                super();
            }

            static {
                PremiumUtil.PremiumFeatures.FloatingYoutube instance = new PremiumUtil.PremiumFeatures.FloatingYoutube();
                INSTANCE = instance;
            }
        }
    }
}
