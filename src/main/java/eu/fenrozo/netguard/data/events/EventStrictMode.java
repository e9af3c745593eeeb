/*
 * Has no fields to set; its one flag defaults to true on every new instance.
 */
package eu.fenrozo.netguard.data.events;

public class EventStrictMode {
    public boolean strictModeUpdated = true;
}
