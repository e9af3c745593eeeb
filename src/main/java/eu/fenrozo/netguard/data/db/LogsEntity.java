package eu.fenrozo.netguard.data.db;

/**
 * One filtering decision of the VPN (table LogsEntity): the looked-up url, whether it was allowed,
 * when (wall-clock milliseconds) and from which app. lid 0 lets the insert assign one.
 */
public final class LogsEntity {

    private long lid;

    private String url;

    private boolean isAllowed;

    private long time;

    private String app;

    public LogsEntity() {
    }

    public final long getLid() {
        return this.lid;
    }

    public final void setLid(long lid) {
        this.lid = lid;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final boolean isAllowed() {
        return this.isAllowed;
    }

    public final void setAllowed(boolean isAllowed) {
        this.isAllowed = isAllowed;
    }

    public final long getTime() {
        return this.time;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final String getApp() {
        return this.app;
    }

    public final void setApp(String app) {
        this.app = app;
    }

    /**
     * The host part of url: the url less any scheme and anything from the first '/'. Logged urls
     * are looked-up domain names, so this is mostly the url itself. Null when url is null.
     */
    public final String getHost() {
        if (this.url == null) {
            return null;
        }
        String host = this.url;
        int scheme = host.indexOf("://");
        if (scheme >= 0) {
            host = host.substring(scheme + 3);
        }
        int path = host.indexOf('/');
        return path >= 0 ? host.substring(0, path) : host;
    }
}
