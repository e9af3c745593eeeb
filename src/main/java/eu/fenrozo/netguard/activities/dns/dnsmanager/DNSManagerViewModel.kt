/*
 * Holds the DNS manager screen's state and applies the user's DNS choice. init must run first: it
 * builds the default entry from the given addresses, then fills the state from the DnsConfig list,
 * the stored selection and the stored "enabled" flag. changeDns saves the chosen id, resolves it
 * back to an entry, publishes a reload event when vpnOn is set, and re-sorts the list.
 */
package eu.fenrozo.netguard.activities.dns.dnsmanager

import android.preference.PreferenceManager
import android.text.format.DateUtils
import androidx.lifecycle.viewModelScope
import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.ApplicationEx
import eu.fenrozo.netguard.base.BaseViewModel
import eu.fenrozo.netguard.base.Message
import eu.fenrozo.netguard.data.DNSInfo
import eu.fenrozo.netguard.data.DnsConfig
import eu.fenrozo.netguard.data.eventbus.RxBus
import eu.fenrozo.netguard.data.eventbus.RxEvents
import eu.fenrozo.netguard.utils.CustomPreferenceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DNSManagerViewModel : BaseViewModel() {

    /**
     * Set only by init; every fallback in getSelectedDnsObject dereferences it, so init must run
     * before any lookup.
     */
    private var defaultDnsInfo: DNSInfo? = null
    private val pref = PreferenceManager.getDefaultSharedPreferences(ApplicationEx.getContext())
    private val _uiState = MutableStateFlow(DnsManagerState())

    val uiState: StateFlow<DnsManagerState>
        get() = _uiState

    // Selected DNS first, then non-premium entries before premium ones
    private fun getFirebaseSortedList(selectedId: Int): List<DNSInfo> {
        // Booleans sort false first. With selected id 5 and entries 3 (premium), 5 (premium) and
        // 7, the order becomes 5, 7, 3.
        return DnsConfig.dnsConfig.dnsList.sortedWith(
            compareByDescending<DNSInfo> { (it.id == selectedId) }
                .thenBy { it.premium })
    }

    /**
     * A stored id of 0, an unknown id or an inactive entry all resolve to the default entry.
     */
    private fun getSelectedDnsObject() = try {
        val id = CustomPreferenceManager.getIntPref("key_selected_dns_id", 0)
        if (id == 0) {
            defaultDnsInfo!!
        } else {
            DnsConfig.dnsConfig.dnsList.find { it.id == id && it.isActive } ?: defaultDnsInfo!!
        }
    } catch (e: Exception) {
        defaultDnsInfo!!
    }

    fun handleActions(action: DnsManagerActions) {
        when (action) {
            is DnsManagerActions.Connect -> changeDns(action.dns)
            else -> {}
        }
    }

    private fun changeDns(dns: DNSInfo) {
        // Uses the premium flag held in the state, not a fresh check.
        if (dns.premium && !uiState.value.isPremiumUser) {
            messageChannel.trySend(Message.ErrorMessage(R.string.premium_required))
            return
        }
        viewModelScope.launch(Dispatchers.Default) {
            _uiState.update { it.copy(isLoading = true) }
            // Saved before the lookup because getSelectedDnsObject reads this preference, so an
            // inactive choice is shown as the default.
            CustomPreferenceManager.setPref("key_selected_dns_id", dns.id)
            val selectedDNS = getSelectedDnsObject()
            if (uiState.value.vpnOn) {
                RxBus.publish(RxEvents.Reload("DNS changed"))
            }
            _uiState.update { it.copy(dnsList = getFirebaseSortedList(selectedDNS.id), currentSelected = selectedDNS) }
            // Keeps the loading indicator up for a fixed 3000 ms whether or not a reload was
            // published.
            delay(DateUtils.SECOND_IN_MILLIS * 3)
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    fun init(defaultDNS: List<String>) {
        val config = DnsConfig.dnsConfig
        // Only the first two addresses are used, and fewer than two gives the fallback entry. Id 0
        // is the same value that means no stored selection.
        defaultDnsInfo = if (defaultDNS.size > 1) {
            DNSInfo(0, "Default", false, "", true, defaultDNS[0], defaultDNS[1])
        } else {
            DNSInfo.fallBackDNS
        }
        val selectedDNS = getSelectedDnsObject()

        // This list is left in config order, unlike the sorted list that changeDns sets.
        _uiState.update { it.copy(dnsList = config.dnsList, currentSelected = selectedDNS, vpnOn = pref.getBoolean("enabled", false)) }
    }
}
