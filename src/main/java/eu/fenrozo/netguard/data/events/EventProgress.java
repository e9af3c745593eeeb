package eu.fenrozo.netguard.data.events;

/**
 * Setup progress posted on EventBus; FlashActivity subscribes to it and does nothing with it.
 */
public class EventProgress {
}
