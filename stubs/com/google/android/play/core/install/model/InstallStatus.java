// Stand-in for Google Play in-app updates (not available here): no update is ever available. See README.
package com.google.android.play.core.install.model;

public final class InstallStatus {
    public static final int FAILED = 5;
    public static final int CANCELED = 6;
    public static final int DOWNLOADED = 11;

    private InstallStatus() {
    }
}
