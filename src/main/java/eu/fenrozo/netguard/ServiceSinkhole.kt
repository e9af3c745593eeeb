package eu.fenrozo.netguard

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.VpnService
import android.os.ParcelFileDescriptor
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.data.DNSInfo
import eu.fenrozo.netguard.data.DnsConfig
import eu.fenrozo.netguard.data.eventbus.RxBus
import eu.fenrozo.netguard.data.eventbus.RxEvents
import eu.fenrozo.netguard.data.eventbus.ServiceSinkholeEvents
import eu.fenrozo.netguard.engine.PacketEngine
import eu.fenrozo.netguard.helper.FilterSystem
import eu.fenrozo.netguard.utils.CustomNotificationManager
import eu.fenrozo.netguard.utils.LLog
import eu.fenrozo.netguard.utils.RemoteLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.net.Inet6Address
import java.net.InetAddress
import java.util.Locale

/**
 * The local VPN. It runs in the foreground while the blocker is on, sends the lookups of the other
 * apps to the DNS servers chosen in the DNS manager through its tunnel, where the packet engine
 * asks [isDomainBlocked] about each looked-up domain. Commands reach it as intents from the
 * companion's calls.
 */
class ServiceSinkhole : VpnService(), FilterSystem.FilterSystemListener {

    private val logger = RemoteLogger.getLogger("ServiceSinkhole")
    private val notificationManager = CustomNotificationManager()

    @Volatile
    internal var filterSystem: FilterSystem? = null
        private set
    internal val engine = PacketEngine { domain, uid -> isDomainBlocked(domain, uid) }
    private var vpn: ParcelFileDescriptor? = null
    private var events: Disposable? = null
    private var interactive = false

