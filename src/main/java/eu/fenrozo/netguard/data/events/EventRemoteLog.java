/*
 * Pairs an event name with an Android Bundle of parameters, read only through getters that return
 * the stored references as given.
 */
package eu.fenrozo.netguard.data.events;

public class EventRemoteLog {
    private String eventName;
    private android.os.Bundle params;
    
    public EventRemoteLog(String eventName, android.os.Bundle params) {
        this.eventName = eventName;
        this.params = params;
    }

    public String getEventName() {
        return eventName;
    }

    public android.os.Bundle getParams() {
        return params;
    }
}
