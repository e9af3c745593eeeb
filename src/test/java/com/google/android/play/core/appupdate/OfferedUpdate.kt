package com.google.android.play.core.appupdate

import com.google.android.play.core.install.model.UpdateAvailability

/** An update that Play offers, for tests (the stand-in offers none); its constructor is package-private. */
class OfferedUpdate(private val versionCode: Int, private val allowedTypes: Set<Int>) : AppUpdateInfo() {
    override fun updateAvailability() = UpdateAvailability.UPDATE_AVAILABLE
    override fun availableVersionCode() = versionCode
    override fun isUpdateTypeAllowed(appUpdateType: Int) = appUpdateType in allowedTypes
}
