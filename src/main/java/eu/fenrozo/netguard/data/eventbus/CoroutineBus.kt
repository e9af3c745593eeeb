package eu.fenrozo.netguard.data.eventbus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Has no replay buffer, so an event posted while nobody is subscribed is dropped.
 */
object CoroutineBus {
    private val _eventFlow = MutableSharedFlow<Any>()
    // One at a time, so events reach the flow in the order they were posted.
    private val postDispatcher = Dispatchers.Default.limitedParallelism(1)

    fun postEvent(event: Any) {
        CoroutineScope(postDispatcher).launch { _eventFlow.emit(event) }
    }

    /**
     * Returns the collecting Job; collection ends when scope is cancelled.
     */
    fun subscribe(scope: CoroutineScope, work: suspend (Any?) -> Unit) =
        _eventFlow.onEach(work).launchIn(scope)

}
