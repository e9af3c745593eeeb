package eu.fenrozo.netguard.data.db.dao;

import eu.fenrozo.netguard.data.db.entity.UltraRegexUrlEntity;

import java.util.List;

/**
 * Access to the urls that matched a regex rule (table UltraRegexUrlEntity); implemented by
 * UltraRegexUrlDao_Impl.
 */
public interface UltraRegexUrlDao {

    /** A url already stored is left as it is (one row per url). */
    void insertRegexUrl(UltraRegexUrlEntity regexUrlEntity);

    List<UltraRegexUrlEntity> getRegexUrlList();
}
