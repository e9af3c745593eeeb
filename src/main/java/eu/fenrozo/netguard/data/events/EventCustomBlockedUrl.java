package eu.fenrozo.netguard.data.events;

import java.util.LinkedHashMap;

/**
 * The user's blocked websites as saved under "blocked_websites", read by BackgroundTask.
 */
public final class EventCustomBlockedUrl {
    private final LinkedHashMap<String, Boolean> linkedHashMap;

    public EventCustomBlockedUrl(LinkedHashMap<String, Boolean> linkedHashMap) {
        this.linkedHashMap = linkedHashMap;
    }

    public LinkedHashMap<String, Boolean> getLinkedHashMap() {
        return linkedHashMap;
    }
}
