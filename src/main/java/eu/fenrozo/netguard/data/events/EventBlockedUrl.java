package eu.fenrozo.netguard.data.events;

import java.util.LinkedHashMap;

/**
 * Announces the user's blocked websites after an add or a delete.
 */
public final class EventBlockedUrl {
    private final LinkedHashMap<String, Boolean> linkedHashMap;

    public EventBlockedUrl(LinkedHashMap<String, Boolean> linkedHashMap) {
        this.linkedHashMap = linkedHashMap;
    }
}
