/*
 * Wraps the regex and ultra-regex DAOs of the shared AppDatabase instance. Two loaders return the
 * full stored list of either table. Four add functions insert a row with id 0, an allowed or
 * blocked flag and the current time. Each add function logs failures and swallows them instead of
 * rethrowing.
 */
package eu.fenrozo.netguard.data.db

import eu.fenrozo.netguard.data.db.entity.RegexUrlEntity
import eu.fenrozo.netguard.data.db.entity.UltraRegexUrlEntity
import eu.fenrozo.netguard.utils.LLog

object FilterDbUtil {

    /**
     * The query runs on the calling thread and its result is returned directly.
     */
    suspend fun loadRegexUrl(): List<RegexUrlEntity> {
        // Returns every stored row, both allowed and blocked, with no filtering here.
        return AppDatabase.getDataBase().regexUrlDao().regexUrlList
    }

    suspend fun loadUltraRegexUrl(): List<UltraRegexUrlEntity> {
        return AppDatabase.getDataBase().ultraRegexUrlDao().regexUrlList
    }

    fun addRegexAllowedUrl(url: String) {
        try {
            // With id 0 the AUTOINCREMENT key is assigned by the database. isAllowed is true, and
            // it is the only field that separates this row from one added by addRegexBlockedUrl.
            val regexUrlEntity = RegexUrlEntity(0, url, true, System.currentTimeMillis())
            AppDatabase.getDataBase().regexUrlDao().insertRegexUrl(regexUrlEntity)
            LLog.i("FilterDbUtil", "addRegexBlockedUrl $url")
        } catch (e: Exception) {
            LLog.e("FilterDbUtil", e.message)
            LLog.logToFireBase(e, "addRegexAllowedUrl:", "FilterDbUtil")
        }
    }

    fun addRegexBlockedUrl(url: String) {
        try {
            // Same insert as addRegexAllowedUrl but with isAllowed false; blocked and allowed
            // patterns share the RegexUrlEntity table.
            val regexUrlEntity = RegexUrlEntity(0, url, false, System.currentTimeMillis())
            AppDatabase.getDataBase().regexUrlDao().insertRegexUrl(regexUrlEntity)
            LLog.i("FilterDbUtil", "addRegexBlockedUrl $url")
        } catch (e: Exception) {
            LLog.e("FilterDbUtil", e.message)
            LLog.logToFireBase(e, "addRegexBlockedUrl:", "FilterDbUtil")
        }
    }

    fun addUltraRegexAllowedUrl(url: String) {
        try {
            // These rows go to the separate UltraRegexUrlEntity table, which has the same columns
            // and unique url index as RegexUrlEntity.
            val ultraRegexUrlEntity = UltraRegexUrlEntity(0, url, true, System.currentTimeMillis())
            AppDatabase.getDataBase().ultraRegexUrlDao().insertRegexUrl(ultraRegexUrlEntity)
            LLog.i("FilterDbUtil", "addUltraRegexAllowedUrl $url")
        } catch (e: Exception) {
            LLog.e("FilterDbUtil", e.message)
            LLog.logToFireBase(e, "addUltraRegexAllowedUrl:", "FilterDbUtil")
        }
    }

    fun addUltraRegexBlockedUrl(url: String) {
        try {
            LLog.i("FilterDbUtil", "")
            // isAllowed is false; the row is otherwise built like the one in
            // addUltraRegexAllowedUrl.
            val ultraRegexUrlEntity = UltraRegexUrlEntity(0, url, false, System.currentTimeMillis())
            AppDatabase.getDataBase().ultraRegexUrlDao().insertRegexUrl(ultraRegexUrlEntity)
            LLog.i("FilterDbUtil", "addUltraRegexBlockedUrl $url")
        } catch (e: Exception) {
            // The exception is logged and swallowed like in the other add functions.
            LLog.e("FilterDbUtil", e.message)
            LLog.logToFireBase(e, "addUltraRegexBlockedUrl:", "FilterDbUtil")
        }
    }
}
