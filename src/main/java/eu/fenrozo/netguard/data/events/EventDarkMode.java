/*
 * Carries one dark-mode flag; the constructor always overrides the false initializer.
 */
package eu.fenrozo.netguard.data.events;

public class EventDarkMode {

    public boolean isDarkMode = false;

    public EventDarkMode(boolean isDarkMode) {
        this.isDarkMode = isDarkMode;
    }

}
