/*
 * Background worker that reloads the regex URL sets through DnsManager. An Exception thrown there
 * is sent to the remote logger. The worker then still returns success, so WorkManager does not
 * retry the run.
 */
package eu.fenrozo.netguard.backgroundwork

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import eu.fenrozo.netguard.utils.RemoteLogger

class DnsSycWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    private val logger = RemoteLogger.getLogger("DnsSycWorker")
    override suspend fun doWork(): Result {
        try {
            DnsManager().loadRegexGeneratedUrl()
        } catch (e: Exception) {
            logger.e(e.message, e.stackTraceToString(), true)
        }
        return Result.success()
    }
}
