package eu.fenrozo.netguard.data.db.entity;

import java.util.Objects;

/**
 * A host the user blocked (network-logs custom-block tab). Took the place of the map kept in
 * preferences under CustomPreferenceManager.KEY_BLOCKED_WEBSITES (see AppDatabase.MIGRATION_2_3),
 * so getKey() answers the same as the map's key did. Equality covers id, url and time.
 */
public final class CustomBlockUrlEntity {

    private final long id;

    private final String url;

    private final long time;

    /** An id of 0 lets the insert assign one. A null url is kept, and its insert fails (NOT NULL). */
    public CustomBlockUrlEntity(long id, String url, long time) {
        this.id = id;
        this.url = url;
        this.time = time;
    }

    public final long getId() {
        return this.id;
    }

    public final String getUrl() {
        return this.url;
    }

    /** The blocked host, as the key of the former preference map. */
    public final String getKey() {
        return this.url;
    }

    public final long getTime() {
        return this.time;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomBlockUrlEntity)) {
            return false;
        }
        CustomBlockUrlEntity other = (CustomBlockUrlEntity) obj;
        return this.id == other.id && Objects.equals(this.url, other.url) && this.time == other.time;
    }

    @Override
    public int hashCode() {
        return ((Long.hashCode(this.id) * 31) + (this.url == null ? 0 : this.url.hashCode())) * 31 + Long.hashCode(this.time);
    }

    @Override
    public String toString() {
        return "CustomBlockUrlEntity(id=" + this.id + ", url=" + this.url + ", time=" + this.time + ")";
    }
}
