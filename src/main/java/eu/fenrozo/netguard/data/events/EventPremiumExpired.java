package eu.fenrozo.netguard.data.events;

/**
 * Posted on EventBus by BackgroundWork's "premium_expired" work when the user is no longer premium.
 */
public class EventPremiumExpired {
}
