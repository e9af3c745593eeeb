/*
 * Stores a playback time as a whole long taken from a float.
 */
package eu.fenrozo.netguard.data.events;

public class EventYtVideoTime {
    public EventYtVideoTime(float currentTime){
        // The cast drops the fraction, so 12.9f becomes 12, and this value replaces the 0L
        // initializer.
        this.currentTime = (long) currentTime;
    }
    public long currentTime = 0L;
}
