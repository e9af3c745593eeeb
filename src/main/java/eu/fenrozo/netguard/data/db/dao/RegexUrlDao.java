package eu.fenrozo.netguard.data.db.dao;

import eu.fenrozo.netguard.data.db.entity.RegexUrlEntity;

import java.util.List;

/**
 * Access to the urls that matched a regex rule (table RegexUrlEntity); implemented by
 * RegexUrlDao_Impl.
 */
public interface RegexUrlDao {

    /** A url already stored is left as it is (one row per url). */
    void insertRegexUrl(RegexUrlEntity regexUrlEntity);

    List<RegexUrlEntity> getRegexUrlList();
}
