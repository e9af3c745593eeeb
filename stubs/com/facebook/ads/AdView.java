// Stand-in for Meta Audience Network (not available here): a banner that is never filled. See README.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/** An empty banner of a placement; loadAd fills nothing. */
public class AdView extends RelativeLayout {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
