/*
 * Holds one allowed-url record as an id, a url and a time, read only through getters, with equals,
 * hashCode and toString covering all three fields, so two records with the same values compare
 * equal.
 */
package eu.fenrozo.netguard.data.db.entity;

import java.util.Objects;

public final class AllowedUrlEntity {

    private long id;

    private long time;

    private String url;

    public AllowedUrlEntity(long id, String url, long time) {
        // A null url fails here with a NullPointerException named "url", which lets hashCode call
        // url.hashCode() with no null check.
        Objects.requireNonNull(url, "url");
        this.id = id;
        this.url = url;
        this.time = time;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AllowedUrlEntity)) {
            return false;
        }
        AllowedUrlEntity allowedUrlEntity = (AllowedUrlEntity) obj;
        return this.id == allowedUrlEntity.id && Objects.equals(this.url, allowedUrlEntity.url) && this.time == allowedUrlEntity.time;
    }

    public final long getId() {
        return this.id;
    }

    public final long getTime() {
        return this.time;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public int hashCode() {
        return (((Long.hashCode(this.id) * 31) + this.url.hashCode()) * 31) + Long.hashCode(this.time);
    }

    @Override
    public String toString() {
        return "AllowedUrlEntity(id=" + this.id + ", url=" + this.url + ", time=" + this.time + ")";
    }
}
