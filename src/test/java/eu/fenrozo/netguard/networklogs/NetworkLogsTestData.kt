package eu.fenrozo.netguard.networklogs

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import eu.fenrozo.netguard.data.db.AppDatabase
import eu.fenrozo.netguard.data.db.LogsEntity
import eu.fenrozo.netguard.data.db.entity.AllowedUrlEntity
import eu.fenrozo.netguard.utils.CustomPreferenceManager
import java.util.concurrent.Executors

/** Rows and users for the network-logs tests; Room is used off the main thread, as the app does. */
object NetworkLogsTestData {

    fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    private val db: AppDatabase
        get() = AppDatabase.getDataBase()

    /** Empties every table. */
    fun clear() = io { db.clearAllTables() }

    /** One log per url, the first oldest: times 1000, 2000, ... */
    fun logs(vararg rows: Pair<String, Boolean>) = io {
        rows.forEachIndexed { i, (url, allowed) ->
            db.logDao().insertLog(LogsEntity().apply {
                this.url = url
                this.isAllowed = allowed
                this.time = 1000L * (i + 1)
            })
        }
    }

    fun allowed(vararg urls: String) = io {
        urls.forEachIndexed { i, url ->
            db.allowedUrlDao().insertAllowedUrl(AllowedUrlEntity(0, url, 1000L * (i + 1)))
        }
    }

    /** A purchased premium item, as the billing stand-in reports it. */
    fun premium() {
        CustomPreferenceManager.setPref("key_premium", 1)
        BillingClient.setTestPurchases(
            listOf(Purchase("{\"productId\":\"com.shortc.adblocker.adfree\",\"purchaseToken\":\"t\",\"purchaseState\":0}", "s"))
        )
    }

    fun reset() = BillingClient.setTestPurchases(null)
}
