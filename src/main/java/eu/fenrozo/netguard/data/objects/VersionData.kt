/*
 * Maps app version numbers to priorities read from JSON. The first getVersionPriority call loads
 * the data through init, trying remote config first and the bundled asset second, then fills
 * versionMap once from the list. Later calls only read the map, and a version missing from it is
 * logged and yields 0.
 */
package eu.fenrozo.netguard.data.objects

import androidx.annotation.Keep
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import eu.fenrozo.netguard.ApplicationEx
import eu.fenrozo.netguard.utils.KotlinUtil
import eu.fenrozo.netguard.utils.RemoteLogger

@Keep
data class VersionData(
    @SerializedName("versionPriorities")
    val versionPriorities: List<VersionPriority>
) {
    companion object {
        private val versionMap: HashMap<Int, Int> = HashMap()

        private val logger = RemoteLogger.getLogger("VersionData")

        fun getVersionPriority(version: Int): Int {
            if (versionsData == null) init()
            if (versionMap.size == 0) {
                // When the list repeats a versionName, the later entry overwrites the earlier one
                // in the map.
                val list: List<VersionPriority> = versionsData!!.versionPriorities
                for (priority in list) {
                    versionMap[priority.versionName] = priority.priority
                }
            }
            // For example, with the single entry 5 → 2, version 5 returns 2, while version 7 is
            // logged and returns 0.
            return if (versionMap.containsKey(version)) {
                versionMap[version]!!
            } else {
                logger.e("version not found ", "version = $version, map=${versionMap.size}")
                0
            }
        }

        private var versionsData: VersionData? = null

        // Loads the priorities from remote config, falling back to the bundled asset
        private fun init() {
            if (versionsData == null) {
                try {
                    val remoteVersionJson =
                        FirebaseRemoteConfig.getInstance().getString("VersionData_v2")
                    // An empty remote string is thrown as an exception so it takes the same asset
                    // fallback as a failed fetch or parse.
                    if (remoteVersionJson.isEmpty()) throw Exception()
                    versionsData = Gson().fromJson(remoteVersionJson, VersionData::class.java)
                } catch (e: Exception) {
                    logger.e(e.message, e.stackTraceToString())
                    val context = ApplicationEx.getContext()
                    val versionString = KotlinUtil.readAssetFile(context, "version_priority.json")
                    versionsData = Gson().fromJson(versionString, VersionData::class.java)
                }
            }
        }
    }
}
