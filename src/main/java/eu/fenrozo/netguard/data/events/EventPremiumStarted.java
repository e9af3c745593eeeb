/*
 * Fieldless marker type whose class alone signals that premium started.
 */
package eu.fenrozo.netguard.data.events;

public class EventPremiumStarted {
}
