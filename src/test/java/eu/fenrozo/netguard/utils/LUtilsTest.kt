/*
 * Robolectric tests of the LUtils counters and checks kept in CustomPreferenceManager. They cover
 * the start-button and minimize counts, the rating gate read against live FirebaseRemoteConfig
 * values, and video-URL parsing. The minimize test drives AppOpenManager as a lifecycle observer
 * of a hand-made LifecycleOwner.
 */
package eu.fenrozo.netguard.utils

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LUtilsTest {

    @Test
    fun startButtonCountGrowsByOneAndResetsPastAThousand() {
        // The count ends at 2 though 5 is passed, so the argument does not set the step.
        LUtils.increaseStartButtonClickCount(5)
        assertEquals(2, CustomPreferenceManager.getIntPref("key_start_button_count", 1))
        // 1001 is past a thousand, so the next increase resets the count to 0.
        CustomPreferenceManager.setPref("key_start_button_count", 1001)
        LUtils.increaseStartButtonClickCount(1)
        assertEquals(0, CustomPreferenceManager.getIntPref("key_start_button_count", 1))
    }

    @Test
    fun minimizeCountGrowsEachTimeTheAppGoesToTheBackground() {
        val manager = AppOpenManager()
        // An activity is started first, so the manager has one on hand when the app goes to the
        // background.
        manager.onActivityStarted(Robolectric.buildActivity(Activity::class.java).get())
        val app = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        app.registry.addObserver(manager)
        // LifecycleRegistry sends ON_CREATE, ON_START and ON_RESUME on the way up. Stepping back
        // to CREATED then sends ON_PAUSE and ON_STOP, which is the trip to the background.
        app.registry.currentState = Lifecycle.State.RESUMED
        app.registry.currentState = Lifecycle.State.CREATED
        assertEquals(2, CustomPreferenceManager.getIntPref("key_minimize_count", 1))
    }

    @Test
    fun ratingShowsOnceTheStartCountIsReachedAndNotAfterSubmitting() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The threshold comes from remote config, so the test follows whatever value it holds.
        val needed = remoteConfig.getLong("ShowRatingCount").toInt()
        CustomPreferenceManager.setPref("key_start_button_count", needed - 1)
        assertFalse(LUtils.canShowRating(remoteConfig))
        CustomPreferenceManager.setPref("key_start_button_count", needed)
        // At the threshold, the answer is the ShowRating flag itself.
        assertEquals(remoteConfig.getBoolean("ShowRating"), LUtils.canShowRating(remoteConfig))
        // Once submitted, the rating is refused even with the count reached.
        CustomPreferenceManager.setPref("key_submitted", true)
        assertFalse(LUtils.canShowRating(remoteConfig))
    }

    @Test
    fun videoUrlsKeepOnlyTheVideoId() {
        // The v parameter is kept and the rest of the query is dropped. The short form keeps the
        // path, and other URLs come back unchanged.
        assertEquals("abc", LUtils.getVideoId("https://www.youtube.com/watch?v=abc&list=x"))
        assertEquals("xyz", LUtils.getVideoId("https://youtu.be/xyz?t=10"))
        assertEquals("https://example.com/", LUtils.getVideoId("https://example.com/"))
        // generateTimedUrl drops the extra parameters and appends t with the given seconds.
        assertEquals("https://www.youtube.com/watch?v=abc&t=42", LUtils.generateTimedUrl(42, "https://www.youtube.com/watch?v=abc&list=x"))
    }
}
