/*
 * Reports a restore outcome: whether a purchase was found and whether any error occurred, both
 * fixed at construction.
 */
package eu.fenrozo.netguard.data.events;

public class EventRestorePurchase {
    public boolean purchased;
    public boolean isThereAnyError;

    public EventRestorePurchase(boolean purchased, boolean isThereAnyError) {
        this.purchased = purchased;
        this.isThereAnyError = isThereAnyError;
    }
}
