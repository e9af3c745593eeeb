/*
 * Holds one url record with an id, a url, an allowed flag and a time, with value equality over all
 * four fields. The companion's toHashSetPair splits a list of these records into two string sets,
 * one of allowed urls and one of the rest. The static method of the same name forwards to it, so
 * callers can use either path and get the same result.
 */
package eu.fenrozo.netguard.data.db.entity;

import kotlin.Pair;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class UltraRegexUrlEntity {

    public static final Companion Companion = new Companion();

    private long id;

    private boolean isAllowed;

    private long time;

    private String url;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UltraRegexUrlEntity)) {
            return false;
        }
        UltraRegexUrlEntity ultraRegexUrlEntity = (UltraRegexUrlEntity) obj;
        return this.id == ultraRegexUrlEntity.id && Objects.equals(this.url, ultraRegexUrlEntity.url) && this.isAllowed == ultraRegexUrlEntity.isAllowed && this.time == ultraRegexUrlEntity.time;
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
        // Folds the fields in declaration order with multiplier 31, the flag counting as 1 or 0;
        // for the same id, url and time, an allowed record hashes exactly 31 higher than a blocked
        // one.
        int hash = ((Long.hashCode(this.id) * 31) + this.url.hashCode()) * 31;
        int allowedHash = this.isAllowed ? 1 : 0;
        return ((hash + allowedHash) * 31) + Long.hashCode(this.time);
    }

    public final boolean isAllowed() {
        return this.isAllowed;
    }

    @Override
    public String toString() {
        return "UltraRegexUrlEntity(id=" + this.id + ", url=" + this.url + ", isAllowed=" + this.isAllowed + ", time=" + this.time + ")";
    }

    public UltraRegexUrlEntity(long id, String url, boolean isAllowed, long time) {
        // A null url fails here, so hashCode and toHashSetPair never meet a null url.
        Objects.requireNonNull(url, "url");
        this.id = id;
        this.url = url;
        this.isAllowed = isAllowed;
        this.time = time;
    }

    /** For Kotlin callers (UltraRegexUrlEntity.toHashSetPair(list)), as @JvmStatic would give. */
    public static Pair<HashSet<String>, HashSet<String>> toHashSetPair(List<UltraRegexUrlEntity> list) {
        return Companion.toHashSetPair(list);
    }

    public static final class Companion {
        private Companion() {
        }

        // Splits the entities into (allowed urls, blocked urls).
        public final Pair<HashSet<String>, HashSet<String>> toHashSetPair(List<UltraRegexUrlEntity> list) {
            Objects.requireNonNull(list, "list");
            HashSet<String> allowedUrls = new HashSet<>();
            HashSet<String> blockedUrls = new HashSet<>();
            // A url seen twice lands once in its set, while a url present both as allowed and as
            // not allowed ends up in both sets.
            for (UltraRegexUrlEntity entity : list) {
                if (entity.isAllowed()) {
                    allowedUrls.add(entity.getUrl());
                } else {
                    blockedUrls.add(entity.getUrl());
                }
            }
            // The first element holds the allowed urls and the second the rest; an empty list
            // gives two empty sets.
            return new Pair<>(allowedUrls, blockedUrls);
        }
    }
}
