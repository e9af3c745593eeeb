package eu.fenrozo.netguard.home

import android.content.Intent
import eu.fenrozo.netguard.ServiceSinkhole
import eu.fenrozo.netguard.app
import eu.fenrozo.netguard.utils.HomeEvent
import eu.fenrozo.netguard.utils.HomeEventBus
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf

/** Shared pieces of the home tests. */
object HomeTestSupport {

    /** Every intent the app sent to ServiceSinkhole so far (and forgets the other services). */
    fun sinkholeIntents(): List<Intent> = generateSequence { shadowOf(app).nextStartedService }
        .filter { it.component?.className == ServiceSinkhole::class.java.name }.toList()

    /** Records the HomeEventBus events sent from now on, until the job is cancelled. */
    fun recordEvents(): Pair<MutableList<HomeEvent>, Job> {
        val events = Collections.synchronizedList(mutableListOf<HomeEvent>())
        val job = CoroutineScope(Dispatchers.Unconfined).launch { HomeEventBus.events.collect { events.add(it) } }
        return events to job
    }
}
