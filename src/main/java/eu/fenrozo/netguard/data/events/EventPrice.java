/*
 * Pairs a price string with a success flag, both set by the constructor.
 */
package eu.fenrozo.netguard.data.events;

public class EventPrice {
    public String price;
    public boolean isSuccess;
    public EventPrice(String price, boolean isSuccess) {
        this.price = price;
        this.isSuccess = isSuccess;
    }
}
