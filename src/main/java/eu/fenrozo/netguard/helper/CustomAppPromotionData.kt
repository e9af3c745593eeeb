package eu.fenrozo.netguard.helper

/**
 * An app promoted on the home screen (AntivirusPromo). Nothing configures a promotion, so the
 * default one is inactive and the card stays hidden.
 */
data class CustomAppPromotionData(
    val title: String = "",
    val appName: String = "",
    val subtext: String = "",
    val installPackage: String = "",
    private val active: Boolean = false
) {
    /** Shown only when switched on and there is a package to install. */
    fun isActive(): Boolean = active && installPackage.isNotEmpty()

    companion object {
        @JvmStatic
        val promotionData = CustomAppPromotionData()
    }
}
