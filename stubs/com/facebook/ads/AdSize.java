// Stand-in for Meta Audience Network (not available here). See README.
package com.facebook.ads;

/** Banner sizes. */
public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
