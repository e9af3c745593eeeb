package eu.fenrozo.netguard.data.objects;

import eu.fenrozo.netguard.data.db.LogsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of UrlHistoryAdapter: either a logged request (isLog, with its log id) or an entry of
 * the user's allowed or blocked list.
 */
public class UrlHistoryAdapterData {
    public String url;
    public boolean isBlocked;
    public boolean isLog;
    public long id;

    public UrlHistoryAdapterData(String url, boolean isBlocked, boolean isLog, long id) {
        this.url = url;
        this.isBlocked = isBlocked;
        this.isLog = isLog;
        this.id = id;
    }

    /** List entries, in the given order, each marked blocked or not. */
    public static ArrayList<UrlHistoryAdapterData> convertStringsToUrlHistoryAdapterData(ArrayList<String> urls, boolean isBlocked) {
        ArrayList<UrlHistoryAdapterData> list = new ArrayList<>();
        for (String url : urls) {
            list.add(new UrlHistoryAdapterData(url, isBlocked, false, 0));
        }
        return list;
    }

    /** Logged requests, in the given order. */
    public static ArrayList<UrlHistoryAdapterData> convertLogsToUrlHistoryAdapterData(List<LogsEntity> logs) {
        ArrayList<UrlHistoryAdapterData> list = new ArrayList<>();
        for (LogsEntity log : logs) {
            list.add(new UrlHistoryAdapterData(log.getUrl(), !log.isAllowed(), true, log.getLid()));
        }
        return list;
    }
}
