package eu.fenrozo.netguard.data.eventbus

/** App-wide events on CoroutineBus. */
sealed class GeneralEvents {
    /** The update check is over: the launcher may move on. */
    object GotoNextScreen : GeneralEvents()
}
