package eu.fenrozo.netguard.helper

/**
 * An app promoted in a card on the home screen. The app ships with no promotion: [promotionData]
 * has no package to install, so it is not active.
 */
data class CustomAppPromotionData(
    val title: String = "",
    val appName: String = "",
    val subtext: String = "",
    val installPackage: String = "",
) {
    fun isActive(): Boolean = installPackage.isNotEmpty()

    companion object {
        val promotionData = CustomAppPromotionData()
    }
}
