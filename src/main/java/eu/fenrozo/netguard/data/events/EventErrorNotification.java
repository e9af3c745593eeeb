/*
 * Carries one mutable flag saying whether an error should be shown.
 */
package eu.fenrozo.netguard.data.events;

public class EventErrorNotification {
    public boolean showError;
    public EventErrorNotification(boolean showError) {
        this.showError = showError;
    }
}
