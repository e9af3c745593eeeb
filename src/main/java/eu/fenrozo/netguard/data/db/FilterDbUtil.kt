package eu.fenrozo.netguard.data.db;

import eu.fenrozo.netguard.data.db.entity.RegexUrlEntity;
import eu.fenrozo.netguard.data.db.entity.UltraRegexUrlEntity;
import eu.fenrozo.netguard.utils.LLog;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless helpers over the regex DAOs of the current static database.
 */
public final class FilterDbUtil {
    public static final FilterDbUtil INSTANCE = new FilterDbUtil();

    private FilterDbUtil() {
    }

    /**
     * The continuation is never used. The query runs on the calling thread and its result is
     * returned directly.
     */
    public final Object loadRegexUrl(Continuation<? super List<RegexUrlEntity>> continuation) {
        return AppDatabase.Companion.getDataBase().regexUrlDao().getRegexUrlList();
    }

    public final Object loadUltraRegexUrl(Continuation<? super List<UltraRegexUrlEntity>> continuation) {
        return AppDatabase.Companion.getDataBase().ultraRegexUrlDao().getRegexUrlList();
    }

    /**
     * Id 0 lets AUTOINCREMENT assign the key, and the time is set to now. Failures are logged and
     * swallowed, so callers cannot tell whether the row was stored.
     */
    public final void addRegexAllowedUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        try {
            RegexUrlEntity regexUrlEntity = new RegexUrlEntity(0, url, true, System.currentTimeMillis());
            AppDatabase.Companion.getDataBase().regexUrlDao().insertRegexUrl(regexUrlEntity);
            LLog.i("FilterDbUtil", Intrinsics.stringPlus("addRegexBlockedUrl ", url));
        } catch (Exception e) {
            LLog.e("FilterDbUtil", e.getMessage());
            LLog.logToFireBase(e, "addRegexAllowedUrl:", "FilterDbUtil");
        }
    }

    /**
     * Same as addRegexAllowedUrl, but stored with isAllowed false.
     */
    public final void addRegexBlockedUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        try {
            RegexUrlEntity regexUrlEntity = new RegexUrlEntity(0, url, false, System.currentTimeMillis());
            AppDatabase.Companion.getDataBase().regexUrlDao().insertRegexUrl(regexUrlEntity);
            LLog.i("FilterDbUtil", Intrinsics.stringPlus("addRegexBlockedUrl ", url));
        } catch (Exception e) {
            LLog.e("FilterDbUtil", e.getMessage());
            LLog.logToFireBase(e, "addRegexBlockedUrl:", "FilterDbUtil");
        }
    }

    /**
     * Writes to the UltraRegexUrlEntity table instead of RegexUrlEntity, and is otherwise like
     * addRegexAllowedUrl.
     */
    public final void addUltraRegexAllowedUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        try {
            UltraRegexUrlEntity ultraRegexUrlEntity = new UltraRegexUrlEntity(0, url, true, System.currentTimeMillis());
            AppDatabase.Companion.getDataBase().ultraRegexUrlDao().insertRegexUrl(ultraRegexUrlEntity);
            LLog.i("FilterDbUtil", Intrinsics.stringPlus("addUltraRegexAllowedUrl ", url));
        } catch (Exception e) {
            LLog.e("FilterDbUtil", e.getMessage());
            LLog.logToFireBase(e, "addUltraRegexAllowedUrl:", "FilterDbUtil");
        }
    }

    /**
     * Stored with isAllowed false, with failures logged and swallowed.
     */
    public final void addUltraRegexBlockedUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        try {
            LLog.i("FilterDbUtil", "");
            UltraRegexUrlEntity ultraRegexUrlEntity = new UltraRegexUrlEntity(0, url, false, System.currentTimeMillis());
            AppDatabase.Companion.getDataBase().ultraRegexUrlDao().insertRegexUrl(ultraRegexUrlEntity);
            LLog.i("FilterDbUtil", Intrinsics.stringPlus("addUltraRegexBlockedUrl ", url));
        } catch (Exception e) {
            LLog.e("FilterDbUtil", e.getMessage());
            LLog.logToFireBase(e, "addUltraRegexBlockedUrl:", "FilterDbUtil");
        }
    }
}
