/*
 * Builds LogsActivity under Robolectric on the app's database and preferences. The tests drive its
 * logs, allowed-url and blocked-website fragments through RecyclerView rows and buttons. A Catcher
 * on the default EventBus counts blocked-url posts and marks when the blocked list has loaded;
 * launch waits for that mark. Database calls go through io on Dispatchers.IO, and waitFor pumps
 * the main looper until each async result shows. removeAdsForSession grants premium per test, and
 * the tests without it check the premium refusals.
 */
package eu.fenrozo.netguard.fragment

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.ApplicationEx
import eu.fenrozo.netguard.waitFor
import eu.fenrozo.netguard.activities.LogsActivity
import eu.fenrozo.netguard.data.db.DbUtil
import eu.fenrozo.netguard.data.events.EventBlockedUrl
import eu.fenrozo.netguard.data.events.EventCustomBlockedUrl
import eu.fenrozo.netguard.fragment.allowedurl.AllowedUrlFragment
import eu.fenrozo.netguard.fragment.blockedurl.BlockedUrlViewModel
import eu.fenrozo.netguard.utils.CustomPreferenceManager
import eu.fenrozo.netguard.utils.LUtils
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** LogsActivity with its three fragments on the app's own database and preferences. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationEx::class)
class LogsActivityTest {

    /** Records what the fragments announce and what BackgroundTask loads. */
    class Catcher {
        /**
         * EventBlockedUrl posts are counted on the posting thread, the default mode.
         */
        var blocked = 0
        /**
         * Set when the first EventCustomBlockedUrl arrives; launch waits on it.
         */
        var customLoaded = false

        @Subscribe
        fun on(e: EventBlockedUrl) { blocked++ }

        /** Queued on the main thread after the fragments' own deliveries, so it runs once they have. */
        @Subscribe(threadMode = ThreadMode.MAIN_ORDERED, priority = -1)
        fun on(e: EventCustomBlockedUrl) { customLoaded = true }
    }

    private val catcher = Catcher()

    @Before
    fun setUp() {
        // Registered before any activity is built, so the load done at start is not missed.
        EventBus.getDefault().register(catcher)
        // A rewarded session schedules its end on WorkManager.
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(catcher)
    }

    private fun launch(): LogsActivity {
        val activity = Robolectric.buildActivity(LogsActivity::class.java).setup().get()
        // Let the blocked list loaded at start arrive before the test acts.
        waitFor { catcher.customLoaded }
        return activity
    }

    /**
     * Looks up the fragment by its container id and then a view inside it; the !! throws if either
     * is missing.
     */
    private fun LogsActivity.list(container: Int, rv: Int): RecyclerView =
        supportFragmentManager.findFragmentById(container)!!.requireView().find(rv)

    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    /** The rows, laid out. */
    private fun RecyclerView.rows(): List<View> {
        // An exact 1080x1920 measure and layout make the RecyclerView attach rows, since it
        // creates none without a layout pass. Only the attached, fitting rows are returned.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it) }
    }

    private fun RecyclerView.urls() = rows().map { it.find<TextView>(R.id.tv_url).text.toString() }

