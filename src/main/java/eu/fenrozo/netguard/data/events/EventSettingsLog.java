/*
 * Holds an event name and its parameter Bundle, both set once in the constructor and only read
 * afterwards.
 */
package eu.fenrozo.netguard.data.events;

import android.os.Bundle;

public class EventSettingsLog {
    private String eventName;
    private Bundle params;

    public EventSettingsLog(String eventName, Bundle params) {

        this.eventName = eventName;

        this.params = params;
    }

    public String getEventName() {
        return eventName;
    }

    public Bundle getParams() {
        return params;
    }
}
