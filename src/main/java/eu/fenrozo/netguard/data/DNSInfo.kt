/*
 * Describes one DNS provider: its two server addresses, premium and active flags, mapped from JSON
 * keys of the same names. The companion supplies a fixed active entry for when no other can be
 * used.
 */
package eu.fenrozo.netguard.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DNSInfo(
    @SerializedName("id") val id: Int = -1,
    @SerializedName("name") val name: String = "",
    @SerializedName("premium") val premium: Boolean = false,
    @SerializedName("iconUrl") val iconUrl: String = "",
    @SerializedName("isActive") val isActive: Boolean = false,
    @SerializedName("dns1") val dns1: String = "",
    @SerializedName("dns2") val dns2: String = ""
) {
    companion object {
        /**
         * This is a getter, so every read builds a new instance.
         */
        val fallBackDNS: DNSInfo
            get() = DNSInfo(
                id = 1,
                name = "Google",
                premium = false,
                iconUrl = "https://www.google.com/favicon.ico",
                isActive = true,
                dns1 = "8.8.8.8",
                dns2 = "8.8.4.4"
            )
    }
}
