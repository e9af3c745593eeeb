package eu.fenrozo.netguard.utils

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.shortc.adfree.adblocker.R

/**
 * Remote config with the app's defaults (res/xml/remote_config_defaults.xml). A completed fetch
 * sets "did_firebase_sync", which the launcher waits for.
 */
class FirebaseManager {

    fun getInstance(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    fun initializeFirebaseRemoteConfig(context: Context?): FirebaseRemoteConfig {
        val remoteConfig = getInstance()
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            CustomPreferenceManager.setPref(DID_FIREBASE_SYNC, true)
        }
        return remoteConfig
    }

    companion object {
        private const val DID_FIREBASE_SYNC = "did_firebase_sync"
    }
}
