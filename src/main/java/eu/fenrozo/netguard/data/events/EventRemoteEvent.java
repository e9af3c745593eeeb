package eu.fenrozo.netguard.data.events;

/**
 * A remote event posted on EventBus; BaseActivity subscribes to it and does nothing with it.
 */
public class EventRemoteEvent {
}
