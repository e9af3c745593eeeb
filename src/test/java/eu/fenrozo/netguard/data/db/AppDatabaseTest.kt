/*
 * Two tests on the file that AppDatabase.setDataBase opens. The first writes regex entries through
 * FilterDbUtil and checks how duplicates and a later allow for a blocked url are kept. The second
 * builds a version 1 schema with raw SQLite and seeds a log row and the blocked-websites
 * preference. It then checks the migrated version, the log row and the preference entries moved
 * into the custom blocked table.
 */
package eu.fenrozo.netguard.data.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import eu.fenrozo.netguard.ApplicationEx
import eu.fenrozo.netguard.data.db.entity.RegexUrlEntity
import eu.fenrozo.netguard.utils.CustomPreferenceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's database file, as AppDatabase opens it (off the main thread, as the app does). */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationEx::class)
class AppDatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun regexUrlsAreStoredOncePerUrl() = runBlocking(Dispatchers.IO) {
        AppDatabase.setDataBase(context)
        FilterDbUtil.addRegexBlockedUrl("ads.x.com")
        FilterDbUtil.addRegexBlockedUrl("ads.x.com")
        // The sets below show this allow is dropped: ads.x.com stays blocked, so the first entry
        // stored for a url wins.
        FilterDbUtil.addRegexAllowedUrl("ads.x.com")
        FilterDbUtil.addRegexAllowedUrl("ok.y.com")
        // The ultra list is kept apart from the regex list, so ads.x.com sits in both, once in
        // each.
        FilterDbUtil.addUltraRegexBlockedUrl("ads.x.com")
        FilterDbUtil.addUltraRegexBlockedUrl("ads.x.com")

        // toHashSetPair splits the rows into (allowed, blocked) sets by their flag.
        val (allowed, blocked) = RegexUrlEntity.toHashSetPair(FilterDbUtil.loadRegexUrl())
        assertEquals(setOf("ok.y.com"), allowed)
        assertEquals(setOf("ads.x.com"), blocked)
        assertEquals(listOf("ads.x.com"), FilterDbUtil.loadUltraRegexUrl().map { it.url })
    }

    @Test
    fun version1FileMigratesTo3AndBlockedWebsitesMoveOutOfPreferences() {
        // database-name is the file AppDatabase opens, so this hand-made file is the one that gets
        // migrated.
        val file = context.getDatabasePath("database-name")
        file.parentFile!!.mkdirs()
        // Version 1 held the two tables the migrations leave alone.
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE `LogsEntity` (`lid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `is_allowed` INTEGER NOT NULL, `time` INTEGER NOT NULL, `app` TEXT)")
            it.execSQL("CREATE TABLE `AllowedUrlEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `time` INTEGER NOT NULL)")
            it.execSQL("CREATE UNIQUE INDEX `index_AllowedUrlEntity_url` ON `AllowedUrlEntity` (`url`)")
            it.execSQL("INSERT INTO LogsEntity (url, is_allowed, time) VALUES (?, 0, 5)", arrayOf("old.com"))
            // Marking the file as version 1 makes Room run its migrations from 1 the next time it
            // opens the file.
            it.version = 1
        }
        // Two entries in a linked map, so their order is kept.
        CustomPreferenceManager.setHashMap(
            linkedMapOf("blocked.com" to true, "ads.net" to true), CustomPreferenceManager.KEY_BLOCKED_WEBSITES
        )

        AppDatabase.setDataBase(context)
        val db = AppDatabase.getDataBase()
        runBlocking(Dispatchers.IO) {
            // Getting readableDatabase forces the file open, which is when the migrations run.
            assertEquals(3, db.openHelper.readableDatabase.version)
            assertEquals(listOf("old.com"), db.logDao().allLogs.map { it.url })
            assertEquals(setOf("blocked.com", "ads.net"), db.customUrlDao().customBlockedUrlList.map { it.url }.toSet())
        }
        // After copying the entries into the table, the migration removes the preference key.
        assertFalse(CustomPreferenceManager.containsKey(CustomPreferenceManager.KEY_BLOCKED_WEBSITES))
    }
}
