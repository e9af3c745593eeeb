/*
 * Robolectric test that InAppUpdate still publishes GotoNextScreen on CoroutineBus in one case. A
 * top-priority update is offered only as FLEXIBLE, and any attempt to start an update flow throws.
 * priorities writes the static versionsData and clears versionMap through reflection. tearDown
 * sets them back to null and cancels the scope the bus subscriber runs in. A fake AppUpdateManager
 * is written into the private appUpdateManager field after construction, so checkForUpdate talks
 * to it.
 */
package eu.fenrozo.netguard.utils

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.OfferedUpdate
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import eu.fenrozo.netguard.data.eventbus.CoroutineBus
import eu.fenrozo.netguard.data.eventbus.GeneralEvents
import eu.fenrozo.netguard.data.objects.VersionData
import eu.fenrozo.netguard.data.objects.VersionPriority
import eu.fenrozo.netguard.waitFor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class InAppUpdateTest {
    /**
     * Cancelled in tearDown so the bus subscription ends with the test.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    /** The version priorities are read once per process: these tests set their own. */
    private fun priorities(data: VersionData?) {
        // versionMap is cleared along with the data, so entries built from earlier data are not
        // reused. The cast throws if that field is not a HashMap.
        VersionData::class.java.getDeclaredField("versionsData").apply { isAccessible = true }.set(null, data)
        (VersionData::class.java.getDeclaredField("versionMap").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    @After
    fun tearDown() {
        scope.cancel()
        priorities(null)
    }

    @Test
    fun aTopPriorityUpdateThatCannotBeImmediateStillMovesOn() {
        // The 56 is the same value the fake's OfferedUpdate carries.
        priorities(VersionData(listOf(VersionPriority(56, 5))))
        val update = InAppUpdate(Robolectric.buildActivity(Activity::class.java).get())
        val play = object : AppUpdateManager {
            // Only FLEXIBLE is allowed, so an immediate update cannot be offered.
            override fun getAppUpdateInfo(): Task<AppUpdateInfo> = Tasks.forResult(OfferedUpdate(56, setOf(AppUpdateType.FLEXIBLE)))
            override fun registerListener(listener: InstallStateUpdatedListener) {}
            // Every flow start throws, so moving on cannot depend on a flow having started.
            override fun startUpdateFlowForResult(appUpdateInfo: AppUpdateInfo, appUpdateType: Int, activity: Activity, requestCode: Int) =
                error("no flow can start")
            override fun completeUpdate(): Task<Void> = Tasks.forResult(null)
        }
        InAppUpdate::class.java.getDeclaredField("appUpdateManager").apply { isAccessible = true }.set(update, play)
        // Synchronized because the subscriber may add while waitFor reads.
        val events = Collections.synchronizedList(mutableListOf<Any?>())
        CoroutineBus.subscribe(scope) { events.add(it) }

        update.checkForUpdate()

        waitFor { GeneralEvents.GotoNextScreen in events }
    }
}
