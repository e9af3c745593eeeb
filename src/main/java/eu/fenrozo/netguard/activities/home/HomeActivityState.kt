/*
 * Holds the home screen's state as one immutable value, so any change means building a new
 * instance, such as with copy; the defaults describe a screen still loading, with isLoading true.
 */
package eu.fenrozo.netguard.activities.home

import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.helper.CustomAppPromotionData

/**
 * As a data class, two states with equal fields compare equal.
 */
data class HomeActivityState(
    val isPrivateDns: Boolean = false,
    val isAdblockerOn: Boolean = false,
    val isPremiumUser: Boolean = false,
    val isClosedByOs: Boolean = false,
    val message: String = "",
    val blockedUrlCount: String? = "Loading",
    val isLoading: Boolean = true,
    val loadingMessage: Int = R.string.lbl_loading,
    val buttonText: String = "Loading",
    val showYt: Boolean = true,
    val promotionData: CustomAppPromotionData = CustomAppPromotionData.promotionData,
    val updateGdprCustomDialog: Int = 0
)
