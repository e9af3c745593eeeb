package eu.fenrozo.netguard.data.events;

import eu.fenrozo.netguard.data.objects.UrlHistoryAdapterData;

import java.util.ArrayList;

/**
 * A batch of logged requests for LogsFragment; isNextLog marks a next page to append.
 */
public final class EventNewUrlLogs {
    private final ArrayList<UrlHistoryAdapterData> logs;
    private final boolean isNextLog;

    public EventNewUrlLogs(ArrayList<UrlHistoryAdapterData> logs, boolean isNextLog) {
        this.logs = logs;
        this.isNextLog = isNextLog;
    }

    public ArrayList<UrlHistoryAdapterData> getLogs() {
        return logs;
    }

    public boolean isNextLog() {
        return isNextLog;
    }
}
