/*
 * Carries one URL string for a floating-service status, set at construction.
 */
package eu.fenrozo.netguard.data.events;

public class EventFloatingServiceStatus {
    public String url;

    public EventFloatingServiceStatus(String url) {
        this.url = url;
    }
}
