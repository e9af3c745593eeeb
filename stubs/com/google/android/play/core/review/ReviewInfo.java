// Stand-in for Google Play in-app review (not available here): the request gives a ReviewInfo and the launch completes at once, with no UI. See README.
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {
    }
}
