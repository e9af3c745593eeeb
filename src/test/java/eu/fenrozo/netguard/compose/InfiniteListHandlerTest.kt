/*
 * Hosts InfiniteListHandler beside a 100-row LazyColumn in a bare ComponentActivity. It checks
 * that the load callback has fired zero times at first and exactly once after a scroll to the last
 * row. The rule with order 0 registers that activity with Robolectric's package manager. It wraps
 * the compose rule, so the registration is in place before that rule launches the activity.
 */
package eu.fenrozo.netguard.compose

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import eu.fenrozo.netguard.compose.components.InfiniteListHandler
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A plain Application: the component needs none of the app's start-up.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InfiniteListHandlerTest {
    // The manifest declares no bare ComponentActivity to host the content: register one.
    @get:Rule(order = 0)
    val registerHost = object : ExternalResource() {
        // Runs before the compose rule's setup because the lower order wraps it.
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager)
                .addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val composeRule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun asksForMoreOnceTheEndOfTheListIsReached() {
        var loads = 0
        composeRule.setContent {
            val state = rememberLazyListState()
            InfiniteListHandler(state) { loads++ }
            // The list is 200 dp tall with 40 dp rows, so about five rows show at first and the
            // end is far away. That is why no load is expected before the scroll.
            LazyColumn(Modifier.height(200.dp).testTag("list"), state = state) {
                items(100) { Text("Row $it", Modifier.height(40.dp)) }
            }
        }
        // runOnIdle waits for composition and its effects to settle before the counter is read.
        composeRule.runOnIdle { assertEquals(0, loads) }

        composeRule.onNodeWithTag("list").performScrollToIndex(99)

        // Exactly one, so reaching index 99 asks for more once rather than on every frame.
        composeRule.runOnIdle { assertEquals(1, loads) }
    }
}
