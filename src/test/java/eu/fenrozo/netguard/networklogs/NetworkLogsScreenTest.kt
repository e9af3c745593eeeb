/*
 * Runs NetworkLogsActivity under Robolectric and checks its Compose tabs against the database. It
 * covers logs listed newest first, the blocked sort, the copy, allow, block and look-up actions of
 * an expanded entry, adding and removing a custom domain, the premium check and deleting a tab's
 * rows. Each test empties the tables first and seeds rows through NetworkLogsTestData before
 * launch. The screen updates asynchronously, so checks poll with waitFor, and database reads go
 * through io so they run off the main thread. scenario is nullable, so tearDown can skip closing
 * it when a test fails before launch.
 */
package eu.fenrozo.netguard.networklogs

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.activities.networklogs.NetworkLogsActivity
import eu.fenrozo.netguard.data.db.DbUtil
import eu.fenrozo.netguard.networklogs.NetworkLogsTestData.io
import eu.fenrozo.netguard.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NetworkLogsScreenTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    private var scenario: ActivityScenario<NetworkLogsActivity>? = null

    @Before
    fun setUp() = NetworkLogsTestData.clear()

    @After
    fun tearDown() {
        scenario?.close()
        NetworkLogsTestData.reset()
    }

    private fun launch() {
        scenario = ActivityScenario.launch(NetworkLogsActivity::class.java)
    }

    /** The urls listed, top first (texts with ".com" and no space, so not the field's label). */
    private fun urlsShown() = rule.onAllNodes(hasText(".com", substring = true))
        .fetchSemanticsNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
        .map { it.text }.filter { it.contains(".com") && !it.contains(' ') }

    /** Clicks the node with this text once the state behind it has reached the screen. */
    private fun click(text: String) {
        waitFor(rule) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(text).performClick()
    }

    /** The latest toast, once the main looper has shown what was posted to it. */
    private fun toast(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * Compares the whole list in order, so a call with no urls waits until the tab shows none.
     */
    private fun waitForUrls(vararg urls: String) = waitFor(rule) { urlsShown() == urls.toList() }

    /** The expand arrows: clickable, with neither text nor description. */
    private val expandArrow = hasClickAction() and
        SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and
        SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)

    /**
     * Reads from the database rather than the screen, so a test can check that an action was
     * stored.
     */
    private fun allowedUrls() = io { runBlocking { DbUtil.getAllowedUrls() } }.map { it.url }
    private fun customUrls() = io { runBlocking { DbUtil.getAllCustomBlockedUrl() } }.map { it.url }

    @Test
    fun logsTabListsNewestFirst() {
        NetworkLogsTestData.logs("old.com" to true, "mid.com" to false, "new.com" to true)
        launch()
        // The rows are seeded oldest first, so the list must show them in reverse order.
        waitForUrls("new.com", "mid.com", "old.com")
    }

    @Test
    fun sortSheetShowsOnlyBlockedLogs() {
        NetworkLogsTestData.logs("a.com" to true, "b.com" to false, "c.com" to true)
        launch()
        waitForUrls("c.com", "b.com", "a.com")
        rule.onNodeWithContentDescription("sort").performClick()
        // The label is read from resources, so the click matches the text the sort sheet shows.
        val blocked = ApplicationProvider.getApplicationContext<Context>().getString(R.string.sort_by_blocked)
        click(blocked)
        // Only b.com was stored with isAllowed false, so it alone remains under the blocked sort.
        waitForUrls("b.com")
    }

    @Test
    fun entryExpandsToCopyAllowAndLookUp() {
        NetworkLogsTestData.premium()
        NetworkLogsTestData.logs("ads.tracker.com" to false)
        launch()
        waitForUrls("ads.tracker.com")
        // Index 0 is the arrow of the only entry listed.
        rule.onAllNodes(expandArrow)[0].performClick()
        click("Copy")
        val clipboard = ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy puts the url as the first item of the primary clip.
        assertEquals("ads.tracker.com", clipboard.primaryClip!!.getItemAt(0).text)
        click("Allow")
        waitFor(rule) { allowedUrls() == listOf("ads.tracker.com") }
        click("Info")
        scenario!!.onActivity {
            // Info opens a DNS look-up page for the host; nextStartedActivity is read on the main
            // thread through onActivity.
            assertEquals("https://www.robtex.com/dns-lookup/ads.tracker.com", shadowOf(it).nextStartedActivity.data.toString())
        }
    }

    @Test
    fun allowedTabListsAndBlockRemovesAnUrl() {
        NetworkLogsTestData.premium()
        NetworkLogsTestData.allowed("cdn.site.com")
        launch()
        rule.onNodeWithText("Allowed").performClick()
        waitForUrls("cdn.site.com")
        rule.onAllNodes(expandArrow)[0].performClick()
        click("Block")
        // Block takes the url out of the Allowed tab and the allowed table, and adds it to the
        // custom blocked list.
        waitForUrls()
        assertEquals(emptyList<String>(), allowedUrls())
        waitFor(rule) { customUrls() == listOf("cdn.site.com") }
    }

    @Test
    fun customTabAddsAndRemovesADomain() {
        NetworkLogsTestData.premium()
        launch()
        rule.onNodeWithText("Custom").performClick()
        rule.onNodeWithText("Add").performClick()
        // Pressing Add while the field is still empty only shows the Empty toast.
        waitFor(rule) { toast() == "Empty" }
        rule.onNode(hasSetTextAction()).performTextInput("ads.example.com")
        // The field shows the view model's text, so once it shows the input Add will send it.
        waitFor(rule) { rule.onAllNodes(hasText("ads.example.com")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Add").performClick()
        waitFor(rule) { urlsShown() == listOf("ads.example.com") && customUrls() == listOf("ads.example.com") }
        // The delete icon of the custom row is the clickable node with an empty content
        // description.
        rule.onNode(hasClickAction() and hasContentDescription("")).performClick()
        waitFor(rule) { customUrls().isEmpty() && urlsShown().isEmpty() }
    }

    @Test
    fun nonPremiumUserIsRefusedWithTheMessage() {
        launch()
        rule.onNodeWithText("Custom").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("ads.example.com")
        waitFor(rule) { rule.onAllNodes(hasText("ads.example.com")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Add").performClick()
        // Without premium() no purchase is set, so Add refuses with this toast and stores nothing.
        waitFor(rule) { toast() == "Premium feature. Please buy premium to use this feature." }
        assertEquals(emptyList<String>(), customUrls())
    }

    @Test
    fun toolbarDeletesAllOfTheCurrentTab() {
        NetworkLogsTestData.logs("log.com" to false)
        NetworkLogsTestData.allowed("ok.com")
        launch()
        rule.onNodeWithText("Allowed").performClick()
        waitForUrls("ok.com")
        // Deleting on the Allowed tab clears only the allowed urls; the one log row stays, as the
        // last assertion checks.
        rule.onNodeWithContentDescription("delete").performClick()
        waitForUrls()
        waitFor(rule) { allowedUrls().isEmpty() }
        assertEquals(1, io { DbUtil.getAllLogs() }.size)
    }
}
