/*
 * Holds the user's blocked-website map as a StateFlow and applies add, delete and reload actions
 * to it. init loads the map from preferences. Each action either replaces the state with a copy of
 * a given map or builds a changed copy and hands it to save. save writes the preferences, updates
 * the state and posts the map on EventBus. Add and delete first check premium access and show only
 * a toast when it is missing.
 */
package eu.fenrozo.netguard.fragment.blockedurl

import androidx.lifecycle.ViewModel
import eu.fenrozo.netguard.data.events.EventBlockedUrl
import eu.fenrozo.netguard.data.objects.UrlHistoryAdapterData
import eu.fenrozo.netguard.utils.CustomPreferenceManager
import eu.fenrozo.netguard.utils.LToast
import eu.fenrozo.netguard.utils.PremiumUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.greenrobot.eventbus.EventBus

/**
 * The user's blocked websites, saved under "blocked_websites" and announced with EventBlockedUrl
 * after every add or delete. Adding and deleting need premium.
 */
class BlockedUrlViewModel : ViewModel() {

    data class BlockedUrlState(
        val isLoading: Boolean = false,
        val blockedHashMap: LinkedHashMap<String, Boolean> = LinkedHashMap()
    )

    sealed class BlockedUrlActions {
        data class AddWebsite(val website: String?) : BlockedUrlActions()
        data class ActionDelete(val data: UrlHistoryAdapterData) : BlockedUrlActions()
        data class ListLoaded(val blockedHashMap: LinkedHashMap<String, Boolean>) : BlockedUrlActions()
    }

    /**
     * Only this class assigns the flow, and state is its read-only view.
     */
    private val _state = MutableStateFlow(BlockedUrlState())
    val state: StateFlow<BlockedUrlState> = _state

    fun init() {
        _state.value = BlockedUrlState(blockedHashMap = CustomPreferenceManager.getLinkedHashMap(CustomPreferenceManager.KEY_BLOCKED_WEBSITES))
    }

    fun handleAction(action: BlockedUrlActions) {
        when (action) {
            is BlockedUrlActions.AddWebsite -> addWebsite(action.website)
            is BlockedUrlActions.ActionDelete -> {
                if (!PremiumUtil.INSTANCE.canAccessFeature(PremiumUtil.PremiumFeatures.BlockAnyWebsite.INSTANCE)) {
                    LToast.showShort("Buy Premium To Enable This Feature")
                    return
                }
                // A copy is changed so that the old and new states differ and StateFlow emits;
                // removing from the current map in place would make them equal.
                val map = LinkedHashMap(_state.value.blockedHashMap)
                map.remove(action.data.url)
                save(map)
            }
            is BlockedUrlActions.ListLoaded -> _state.value = BlockedUrlState(blockedHashMap = LinkedHashMap(action.blockedHashMap))
        }
    }

    /**
     * Rejected input stays in the field so it can be corrected. Websites are stored with a "www."
     * prefix; the check is on the lowercased input.
     */
    private fun addWebsite(website: String?) {
        if (!PremiumUtil.INSTANCE.canAccessFeature(PremiumUtil.PremiumFeatures.BlockAnyWebsite.INSTANCE)) {
            LToast.showShort("Buy Premium To Enable This Feature")
            return
        }
        // A null website becomes "" and ends at the "Empty" toast.
        val lowerCase = (website ?: "").lowercase()
        val map = _state.value.blockedHashMap
        if (lowerCase.isEmpty()) {
            LToast.showShort("Empty ")
        } else if (lowerCase.contains("/")) {
            LToast.showShort("Should not contain any path or port .  Kindly enter in this format E.g 'facebook.com' ")
        } else if (lowerCase.startsWith("http") || lowerCase.startsWith("https")) {
            LToast.showShort("Do not add any schema i.e 'Http' or 'Https' . Kindly enter in this format E.g 'facebook.com' ")
        } else if (lowerCase.startsWith("www.")) {
            LToast.showShort("Do not add 'www.'  . Kindly enter in this format E.g 'facebook.com' ")
        } else if (!lowerCase.contains(".")) {
            LToast.showShort("Not a valid format. Kindly enter in this format E.g 'facebook.com' ")
        } else if (map.containsKey(lowerCase) || map.containsKey("www.$lowerCase")) {
            LToast.showShort("Website already exists")
        } else {
            val newMap = LinkedHashMap(map)
            newMap["www.$lowerCase"] = true
            save(newMap)
            LToast.showShort("$lowerCase Blocked ")
        }
    }

    private fun save(map: LinkedHashMap<String, Boolean>) {
        // Persists first, then updates the state and posts the event, and the state and the event
        // share this same map instance.
        CustomPreferenceManager.setHashMap(map, CustomPreferenceManager.KEY_BLOCKED_WEBSITES)
        _state.value = BlockedUrlState(blockedHashMap = map)
        EventBus.getDefault().post(EventBlockedUrl(map))
    }
}
