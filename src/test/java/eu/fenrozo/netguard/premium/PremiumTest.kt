/*
 * Opens PemiumActivity with a Robolectric ActivityController. It checks the offer, buying with and
 * without a purchase set through BillingClient.setTestPurchases, a rewarded ad with no fill, and
 * the expiry of a rewarded session. After each click the main looper is run idle, so posted toasts
 * and view updates land before the asserts. The test instance itself subscribes to EventBus for
 * EventPremiumExpired and releases the expired latch. tearDown destroys the activity, clears the
 * test purchases and unregisters the instance.
 */
package eu.fenrozo.netguard.premium

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.ApplicationEx
import eu.fenrozo.netguard.activities.PemiumActivity
import eu.fenrozo.netguard.data.eventbus.RxBus
import eu.fenrozo.netguard.data.eventbus.RxEvents
import eu.fenrozo.netguard.data.events.EventPremiumExpired
import eu.fenrozo.netguard.utils.AdsUtils
import eu.fenrozo.netguard.utils.PremiumUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The premium screen against the Play Billing and AdMob stand-ins, and the premium-expiry work. */
@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    /**
     * Counted down once by onExpired; only the expiry test registers the instance to receive it.
     */
    private val expired = CountDownLatch(1)
    private var controller: ActivityController<PemiumActivity>? = null

    @After
    fun tearDown() {
        // Moves the activity through pause, stop and destroy, so its lifecycle ends with the test;
        // this is skipped when no activity was opened.
        controller?.pause()?.stop()?.destroy()
        BillingClient.setTestPurchases(null)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onExpired(event: EventPremiumExpired) {
        expired.countDown()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(): PemiumActivity {
        // setup() takes the activity through create, start and resume, and idle() then runs what
        // those steps posted.
        controller = Robolectric.buildActivity(PemiumActivity::class.java).setup()
        idle()
        return controller!!.get()
    }

    /**
     * The visibility of the ads offer layout, which is VISIBLE while the user is not premium.
     */
    private fun offer(activity: PemiumActivity) = activity.findViewById<View>(R.id.ll_ads)!!.visibility

    private fun click(activity: PemiumActivity, id: Int) {
        activity.findViewById<View>(id)!!.performClick()
        idle()
    }

    @Test
    fun screenShowsTheOfferAtBillingsPrice() {
        val activity = open()
        assertEquals(View.VISIBLE, offer(activity))
        assertEquals("\$1.99", activity.findViewById<TextView>(R.id.tv_price)!!.text.toString())
    }

    @Test
    fun buyingWithTheStandInEndsUnpaid() {
        val activity = open()
        click(activity, R.id.bt_buy)
        // With no test purchase set, the purchase flow ends in this toast, and the offer stays
        // visible.
        assertEquals("Could not initiate payment", ShadowToast.getTextOfLatestToast())
        assertFalse(PremiumUtil.INSTANCE.isPremiumUser())
        assertEquals(View.VISIBLE, offer(activity))
    }

    @Test
    fun paidPurchaseGrantsPremiumAndHidesAds() {
        val activity = open()
        // The purchase is set after the screen opens, and the buy click then finds it, grants
        // premium, hides the offer and turns ads off.
        BillingClient.setTestPurchases(listOf(Purchase(
            """{"productId":"com.shortc.adblocker.adfree","purchaseToken":"t","purchaseState":0}""", "")))
        click(activity, R.id.bt_buy)
        assertTrue(PremiumUtil.INSTANCE.isPremiumUser())
        assertEquals(View.GONE, offer(activity))
        assertFalse(AdsUtils.canDisplayAds(1, FirebaseRemoteConfig.getInstance()))
    }

    @Test
    fun rewardedAdWithoutFillGivesNoSession() {
        val activity = open()
        click(activity, R.id.bt_watch_ad)
        assertEquals("Sorry! We do not have ads to show", ShadowToast.getTextOfLatestToast())
        assertFalse(ApplicationEx.isAdsRemoved())
        assertFalse(PremiumUtil.INSTANCE.isPremiumUser())
    }

    @Test
    fun rewardedSessionEndsThroughTheExpiryWorkWhichTellsTheFilter() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // SynchronousExecutor runs the work on the calling thread, so the work completes inside
        // setInitialDelayMet.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        EventBus.getDefault().register(this)
        val filterTold = CountDownLatch(1)
        val listening = RxBus.INSTANCE.listen(RxEvents::class.java)
            .subscribe { if (it == RxEvents.PremiumExpired.INSTANCE) filterTold.countDown() }
        // The PremiumSession default is set to 0 for this test only and is restored from the app's
        // defaults in finally.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("PremiumSession" to 0L))
        try {
            ApplicationEx.removeAdsForSession()
            // removeAdsForSession must enqueue exactly one work item tagged download_ads; single()
            // fails if there are none or several.
            val work = WorkManager.getInstance(app).getWorkInfosByTag("download_ads").get().single()
            WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.id)
            // The work must both post EventPremiumExpired on EventBus and send
            // RxEvents.PremiumExpired on RxBus; each latch waits up to five seconds.
            assertTrue(expired.await(5, TimeUnit.SECONDS))
            assertTrue(filterTold.await(5, TimeUnit.SECONDS))
        } finally {
            // Disposing the subscription and restoring the defaults keep this test from affecting
            // later ones.
            listening.dispose()
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
        }
    }
}
