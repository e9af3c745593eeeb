/*
 * Carries a filter-update event type with internet and success flags, all unset initially.
 */
package eu.fenrozo.netguard.data.events;

public class EventFilterUpdated {
    public String eventType;
    public boolean hasInternet;
    public boolean isSuccess;
}
