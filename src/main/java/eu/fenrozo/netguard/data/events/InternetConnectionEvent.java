/*
 * Carries one public internet-availability flag, false until a caller sets it.
 */
package eu.fenrozo.netguard.data.events;

public class InternetConnectionEvent {

    public boolean hasInternet;

}
