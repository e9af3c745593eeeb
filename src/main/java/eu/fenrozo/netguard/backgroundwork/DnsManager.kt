/*
 * Loads the regex URL table and the ultra regex URL table from the filter database in parallel on
 * the IO dispatcher. It splits each table into allowed and blocked hash sets and publishes them on
 * the RxBus as DnsSynced and UltraDnsSynced events. Both loads are awaited before anything is
 * converted or published.
 */
package eu.fenrozo.netguard.backgroundwork

import eu.fenrozo.netguard.data.db.FilterDbUtil
import eu.fenrozo.netguard.data.db.entity.RegexUrlEntity
import eu.fenrozo.netguard.data.db.entity.UltraRegexUrlEntity
import eu.fenrozo.netguard.data.eventbus.RxBus
import eu.fenrozo.netguard.data.eventbus.RxEvents
import eu.fenrozo.netguard.utils.LLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class DnsManager {
    suspend fun loadRegexGeneratedUrl() {


        LLog.i("loadRegexGeneratedUrl", "staringg to fetch urk")

        // Returns once both tables are loaded and published; exceptions reach the caller.
        withContext(Dispatchers.IO) {
            LLog.i("loadRegexGeneratedUrl", "staringg to fetch urk")

            // The two loads run at the same time. If either throws, the scope cancels the other,
            // and neither event is published.
            val regexUrls = async(Dispatchers.IO) {
                FilterDbUtil.loadRegexUrl()
            }


            val ultraRegexUrls = async(Dispatchers.IO) {
                FilterDbUtil.loadUltraRegexUrl()
            }

            val listUrlEntity = regexUrls.await()
            val listUltraUrlEntity = ultraRegexUrls.await()

            LLog.i(
                "loadRegexGeneratedUrl",
                "staringg to fetch urk+${listUrlEntity.size},${listUltraUrlEntity.size}",
            )

            // Each pair destructures as allowed first and blocked second.
            val (allowed, blocked) = RegexUrlEntity.toHashSetPair(listUrlEntity)
            val (ultraAllowed, ultraBlocked) = UltraRegexUrlEntity.toHashSetPair(listUltraUrlEntity)


            LLog.i("loadRegexGeneratedUrl", "got url")


            // Regular results are published before ultra results, each as an allowed and blocked
            // pair.
            RxBus.publish(RxEvents.DnsSynced(allowed, blocked))
            RxBus.publish(RxEvents.UltraDnsSynced(ultraAllowed, ultraBlocked))
        }
    }
}
