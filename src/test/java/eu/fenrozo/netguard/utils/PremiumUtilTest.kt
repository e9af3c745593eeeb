/*
 * Robolectric test that PremiumUtil grants BlockAnyWebsite with key_premium set to 1 or during a
 * rewarded ad-free session, and refuses it otherwise.
 */
package eu.fenrozo.netguard.utils

import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import eu.fenrozo.netguard.ApplicationEx
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PremiumUtilTest {

    @Test
    fun premiumFeaturesNeedAPurchaseOrARewardedSession() {
        val premium = PremiumUtil.INSTANCE
        val feature = PremiumUtil.PremiumFeatures.BlockAnyWebsite.INSTANCE
        assertFalse(premium.canAccessFeature(feature))
        CustomPreferenceManager.setPref("key_premium", 1)
        assertTrue(premium.canAccessFeature(feature))
        // Back to 0, so the grant at the end comes from the session alone.
        CustomPreferenceManager.setPref("key_premium", 0)
        assertFalse(premium.isPremiumUser)
        // A rewarded session schedules its end on WorkManager.
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())
        ApplicationEx.removeAdsForSession()
        assertTrue(premium.canAccessFeature(feature))
    }
}
