/*
 * Holds the list of DNS entries and finds the one the user selected. On first access the list is
 * parsed from a remote-config JSON string. If that string is empty or cannot be parsed, the
 * bundled asset is used instead. The result is then cached.
 */
package eu.fenrozo.netguard.data

import androidx.annotation.Keep

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import eu.fenrozo.netguard.ApplicationEx
import eu.fenrozo.netguard.utils.CustomPreferenceManager
import eu.fenrozo.netguard.utils.KotlinUtil
import eu.fenrozo.netguard.utils.RemoteLogger

@Keep
data class DnsConfig(
    @SerializedName("dnsDetails") val dnsList: List<DNSInfo>
) {
    companion object {
        const val DEFAULT_DNS_ID = 0
        private val logger = RemoteLogger.getLogger("dnsConfigList")
        /**
         * Set once by dnsConfig and never cleared, so later remote values are not picked up.
         */
        private var cachedDnsConfig: DnsConfig? = null

        val dnsConfig: DnsConfig
            get() {
                if (cachedDnsConfig == null) {
                    cachedDnsConfig = try {
                        val json = FirebaseRemoteConfig.getInstance().getString("DnsConfigJson")
                        // An empty string counts as a failure, so the asset copy is used.
                        if (json.isEmpty()) throw Exception()
                        Gson().fromJson(json, DnsConfig::class.java)
                    } catch (e: Exception) {
                        logger.e(e.message, e.stackTraceToString())

                        // Fall back to the config bundled with the app
                        val context = ApplicationEx.getContext()
                        val string = KotlinUtil.readAssetFile(context, "dns_config.json")
                        Gson().fromJson(string, DnsConfig::class.java)
                    }
                }
                return cachedDnsConfig!!
            }

        fun getSelectedDns(): DNSInfo? {
            return try {
                val selectedDnsId = CustomPreferenceManager.getIntPref(
                    "key_selected_dns_id", DEFAULT_DNS_ID
                )
                // Id 0 means nothing was chosen, so null is returned without loading the list.
                if (selectedDnsId == DEFAULT_DNS_ID) {
                    null
                } else {
                    // Only an active entry with the stored id counts; an inactive id 3 yields
                    // null.
                    val selectedDns = dnsConfig.dnsList.filter { it.id == selectedDnsId && it.isActive }
                    selectedDns.firstOrNull()
                }
            } catch (e: Exception) {
                null
            }
        }
    }
}
