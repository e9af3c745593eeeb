/*
 * Loads the remote-config defaults, parses the FAQ JSON with Gson for its titles, then launches
 * FaqActivity. The test checks that every title can be scrolled to, and that typing into the
 * search field keeps the Private DNS entry while hiding the first title.
 */
package eu.fenrozo.netguard.faq

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import eu.fenrozo.netguard.activities.faq.FaqActivity
import eu.fenrozo.netguard.data.objects.FaqResponse
import eu.fenrozo.netguard.utils.FirebaseManager
import eu.fenrozo.netguard.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FaqActivityTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Test
    fun listsTheEntriesAndTheSearchNarrowsThem() {
        // The launcher loads the remote-config defaults before any other screen opens.
        val remoteConfig = FirebaseManager().initializeFirebaseRemoteConfig(ApplicationProvider.getApplicationContext())
        // Titles come from the defaults rather than a fixed list, so the test follows changes to
        // them.
        val titles = Gson().fromJson(remoteConfig.getString("FAQ"), FaqResponse::class.java).faqList.map { it.title }
        ActivityScenario.launch(FaqActivity::class.java).use {
            // The list arrives as an EventBus post to the main looper, which the compose rule does not run.
            waitFor(composeRule) { composeRule.onAllNodesWithText(titles[0]).fetchSemanticsNodes().isNotEmpty() }
            // Scrolling throws for a title that cannot be reached, so each one is shown to be in
            // the list.
            titles.forEach { composeRule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(it)) }

            // onNode needs exactly one match, and the search field is the one node that takes
            // text.
            composeRule.onNode(hasSetTextAction()).performTextInput("private dns")
            composeRule.onNodeWithText("AdBlocker does not start while Private DNS is on").assertExists()
            // The first title must not match private dns, so its absence shows the filter narrowed
            // the list.
            composeRule.onNodeWithText(titles[0]).assertDoesNotExist()
        }
    }
}
