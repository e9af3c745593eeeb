/*
 * Declares a final class that has no fields, no methods and no explicit constructor.
 */
package eu.fenrozo.netguard.data;

public final class EventDataCleared {
}
