/*
 * Holds an untyped object list, left null until a caller assigns it.
 */
package eu.fenrozo.netguard.data.events;

import java.util.ArrayList;

public class EventFaqJson {
    public ArrayList<Object> responseObject;
}