    /**
     * Clicks the button in the first row with that url, then idles the main looper so posted
     * handlers run.
     */
    private fun RecyclerView.click(url: String, button: Int) {
        rows().first { it.find<TextView>(R.id.tv_url).text.toString() == url }.find<View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads the first item of the primary clip and throws if nothing was copied.
     */
    private fun clipboard(activity: LogsActivity) =
        (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    /**
     * Only urls are compared, in the order DbUtil returns them.
     */
    private fun allowedUrls() = io { DbUtil.getAllowedUrls() }.map { it.url }

    /** The database refuses the main thread. */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Test
    fun logsListCopiesAllowsBlocksLooksUpAndClears() {
        // Grants premium for the session, so allow, block and look-up are enabled.
        ApplicationEx.removeAdsForSession()
        io {
            DbUtil.addLog("ads.example.com", false, "com.example.app")
            DbUtil.addLog("news.example.org", true, "com.example.app")
        }
        val activity = launch()
        val rv = activity.list(R.id.fragment_logs, R.id.rv_url_history)
        // The rows arrive asynchronously and are compared as a set.
        waitFor { rv.urls().size == 2 }
        assertEquals(setOf("ads.example.com", "news.example.org"), rv.urls().toSet())

        rv.click("news.example.org", R.id.iv_copy)
        assertEquals("news.example.org", clipboard(activity))

        rv.click("ads.example.com", R.id.iv_allow)
        // Allowing writes to the database off the main thread, so the test polls it.
        waitFor { allowedUrls() == listOf("ads.example.com") }

        rv.click("news.example.org", R.id.iv_block)
        // Blocking from the logs stores the host in the blocked_websites preference map.
        waitFor { CustomPreferenceManager.getLinkedHashMap("blocked_websites").keys == setOf("news.example.org") }

        rv.click("news.example.org", R.id.iv_info)
        // The info button starts an activity whose data is the look-up address LUtils builds for
        // the url.
        assertEquals(LUtils.formatWhoIsUrl("news.example.org"), shadowOf(activity).nextStartedActivity.dataString)

        shadowOf(activity).clickMenuItem(R.id.action_clear_logs)
        // Clearing is asynchronous; once the table is empty, the list is gone and the empty view
        // is shown.
        waitFor { io { DbUtil.getAllLogs().isEmpty() } }
        assertEquals(View.GONE, rv.visibility)
        assertEquals(View.VISIBLE, activity.supportFragmentManager.findFragmentById(R.id.fragment_logs)!!.requireView().find<View>(R.id.ll_empty).visibility)
    }

    @Test
    fun allowedListCopiesDeletesAndLooksUpForPremium() {
        ApplicationEx.removeAdsForSession()
        io {
            DbUtil.addUrlToAllowedList("b.example.com")
            DbUtil.addUrlToAllowedList("a.example.com")
        }
        val activity = launch()
        val rv = activity.list(R.id.fragment_allowed_url, R.id.rv_block_list)
        // a.example.com, added last, comes first.
        waitFor { rv.urls() == listOf("a.example.com", "b.example.com") }

        rv.click("b.example.com", R.id.iv_copy)
        assertEquals("b.example.com", clipboard(activity))

        rv.click("b.example.com", R.id.iv_info)
        assertEquals(LUtils.formatWhoIsUrl("b.example.com"), shadowOf(activity).nextStartedActivity.dataString)

        rv.click("a.example.com", R.id.iv_delete)
        // The delete is checked in both the shown list and the database.
        waitFor { rv.urls() == listOf("b.example.com") }
        assertEquals(listOf("b.example.com"), allowedUrls())
    }

    @Test
    fun allowedListIsHiddenWithoutPremium() {
        // Without removeAdsForSession the rows still load, but the list is hidden behind the
        // premium message.
        io { DbUtil.addUrlToAllowedList("a.example.com") }
        val activity = launch()
        val rv = activity.list(R.id.fragment_allowed_url, R.id.rv_block_list)
        waitFor { rv.urls().size == 1 }
        val view = activity.supportFragmentManager.findFragmentById(R.id.fragment_allowed_url)!!.requireView()
        // INVISIBLE rather than GONE: the wait above saw one row laid out, yet it is not shown.
        assertEquals(View.INVISIBLE, rv.visibility)
        assertEquals("Buy Premium To Enable This Feature", view.find<TextView>(R.id.tv_message).text.toString())
    }

    @Test
    fun blockedListAddsValidWebsitesAndDeletes() {
        ApplicationEx.removeAdsForSession()
        // One stored website before launch, so the fragment shows it at start.
        CustomPreferenceManager.setHashMap(linkedMapOf("www.old.example.com" to true), "blocked_websites")
        val activity = launch()
        val view = activity.supportFragmentManager.findFragmentById(R.id.fragment_block_url)!!.requireView()
        val rv = view.find<RecyclerView>(R.id.rv_block_list)
        val input = view.find<AutoCompleteTextView>(R.id.ac_add_website)
        // Types, presses add and idles, so the toast or list update lands before the checks.
        fun add(text: String) {
            input.setText(text)
            view.find<View>(R.id.tv_add).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("www.old.example.com"), rv.urls())

        // Each entry is refused with a toast starting with its message: empty text, a path, a
        // scheme, a www prefix, no dot, and a differently cased copy of the stored host.
        val rejected = mapOf("" to "Empty", "example.com/path" to "Should not", "http:example.com" to "Do not add any schema",
            "www.example.com" to "Do not add 'www.'", "example" to "Not a valid", "Old.Example.com" to "Website already exists")
        for ((text, message) in rejected) {
            add(text)
            assertTrue(text, ShadowToast.getTextOfLatestToast().startsWith(message))
        }
        // No refused input posted a blocked-url change.
        assertEquals(0, catcher.blocked)
        assertEquals(listOf("www.old.example.com"), rv.urls())

        add("Facebook.com")
        assertEquals(listOf("www.old.example.com", "www.facebook.com"), rv.urls())
        assertEquals("", input.text.toString())
        assertEquals(listOf("www.old.example.com", "www.facebook.com"), CustomPreferenceManager.getLinkedHashMap("blocked_websites").keys.toList())
        // One EventBlockedUrl per successful change: one for this add, a second for the delete
        // below.
        assertEquals(1, catcher.blocked)

        // Deleting updates the list, the preference and the counter without any wait beyond the
        // idle in click.
        rv.click("www.old.example.com", R.id.iv_delete)
        assertEquals(listOf("www.facebook.com"), rv.urls())
        assertEquals(setOf("www.facebook.com"), CustomPreferenceManager.getLinkedHashMap("blocked_websites").keys)
        assertEquals(2, catcher.blocked)
    }

    @Test
    fun blockedListAddNeedsPremium() {
        val activity = launch()
        val view = activity.supportFragmentManager.findFragmentById(R.id.fragment_block_url)!!.requireView()
        // Without premium the add is refused with the premium toast and nothing is stored.
        view.find<AutoCompleteTextView>(R.id.ac_add_website).setText("example.com")
        view.find<View>(R.id.tv_add).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Buy Premium To Enable This Feature", ShadowToast.getTextOfLatestToast())
        assertTrue(CustomPreferenceManager.getLinkedHashMap("blocked_websites").isEmpty())
    }

    @Test
    fun fragmentsKeepUpdatingWithOneObserverAfterTheirViewsAreRecreated() {
        // Detaching and reattaching the three fragments destroys and recreates their views.
        ApplicationEx.removeAdsForSession()
        io { DbUtil.addLog("ads.example.com", false, "com.example.app") }
        val activity = launch()
        waitFor { activity.list(R.id.fragment_logs, R.id.rv_url_history).urls() == listOf("ads.example.com") }
        val fm = activity.supportFragmentManager
        val fragments = listOf(R.id.fragment_logs, R.id.fragment_allowed_url, R.id.fragment_block_url).map { fm.findFragmentById(it)!! }
        fragments.forEach { fm.beginTransaction().detach(it).commitNow() }
        // With its view gone, the allowed-url LiveData has no observers, so its observation
        // follows the view's lifecycle.
        assertFalse((fragments[1] as AllowedUrlFragment).viewModel.urlListLiveData.hasObservers())

        // After the reattach, the logs fragment must still react to the clear.
        fragments.forEach { fm.beginTransaction().attach(it).commitNow() }
        // The logs fragment still hears that the logs were cleared, and the blocked list has one collector.
        shadowOf(activity).clickMenuItem(R.id.action_clear_logs)
        waitFor { fragments[0].requireView().find<View>(R.id.ll_empty).visibility == View.VISIBLE }
        // The cast exposes subscriptionCount. Exactly one collector shows the recreated view did
        // not add a second one beside a leftover.
        val blockedState = ViewModelProvider(fragments[2])[BlockedUrlViewModel::class.java].state as MutableStateFlow
        waitFor { blockedState.subscriptionCount.value == 1 }
    }
}
