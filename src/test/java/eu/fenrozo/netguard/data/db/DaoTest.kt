/*
 * Each test gets a fresh in-memory AppDatabase and calls LogsDao, the allowed-url DAO and the
 * custom-blocked DAO directly. It checks ordering, time and decision filters, counts and deletes,
 * and that the blocked-log Flow emits again after an insert. The database is closed after each
 * test.
 */
package eu.fenrozo.netguard.data.db

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import eu.fenrozo.netguard.ApplicationEx
import eu.fenrozo.netguard.data.db.entity.AllowedUrlEntity
import eu.fenrozo.netguard.data.db.entity.CustomBlockUrlEntity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The hand-written DAOs on a real (in-memory) Room database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationEx::class)
class DaoTest {
    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        // allowMainThreadQueries lets the blocking DAO calls run on the test thread, and
        // rebuilding per test means each one starts empty.
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun tearDown() = db.close()

    /**
     * Only url, decision and time vary between the rows; the app is fixed.
     */
    private fun log(url: String, allowed: Boolean, time: Long) = LogsEntity().apply {
        this.url = url
        isAllowed = allowed
        this.time = time
        app = "com.example.app"
    }

    @Test
    fun logsReadBackByTimeByDecisionAndCounted() {
        val dao = db.logDao()
        dao.insertLog(log("a.com", true, 1_000))
        dao.insertLog(log("ads.b.com", false, 3_000))
        dao.insertLog(log("c.com", true, 2_000))

        // Newest first: 3000, 2000, 1000.
        assertEquals(listOf("ads.b.com", "c.com", "a.com"), dao.allLogs.map { it.url })
        // Only times after 1500 are kept, so a.com at 1000 drops out; the order stays newest
        // first.
        assertEquals(listOf("ads.b.com", "c.com"), dao.getAfterLogs(1_500).map { it.url })
        // allowed=true after 1500 leaves only c.com at 2000; a.com is allowed but too old.
        assertEquals(listOf("c.com"), dao.getAllowedOrBlockedAfterLogs(true, 1_500).map { it.url })
        assertEquals(listOf("ads.b.com"), dao.getBlockedOrAllowedLogsWithLimit(false).map { it.url })
        // Two allowed rows (a.com, c.com) against one blocked row.
        assertEquals(2, dao.getBlockedOrAllowedLogsCount(true))
        assertEquals(1, dao.getBlockedOrAllowedLogsCount(false))

        dao.deleteAllLogs()
        assertTrue(dao.allLogs.isEmpty())
    }

    @Test
    fun logsFlowEmitsAgainAfterAnInsert() = runBlocking {
        val dao = db.logDao()
        dao.insertLog(log("a.com", false, 1_000))
        // Completes with the Flow's first emission, so the insert below happens only after the
        // initial result has been seen; later complete calls are ignored.
        val firstSeen = CompletableDeferred<List<LogsEntity>>()
        val later = async(Dispatchers.IO) {
            // The collector runs on IO, off runBlocking's thread, and the timeout ends the test if
            // no list of size 2 arrives.
            withTimeout(10_000) {
                dao.getBlockedOrAllowedLogsFlow(false).onEach { firstSeen.complete(it) }.first { it.size == 2 }
            }
        }
        assertEquals(listOf("a.com"), firstSeen.await().map { it.url })
        dao.insertLog(log("b.com", false, 2_000))
        // The second emission is newest first: b.com at 2000 before a.com at 1000.
        assertEquals(listOf("b.com", "a.com"), later.await().map { it.url })
    }

    @Test
    fun allowedAndCustomBlockedUrlsAddedListedDeleted() = runBlocking {
        val allowed = db.allowedUrlDao()
        // Id 0 leaves the key to Room. The third argument is the time that orders the list, so
        // b.com at 2 comes before a.com at 1.
        allowed.insertAllowedUrl(AllowedUrlEntity(0, "a.com", 1))
        allowed.insertAllowedUrl(AllowedUrlEntity(0, "b.com", 2))
        assertEquals(listOf("b.com", "a.com"), allowed.allowedUrlList.map { it.url })
        allowed.deleteAllowedUrl("b.com")
        assertEquals(listOf("a.com"), allowed.allowedUrlList.map { it.url })
        allowed.deleteAllAllowedUrl()
        assertTrue(allowed.allowedUrlList.isEmpty())

        val custom = db.customUrlDao()
        custom.insertCustomBlockedUrl(CustomBlockUrlEntity(0, "x.com", 1))
        custom.insertCustomBlockedUrl(CustomBlockUrlEntity(0, "y.com", 2))
        custom.insertCustomBlockedUrl(CustomBlockUrlEntity(0, "z.com", 3))
        val stored = custom.customBlockedUrlList
        // Newest first by time (3, 2, 1); each row's key here matches its url.
        assertEquals(listOf("z.com", "y.com", "x.com"), stored.map { it.key })
        // Deleting by entity matches on the primary key, so the row is taken from the read-back
        // list, which holds the assigned id.
        custom.deleteBlockedUrl(stored.first { it.url == "x.com" })
        // Deleting by url string works too; between the two, only z.com is left.
        custom.deleteCustomBlockedUrl("y.com")
        assertEquals(listOf("z.com"), custom.customBlockedUrlList.map { it.url })
        custom.deleteAllCustomBlockUrl()
        assertTrue(custom.customBlockedUrlList.isEmpty())
    }
}
