package eu.fenrozo.netguard.data.db.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

/**
 * A url that matched a regex rule, with its allow flag. Same shape as UltraRegexUrlEntity, in its
 * own table (unique url index, so one row per url).
 */
public final class RegexUrlEntity {

    private final long id;

    private final String url;

    private final boolean isAllowed;

    private final long time;

    public RegexUrlEntity(long id, String url, boolean isAllowed, long time) {
        Objects.requireNonNull(url, "url");
        this.id = id;
        this.url = url;
        this.isAllowed = isAllowed;
        this.time = time;
    }

    public final long getId() {
        return this.id;
    }

    public final String getUrl() {
        return this.url;
    }

    public final boolean isAllowed() {
        return this.isAllowed;
    }

    public final long getTime() {
        return this.time;
    }

    /** Splits the entities into (allowed urls, blocked urls), as UltraRegexUrlEntity does. */
    public static Pair<HashSet<String>, HashSet<String>> toHashSetPair(List<RegexUrlEntity> list) {
        Objects.requireNonNull(list, "list");
        HashSet<String> allowedUrls = new HashSet<>();
        HashSet<String> blockedUrls = new HashSet<>();
        for (RegexUrlEntity entity : list) {
            if (entity.isAllowed()) {
                allowedUrls.add(entity.getUrl());
            } else {
                blockedUrls.add(entity.getUrl());
            }
        }
        return new Pair<>(allowedUrls, blockedUrls);
    }
}
