package eu.fenrozo.netguard.utils

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Events from the home view model to the home screen. */
sealed class HomeEvent {
    object ShowVpnPermission : HomeEvent()
    object AskForRating : HomeEvent()
    object StartVpn : HomeEvent()
    object BatteryOptimization : HomeEvent()
    data class Error(val messageId: Int, val errorType: ErrorType) : HomeEvent()
    object CheckNotification : HomeEvent()
}

/** An event sent while the screen does not collect is dropped. */
object HomeEventBus {
    private val _events = MutableSharedFlow<HomeEvent>(extraBufferCapacity = 16)
    val events: SharedFlow<HomeEvent> = _events.asSharedFlow()

    fun emitEvent(event: HomeEvent) {
        _events.tryEmit(event)
    }
}
