package eu.fenrozo.netguard.data.db

import eu.fenrozo.netguard.data.db.dao.AllowedUrlDao
import eu.fenrozo.netguard.data.db.dao.CustomUrlDao
import eu.fenrozo.netguard.data.db.entity.AllowedUrlEntity
import eu.fenrozo.netguard.data.db.entity.CustomBlockUrlEntity
import eu.fenrozo.netguard.utils.LLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * DAO handles are taken from AppDatabase.dataBase on each use, so a database that setDataBase
 * replaces is not used after.
 */
object DbUtil {

    private const val TAG = "DbUtil"

    private val database get() = AppDatabase.getDataBase()
    private val logDao: LogDao get() = database.logDao()
    private val allowedUrlDao: AllowedUrlDao get() = database.allowedUrlDao()
    private val customUrlDao: CustomUrlDao get() = database.customUrlDao()


    /**
     * Add Logs to database .
     *
     * @param url       url of the connection.
     * @param isAllowed nature of the connection , allowed or blocked.
     * @param app       app from which connection was made.
     */

    fun addLog(url: String?, isAllowed: Boolean, app: String?) {
        val logsEntity = LogsEntity().apply {
            this.isAllowed = isAllowed
            // Wall-clock milliseconds, the same unit as the timeLimit given to getAfterLogs.
            this.time = System.currentTimeMillis()
            this.url = url
            this.app = app
        }
        LLog.i(TAG, "url is $url")
        // Inserts on the calling thread, unlike the deletes below, which launch a coroutine and
        // return at once.
        logDao.insertLog(logsEntity)
    }

    /**
     * Delete all logs from database.
     */
    fun deleteAllLogs() {
        // Returns before the rows are removed, so a read right after may still see old logs.
        CoroutineScope(Dispatchers.IO).launch { logDao.deleteAllLogs() }
    }

    fun getAllLogs(): List<LogsEntity> {
        // Copied into a new ArrayList so callers hold a list separate from the DAO result.
        return ArrayList(logDao.allLogs)
    }

    /**
     * Get logs from database based on time stamp limit in milliseconds
     */

    fun getAfterLogs(timeLimit: Long): List<LogsEntity> {
        LLog.i("LogsTab","getAfterLogs")
        return ArrayList(logDao.getAfterLogs(timeLimit))
    }

    /**
     * Get allowed or blocked logs from database
     *
     * @param isAllowed type of logs allowed or blocked
     * @param timeLimit time stamp limit in millisecond
     */
    fun getAllowedOrBlockedAfterLogsUrl(timeLimit: Long, isAllowed: Boolean): List<LogsEntity> {
        return ArrayList(logDao.getAllowedOrBlockedAfterLogs(isAllowed, timeLimit))
    }

    /**
     * Get the next page of logs: those older than the log with this lid, newest first.
     */
    fun getBeforeLogs(lid: Long): List<LogsEntity> {
        return ArrayList(logDao.getBeforeLogs(lid))
    }

    /**
     * Get the next page of allowed or blocked logs: those older than the log with this lid.
     */
    fun getAllowedOrBlockedBeforeLogsUrl(lid: Long, isAllowed: Boolean): List<LogsEntity> {
        return ArrayList(logDao.getAllowedOrBlockedBeforeLogs(isAllowed, lid))
    }

    /**
     * Get count of blocked or allowed logs from database
     *
     * @param isAllowed type of logs allowed or blocked
     */
    fun getBlockedOrAllowedLogsUrlCount(isAllowed: Boolean): Long {
        return logDao.getBlockedOrAllowedLogsCount(isAllowed).toLong()
    }

    /**
     * Get a limited list of blocked or allowed logs from database
     *
     * @param isAllowed type of logs allowed or blocked
     */
    fun getBlockedOrAllowedLogsUrlLimit(isAllowed: Boolean): List<LogsEntity> {
        return ArrayList(logDao.getBlockedOrAllowedLogsWithLimit(isAllowed))
    }

    /**
     * Errors are caught here. removeUrlFromAllowedList makes the same call without a catch.
     */
    fun deleteAllowedUrl(url: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                allowedUrlDao.deleteAllowedUrl(url)
            } catch (_: Exception) {
            }
        }
    }

    fun deleteAllAllowedUrl() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                allowedUrlDao.deleteAllAllowedUrl()
            } catch (_: Exception) {
            }
        }
    }

    fun addUrlToAllowedList(url: String?) {
        val currentTime = System.currentTimeMillis()
        // !! throws before the try, so a null url is not swallowed like insert errors are.
        val allowedUrlEntity = AllowedUrlEntity(0, url!!, currentTime)
        try {
            allowedUrlDao.insertAllowedUrl(allowedUrlEntity)
        } catch (_: Exception) {

        }
    }

    suspend fun addCustomBlockedUrl(url: String?) {
        try {
            // Unlike addUrlToAllowedList, a null url goes into the entity as is, and any error is
            // swallowed.
            val customBlockedUrlEntity = CustomBlockUrlEntity(0, url, System.currentTimeMillis())
            customUrlDao.insertCustomBlockedUrl(customBlockedUrlEntity)
        } catch (_: Exception) {
        }
    }

    fun removeUrlFromAllowedList(url: String) {
        CoroutineScope(Dispatchers.IO).launch {
            allowedUrlDao.deleteAllowedUrl(url)
        }
    }

    suspend fun getAllowedUrls(): List<AllowedUrlEntity> {
        return ArrayList(allowedUrlDao.allowedUrlList)
    }


    suspend fun getAllCustomBlockedUrl(): List<CustomBlockUrlEntity> {
        return ArrayList(customUrlDao.customBlockedUrlList)
    }

    suspend fun deleteSingleCustomBlockedUrl(customBlockUrlEntity: CustomBlockUrlEntity?) {
        try {
            customUrlDao.deleteBlockedUrl(customBlockUrlEntity)
        } catch (_: Exception) {

        }
    }

    suspend fun deleteAllCustomBlockedUrl() {
        // No catch here, so DAO errors reach the caller, unlike deleteSingleCustomBlockedUrl.
        customUrlDao.deleteAllCustomBlockUrl()
    }

    /**
     * Every log, newest first, emitted again whenever the logs change.
     */
    fun getAllLogsFlow(): Flow<List<LogsEntity>> {
        return logDao.allLogsFlow
    }

    /**
     * The newest allowed (true) or blocked (false) logs, emitted again whenever the logs change.
     */
    fun getAllowedOrBlockedLogsFlow(isAllowed: Boolean): Flow<List<LogsEntity>> {
        return logDao.getBlockedOrAllowedLogsFlow(isAllowed)
    }

    /**
     * The allowed urls, newest first, emitted again whenever the allowed list changes.
     */
    fun getAllowedUrlsFlow(): Flow<List<AllowedUrlEntity>> {
        return allowedUrlDao.allowedUrlFlow
    }

    suspend fun removeCustomBlockedUrl(url: String) {
        customUrlDao.deleteCustomBlockedUrl(url)
    }
}