    /** The apps' network rules (Rule) by package, read at start and on each reload. */
    @Volatile
    private var rules: Map<String, Rule> = emptyMap()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A restart by the system (no intent) and the system's always-on start carry no command:
        // both start.
        val command = intent?.getStringExtra(EXTRA_COMMAND) ?: COMMAND_START
        LLog.i(TAG, "$command: ${intent?.getStringExtra(EXTRA_REASON)}")
        if (command == COMMAND_STOP) {
            shutdown()
            stopSelf()
            return START_NOT_STICKY
        }
        showForeground()
        if (filterSystem == null) {
            startFilter()
        } else if (command == COMMAND_RELOAD) {
            reloadFilter(intent?.getBooleanExtra(EXTRA_INTERACTIVE, false) ?: false)
        }
        return START_STICKY
    }

    /** Another VPN took over or the user withdrew the consent: the blocker is off. */
    override fun onRevoke() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("enabled", false).apply()
        shutdown()
        super.onRevoke()
    }

    override fun onDestroy() {
        shutdown()
        super.onDestroy()
    }

    override fun onInitComplete(initial: Boolean, reload: Boolean) {
        RxBus.publish(
            if (reload) ServiceSinkholeEvents.ReloadFilterInitCompleted(interactive)
            else ServiceSinkholeEvents.StartFilterInitCompleted.INSTANCE
        )
    }

    /**
     * The packet engine's question for each looked-up domain, with the uid of the app that asked:
     * true blocks it. Each answer is logged.
     */
    fun isDomainBlocked(domain: String, uid: Int): Boolean {
        val filter = filterSystem ?: return false
        val name = domain.trimEnd('.').lowercase(Locale.ROOT)
        val app = packageManager.getPackagesForUid(uid)?.firstOrNull()
        val blocked = isBlocked(filter, name, app)
        filter.logNetwork(name, !blocked, app)
        return blocked
    }

    /**
     * An app whose rule blocks it on the network in use (strict mode) is cut off: all its lookups
     * are refused. Then the user's own lists (allow before block), then the passes that turn ad
     * filtering off (Play console, whitelisted apps), then the ads hosts, the regex rules and the
     * ultra regex rules. The generated sets hold earlier pattern results, so each is asked before
     * its patterns; apps with a free pass skip the ultra rules.
     */
    private fun isBlocked(filter: FilterSystem, name: String, app: String?): Boolean {
        if (app != null && isCutOff(app)) return true
        if (filter.isAllowedByUser(name)) return false
        if (filter.isBlockedByUser(name)) return true
        if (filter.isAllowAdsForPlayConsole()) return false
        if (app != null && (ApplicationEx.USER_WHITELIST_APPS.containsKey(app) ||
                    ApplicationEx.DEFAULT_WHITELIST_APPS.containsKey(app))
        ) return false
        if (filter.isBlockedByAdblocker(name)) return true
        if (!filter.isAllowedByRegexGenerated(name) &&
            (filter.isBlockedByRegexGenerated(name) || filter.checkByRegexPattern(name))
        ) return true
        val freePass = app != null && ApplicationEx.FREE_PASS_APPS.containsKey(app)
        return !filter.isAllowedByUltraRegexGenerated(name, freePass) &&
                (filter.isBlockedByUltraRegexGenerated(name, freePass) ||
                        filter.checkByUltraRegexPattern(name, freePass))
    }

    /** Wi-Fi: wifi_blocked; other networks: other_blocked, and roaming while roaming. */
    private fun isCutOff(app: String): Boolean {
        val rule = rules[app] ?: return false
        val connectivity = getSystemService(ConnectivityManager::class.java)
        val network = connectivity?.getNetworkCapabilities(connectivity.activeNetwork)
        if (network?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) return rule.wifi_blocked
        val roaming = network != null && !network.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING)
        return rule.other_blocked || (roaming && rule.roaming)
    }

    private fun showForeground() {
        val notification = notificationManager.showNotification(true, getString(R.string.msg_on)) ?: return
        startForeground(NOTIFICATION_ID, notification)
    }

    private fun startFilter() {
        val filter = FilterSystem(this)
        filterSystem = filter
        events = RxBus.INSTANCE.listen(RxEvents::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onEvent) { logger.e(it.message, "events") }
        filter.manageBlockedHost(true, false)
        rules = Rule.getRules(true, this, true).associateBy { it.packageName }
        establish()
    }

    private fun reloadFilter(interactive: Boolean) {
        this.interactive = interactive
        rules = Rule.getRules(true, this, true).associateBy { it.packageName }
        establish()
        filterSystem?.manageBlockedHost(false, true)
    }

    private fun onEvent(event: RxEvents) {
        val filter = filterSystem ?: return
        when (event) {
            is RxEvents.Reload -> reloadFilter(false)
            is RxEvents.DnsSynced -> {
                filter.updateRegexAllowed(event.hashSetAllowed)
                filter.updateRegexBlocked(event.hashSetBlocked)
            }
            is RxEvents.UltraDnsSynced -> {
                filter.updateUltraRegexAllowed(event.hashSetAllowed)
                filter.updateUltraRegexBlocked(event.hashSetBlocked)
            }
            else -> {}
        }
    }

    /**
     * Builds the tunnel with the chosen DNS servers and hands it to the engine. The new tunnel
     * replaces the old one before that is closed. Without one (no consent, or the system refused)
     * the engine runs on no tunnel.
     */
    private fun establish() {
        val dns = selectedDns()
        val old = vpn
        vpn = try {
            buildVpn(dns).establish()
        } catch (e: Exception) {
            logger.e(e.message, "establish")
            null
        }
        if (vpn == null) {
            LLog.e(TAG, "no tunnel")
        }
        closeQuietly(old)
        engine.start(vpn, dns)
    }

    /**
     * Only the DNS servers are routed into the tunnel, so the lookups come through it and other
     * traffic does not. This app's own traffic (filter downloads) passes by.
     */
    private fun buildVpn(dns: List<String>): Builder {
        val builder = Builder()
        builder.setSession(getString(R.string.app_name))
        builder.addAddress(InetAddress.getByName(VPN_ADDRESS), 32)
        builder.addAddress(InetAddress.getByName(VPN_ADDRESS6), 128)
        for (server in dns) {
            val address = InetAddress.getByName(server)
            builder.addDnsServer(address)
            builder.addRoute(address, if (address is Inet6Address) 128 else 32)
        }
        builder.addDisallowedApplication(packageName)
        return builder
    }

    /**
     * The DNS picked in the DNS manager ("key_selected_dns_id"); with none, or one no longer
     * active, the device's own servers, or DNSInfo.fallBackDNS when fewer than two are known.
     */
    private fun selectedDns(): List<String> {
        val selected = DnsConfig.getSelectedDns() ?: Util.getDefaultDNS(this).let {
            if (it.size > 1) DNSInfo(0, "Default", false, "", true, it[0], it[1]) else DNSInfo.fallBackDNS
        }
        return listOf(selected.dns1, selected.dns2).filter { it.isNotBlank() }
    }

    private fun shutdown() {
        events?.dispose()
        events = null
        filterSystem?.unregisterFromEvents()
        filterSystem = null
        engine.stop()
        closeQuietly(vpn)
        vpn = null
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    private fun closeQuietly(tunnel: ParcelFileDescriptor?) {
        try {
            tunnel?.close()
        } catch (e: Exception) {
            logger.e(e.message, "close")
        }
    }

    companion object {
        private const val TAG = "ServiceSinkhole"
        private const val EXTRA_COMMAND = "Command"
        private const val EXTRA_REASON = "Reason"
        private const val EXTRA_INTERACTIVE = "Interactive"
        private const val COMMAND_START = "start"
        private const val COMMAND_RELOAD = "reload"
        private const val COMMAND_STOP = "stop"

        /** The id CustomNotificationManager cancels the running notification by. */
        private const val NOTIFICATION_ID = 500
        private const val VPN_ADDRESS = "10.1.10.1"
        private const val VPN_ADDRESS6 = "fd00:1:fd00:1:fd00:1:fd00:1"

        /** Starts the blocker when the user has given the VPN consent; without it nothing starts. */
        @JvmStatic
        fun prepareStart(reason: String, context: Context) {
            if (VpnService.prepare(context) == null) {
                start(reason, context)
            } else {
                LLog.i(TAG, "no VPN consent: $reason")
            }
        }

        @JvmStatic
        fun start(reason: String, context: Context) {
            ContextCompat.startForegroundService(context, command(context, COMMAND_START, reason))
        }

        /**
         * Rebuilds the running blocker (pref "enabled") with the chosen DNS and reloads its lists.
         * While the blocker is off this does nothing.
         */
        @JvmStatic
        fun reload(reason: String, context: Context, interactive: Boolean) {
            if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("enabled", false)) {
                return
            }
            ContextCompat.startForegroundService(
                context,
                command(context, COMMAND_RELOAD, reason).putExtra(EXTRA_INTERACTIVE, interactive)
            )
        }

        /** A reload that first checks that the VPN consent still stands. */
        @JvmStatic
        fun prepareReload(reason: String, context: Context, interactive: Boolean) {
            if (VpnService.prepare(context) == null) {
                reload(reason, context, interactive)
            }
        }

        /** Stops the blocker; with vpnstop it also stays off (pref "enabled" cleared). */
        @JvmStatic
        fun stop(reason: String, context: Context, vpnstop: Boolean) {
            if (vpnstop) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("enabled", false).apply()
            }
            try {
                context.startService(command(context, COMMAND_STOP, reason))
            } catch (e: IllegalStateException) {
                // The app is in the background and the service is not running: nothing to stop.
                LLog.e(TAG, e.message)
            }
        }

        private fun command(context: Context, command: String, reason: String): Intent =
            Intent(context, ServiceSinkhole::class.java)
                .putExtra(EXTRA_COMMAND, command)
                .putExtra(EXTRA_REASON, reason)
    }
}
