// Stand-in for Google Play in-app updates (not available here): no update is ever available. See README.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
