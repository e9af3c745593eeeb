/*
 * Runs the home screen's adblocker switch. It keeps one HomeActivityState in a StateFlow that the
 * screen reads, and changes it from coroutines on background dispatchers. initData has to run
 * first, because it sets prefs, which the start, stop and status paths read. It also matches the
 * "enabled" preference to whether ServiceSinkhole is running, and then fills the state. Toggles
 * arrive through handleAction, and one-off needs for the screen (VPN permission, errors, rating,
 * notification check) go out through HomeEventBus, not through the state.
 */
package eu.fenrozo.netguard.activities.home

import android.content.Context
import android.content.SharedPreferences
import android.net.VpnService
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.ServiceSinkhole
import eu.fenrozo.netguard.Util
import eu.fenrozo.netguard.data.db.DbUtil
import eu.fenrozo.netguard.data.eventbus.CoroutineBus
import eu.fenrozo.netguard.data.eventbus.PremiumEvents
import eu.fenrozo.netguard.data.objects.PlayConsole
import eu.fenrozo.netguard.utils.AdsUtils
import eu.fenrozo.netguard.utils.CustomNotificationManager
import eu.fenrozo.netguard.utils.CustomPreferenceManager
import eu.fenrozo.netguard.utils.ErrorType
import eu.fenrozo.netguard.utils.HomeEvent
import eu.fenrozo.netguard.utils.HomeEventBus
import eu.fenrozo.netguard.utils.KotlinUtil
import eu.fenrozo.netguard.utils.LLog
import eu.fenrozo.netguard.utils.LToast
import eu.fenrozo.netguard.utils.LUtils
import eu.fenrozo.netguard.utils.RemoteLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class HomeActivityViewModel: ViewModel() {
    lateinit var prefs: SharedPreferences // Initialized in initData

    /**
     * Can be null. getButtonText and showYt then fall back to fixed defaults.
     */
    private val playConsole: PlayConsole? = PlayConsole.getPlayConsoleData()

    /**
     * Every write goes through this private flow, and uiState exposes it read-only.
     */
    private val _uiState = MutableStateFlow(HomeActivityState())
    val uiState: StateFlow<HomeActivityState> = _uiState
    val logger = RemoteLogger.getLogger("HomeActivityViewModel")
    private val eventLogs = RemoteLogger.getEventLogger("HomeActivityViewModel")

    /**
     * Subscribes to the consent events first, then loads prefs. Everything else runs on
     * Dispatchers.Default and finishes by replacing the loading state in one update.
     */
    fun initData(context: Context) {
        subscribeCoroutineToEvents()
        prefs = PreferenceManager.getDefaultSharedPreferences(context)

        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                val privateDns = Util.isPrivateDns(context)
                val hasError = CustomPreferenceManager.getBooleanPref("error_occured", false)
                val tips = FirebaseRemoteConfig.getInstance().getString("Tips")

                // Runs before the state is built because it may rewrite "enabled" or stop the
                // service. The screen and the notification then show the reconciled value, not the
                // raw preference.
                val updatedAdblockerOn = updateStatusOfService(context)

                val isPremiumAlly = AdsUtils.checkSubs(context, false)

                val notificationManager = CustomNotificationManager()
                // A count of 0 becomes null, so no count is shown. A positive count such as 1234
                // is passed through KotlinUtil.formatNumber.
                val logsCount = DbUtil.getBlockedOrAllowedLogsUrlCount(false).let {
                    if (it > 0) KotlinUtil.formatNumber(it) else null
                }

                notificationManager.showNotification(updatedAdblockerOn, "Manage Adblocker")

                // copy keeps fields not listed here, such as loadingMessage and
                // updateGdprCustomDialog; update makes the copy atomic, as the consent event writes
                // the state from the main thread meanwhile.
                _uiState.update { it.copy(
                    isPrivateDns = privateDns,
                    isAdblockerOn = updatedAdblockerOn,
                    isPremiumUser = isPremiumAlly,
                    isClosedByOs = hasError,
                    message = tips,
                    blockedUrlCount = logsCount,
                    isLoading = false,
                    buttonText = getButtonText(updatedAdblockerOn),
                    showYt = showYt()
                ) }

                // Emitted after the state update, so the screen checks notifications against the
                // final state.
                HomeEventBus.emitEvent(HomeEvent.CheckNotification)
            }
        }
    }

    fun handleAction(action: HomeActivityAction) {
        when (action) {
            is HomeActivityAction.PostVpnStarted -> handlePostVpnStarted()
            is HomeActivityAction.VpnStateChange -> {
                // Chooses stop or start from the state value at the moment of the call. The
                // outcome comes back through the state later, not from this call.
                if (uiState.value.isAdblockerOn) {
                    stopAdblocker(action.context)
                } else {
                    startAdblocker(action.context)
                }
            }

            is HomeActivityAction.ShowLoader -> {
                _uiState.value = _uiState.value.copy(isLoading = true)
            }
            is HomeActivityAction.HideLoader -> {
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }

    /**
     * Takes the text from the PlayConsole data when present. For example, a null playConsole with
     * adBlocker true gives "Blocking".
     */
    private fun getButtonText(adBlocker: Boolean): String {
        return if (adBlocker) {
            playConsole?.runningStateText ?: "Blocking"
        } else {
            playConsole?.pauseStateText ?: "Start"
        }
    }

    /**
     * Reached from startVpn after ServiceSinkhole.prepareStart. The state switches to on only
     * after a 1 s delay, then the filter work starts, and the rating request follows 2 s later.
     */
    private fun handlePostVpnStarted() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                delay(1000)
                _uiState.value = _uiState.value.copy(
                    isAdblockerOn = true, // Starting now
                    isLoading = false,
                    buttonText = getButtonText(true),
                    showYt = showYt()
                )
                LToast.showShort(R.string.msg_on)

                LUtils.increaseStartButtonClickCount(2)
                LUtils.startFilter()
                LUtils.checkFilterDownloads()
                LUtils.doWorkInBackground("load_while_list_apps", false)
                delay(2000)
                HomeEventBus.emitEvent(HomeEvent.AskForRating)
            }
        }
    }

    /**
     * With no PlayConsole data the entry stays visible.
     */
    private fun showYt(): Boolean {
        return playConsole?.isYtVisible ?: true
    }

    /**
     * Steps in order: show the starting loader, reject an always-on VPN setup, reject private DNS
     * when filtering, then startVpn. Each rejection hides the loader itself before returning.
     */
    private fun startAdblocker(context: Context) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    _uiState.value = _uiState.value.copy(isLoading = true, loadingMessage = R.string.starting_firewall)
                    delay(500)

                    val alwaysOnVpn = withContext(Dispatchers.Default) {
                        isAlwaysOnVpnSetup(context)
                    }
                    // Leaves the whole start. isAlwaysOnVpnSetup has already hidden the loader and
                    // emitted the error.
                    if (alwaysOnVpn) return@withContext
                } catch (ex: Exception) {
                    LLog.e("HomeActivityViewModel", "Error : ${ex.message}")
                    logger.e(ex.message, throwable = null, noFirebase = true)
                }

                // Private DNS only stops the start when the "filter" preference is on.
                if (prefs.getBoolean("filter", false) && Util.isPrivateDns(context)) {
                    _uiState.value = _uiState.value.copy(isLoading = false)
                    LToast.showShort(R.string.msg_private_dns)
                    HomeEventBus.emitEvent(HomeEvent.Error(R.string.error_private_dns, ErrorType.PrivateDnsError.INSTANCE))
                    return@withContext
                }

                try {
                    delay(500)
                    startVpn(context)
                } catch (ex: Exception) {
                    logger.e(ex.message, throwable = null, noFirebase = true)
                    prefs.edit().putBoolean("enabled", false).apply()
                    _uiState.value = _uiState.value.copy(isLoading = false)
                    LToast.showShort(R.string.msg_error_title)
                }
            }
        }
    }

    /**
     * Clears "enabled" before stopping the service, then waits 2 s before the state shows off and
     * the loader goes away.
     */
    private fun stopAdblocker(context: Context) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                _uiState.value = _uiState.value.copy(isLoading = true, loadingMessage = R.string.stoping_adblocker)
                prefs.edit().putBoolean("enabled", false).apply()
                prefs.edit().putString("watchdog", "10").apply()
                ServiceSinkhole.stop("switch off", context, false)
                delay(2000)

                _uiState.value = _uiState.value.copy(
                    isAdblockerOn = false, // Stopped
                    isLoading = false,
                    buttonText = getButtonText(false),
                    showYt = showYt()
                    )
            }
        }
    }

    /**
     * VpnService.prepare returns null once the user has granted VPN permission. Otherwise the
     * screen is asked to show the permission request, and nothing here starts the service.
     */
    private suspend fun startVpn(context: Context) {
        if (VpnService.prepare(context) == null) {
            LLog.i("HomeActivity", "startVpn")
            prefs.edit().putBoolean("enabled", true).apply()
            ServiceSinkhole.prepareStart("prepared", context)
            handleAction(HomeActivityAction.PostVpnStarted.INSTANCE)
        } else {
            HomeEventBus.emitEvent(HomeEvent.ShowVpnPermission)
        }
    }

    /**
     * Treats the running service as the truth. Running with the pref off sets it on. Running with
     * "error_occured" set stops the service and returns false. Not running with the pref on sets
     * it off. For example, pref true, service running and error_occured true gives false and a
     * stopped service. Any exception also returns false.
     */
    private fun updateStatusOfService(context: Context): Boolean {
        try {
            var updatedAdblockerOn = prefs.getBoolean("enabled", false)

            // Check if the VPN service is running and update the state accordingly
            if (LUtils.isMyServiceRunning(ServiceSinkhole::class.java)) {
                LLog.i("HomeActivityViewModel", "Service is running")
                if (!updatedAdblockerOn) {
                    prefs.edit().putBoolean("enabled", true).apply() // Sync pref
                    updatedAdblockerOn = true
                }

                val error = CustomPreferenceManager.getBooleanPref("error_occured", false)
                if (error && updatedAdblockerOn) {
                    prefs.edit().putBoolean("enabled", false).apply()
                    ServiceSinkhole.stop("Error", context, false) // Stop VPN on error
                    updatedAdblockerOn = false
                }
            } else {
                LLog.i("HomeActivityViewModel", "Service is not running")
                if (updatedAdblockerOn) {
                    prefs.edit().putBoolean("enabled", false).apply() // Sync pref to Off
                    updatedAdblockerOn = false
                }
            }

            if (updatedAdblockerOn) {
                LLog.i("HomeActivityViewModel", "ON")
            } else {
                LLog.i("HomeActivityViewModel", "OFF")
            }

            return updatedAdblockerOn
        } catch (e: Exception) {
            RemoteLogger.getLogger("HomeActivityViewModel").e(e.message, throwable = null, noFirebase = true)
            return false
        }
    }

    /**
     * Returns true only when the start must be refused: another package is the always-on VPN, or,
     * below Android Q with "filter" on, this app is always-on with lockdown enabled. A null or
     * empty setting returns false.
     */
    private suspend fun isAlwaysOnVpnSetup(context: Context): Boolean {
        try {
            val setting: String? = Settings.Secure.getString(context.contentResolver, "always_on_vpn_app")
            if (!TextUtils.isEmpty(setting)) {
                if (context.packageName != setting) {
                    // Hides the loader here, because the caller returns straight away on true.
                    _uiState.value = _uiState.value.copy(isLoading = false)
                    LToast.showShort(R.string.msg_always_on)
                    HomeEventBus.emitEvent(HomeEvent.Error(R.string.error_always_on, ErrorType.PrivateDnsError.INSTANCE))
                    return true
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && prefs.getBoolean("filter", false)) {
                    if (Settings.Secure.getInt(context.contentResolver, "always_on_vpn_lockdown", 0) != 0) {
                        _uiState.value = _uiState.value.copy(isLoading = false)
                        LToast.showShort(R.string.msg_always_on_lockdown)
                        HomeEventBus.emitEvent(HomeEvent.Error(R.string.error_lockdown, ErrorType.PrivateDnsError.INSTANCE))
                        return true
                    }
                }
            }
            return false
        } catch (ex: Exception) {
            // An exception is logged and counts as not blocked, so the start continues.
            logger.e(ex.message, ex.stackTraceToString())
        }
        return false
    }

    /**
     * Listens for GDPR consent updates on the bus for as long as viewModelScope lives.
     */
    private fun subscribeCoroutineToEvents() {
        // Launch a coroutine to subscribe to events
        viewModelScope.launch {
            CoroutineBus.subscribe(this) { event: Any? ->
                when (event) {
                    is PremiumEvents.GDPRConsentUpdated -> {
                        viewModelScope.launch {
                            // Increments a counter instead of setting a flag. StateFlow drops a
                            // value equal to the current one, so each consent event must produce a
                            // new number for the screen to react again.
                            _uiState.update { it.copy(updateGdprCustomDialog = it.updateGdprCustomDialog + 1) }
                        }
                    }
                }
            }
        }
    }

    companion object
}
