package eu.fenrozo.netguard.vpn

import eu.fenrozo.netguard.app
import android.Manifest
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import eu.fenrozo.netguard.ApplicationEx
import eu.fenrozo.netguard.ServiceSinkhole
import eu.fenrozo.netguard.data.db.DbUtil
import eu.fenrozo.netguard.data.db.LogsEntity
import eu.fenrozo.netguard.utils.Consts
import eu.fenrozo.netguard.utils.LUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowVpnService
import java.io.File

/** No app lists yet (remote config is set up by ApplicationEx). */
fun setUpApp() {
    ApplicationEx.USER_WHITELIST_APPS = HashMap()
    ApplicationEx.DEFAULT_WHITELIST_APPS = HashMap()
    ApplicationEx.FREE_PASS_APPS = HashMap()
}

/** A hosts list in the downloaded file, read into "hash_ads" the way the setup does. */
fun loadHosts(vararg domains: String) {
    File(Consts.ROOT_PATH + "theone.txt").writeText(domains.joinToString("\n") { "0.0.0.0 $it" })
    check(LUtils().createHashBlocks("theone.txt", "hash_ads"))
}

/** An installed app using the network, with the uid its lookups come from. */
fun installApp(packageName: String, uid: Int, launcher: Boolean = false) {
    val pm = shadowOf(app.packageManager)
    pm.installPackage(PackageInfo().apply {
        this.packageName = packageName
        requestedPermissions = arrayOf(Manifest.permission.INTERNET)
        applicationInfo = ApplicationInfo().apply { this.packageName = packageName; this.uid = uid }
    })
    pm.setPackagesForUid(uid, packageName)
    if (launcher) {
        val main = ComponentName(packageName, "$packageName.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
        })
    }
}

fun logs(): List<LogsEntity> = runBlocking(Dispatchers.IO) { DbUtil.getAllLogs() }

/**
 * Plays the system's part, which Robolectric leaves out: hands the intents sent to ServiceSinkhole
 * to one instance, lists it as running (ActivityManager.getRunningServices) and destroys it once
 * it stops itself.
 */
class SystemServices {
    private var controller: ServiceController<ServiceSinkhole>? = null
    private var startId = 0
    val service: ServiceSinkhole? get() = controller?.get()

    fun deliver() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            if (intent.component?.className != ServiceSinkhole::class.java.name) continue
            val c = controller ?: Robolectric.buildService(ServiceSinkhole::class.java, intent).create()
            controller = c
            c.withIntent(intent).startCommand(0, ++startId)
            if (shadowOf(c.get()).isStoppedBySelf) {
                c.destroy()
                controller = null
            }
        }
        val running = controller?.let {
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, ServiceSinkhole::class.java) }
        }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOfNotNull(running))
    }

    fun shutdown() {
        controller?.destroy()
        controller = null
    }
}

/** Starts the blocker as the home screen does once the VPN consent is given. */
fun startBlocker(system: SystemServices): ServiceSinkhole {
    ShadowVpnService.setPrepareResult(null) // the user's VPN consent
    androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enabled", true).apply()
    ServiceSinkhole.prepareStart("prepared", app)
    system.deliver()
    return checkNotNull(system.service)
}
