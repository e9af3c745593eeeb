package eu.fenrozo.netguard.faq

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import eu.fenrozo.netguard.activities.faq.FaqActivity
import eu.fenrozo.netguard.data.objects.FaqResponse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FaqActivityTest {

    @get:Rule
    val composeRule = createAndroidComposeRule<FaqActivity>()

    @Test
    fun listsTheEntriesAndTheSearchNarrowsThem() {
        val titles = Gson().fromJson(FirebaseRemoteConfig.getInstance().getString("FAQ"), FaqResponse::class.java)
            .faqList.map { it.title }
        composeRule.waitUntil(5_000) { composeRule.onAllNodesWithText(titles[0]).fetchSemanticsNodes().isNotEmpty() }
        titles.forEach { composeRule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(it)) }

        composeRule.onNode(hasSetTextAction()).performTextInput("private dns")
        composeRule.onNodeWithText("AdBlocker does not start while Private DNS is on").assertExists()
        composeRule.onNodeWithText(titles[0]).assertDoesNotExist()
    }
}
