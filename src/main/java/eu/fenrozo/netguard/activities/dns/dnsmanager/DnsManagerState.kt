/*
 * Immutable snapshot of the DNS manager screen. The view model replaces it with copy, so
 * isPremiumUser keeps the value read when the first instance was built.
 */
package eu.fenrozo.netguard.activities.dns.dnsmanager

import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.data.DNSInfo
import eu.fenrozo.netguard.utils.PremiumUtil
import java.util.ArrayList

data class DnsManagerState(
    val dnsList: List<DNSInfo> = ArrayList(),
    val currentSelected: DNSInfo = DNSInfo(),
    val vpnOn: Boolean = false,
    val isLoading: Boolean = false,
    val loadingMessage: Int = R.string.lbl_connecting,
    val isPremiumUser: Boolean = PremiumUtil.INSTANCE.isPremiumUser(),
)
