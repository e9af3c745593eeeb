/*
 * One versionName-to-priority entry that Gson fills from VersionData's JSON list.
 */
package eu.fenrozo.netguard.data.objects

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VersionPriority(
    @SerializedName("versionName")
    val versionName: Int,
    @SerializedName("priority")
    val priority: Int
)
