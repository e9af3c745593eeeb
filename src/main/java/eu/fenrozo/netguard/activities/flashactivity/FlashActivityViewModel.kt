/*
 * Drives the setup screen by publishing a FlashActivityState through a StateFlow that starts as
 * Loading. initSetup starts three jobs: a twelve-second timer, a subscription to DownloadSetup
 * events on the RxBus, and an IO coroutine that bumps the open count, clears three whitelist
 * preferences and checks for the filter file. Once the sync flag is set, or the check is forced, a
 * present filter file moves the state to MoveToNext and a missing one to DownloadingSetup(0,
 * false). Bus events then replace the state with progress, processing, done or error states. The
 * Rx subscription is held in setupEvents and disposed in onCleared.
 */
package eu.fenrozo.netguard.activities.flashactivity

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import eu.fenrozo.netguard.ApplicationEx
import eu.fenrozo.netguard.data.eventbus.RxBus
import eu.fenrozo.netguard.data.eventbus.RxEvents
import eu.fenrozo.netguard.utils.Consts
import eu.fenrozo.netguard.utils.CustomPreferenceManager
import eu.fenrozo.netguard.utils.LLog
import eu.fenrozo.netguard.utils.LUtils
import eu.fenrozo.netguard.utils.RemoteLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FlashActivityViewModel : ViewModel() {
    /**
     * Assigned only in initData, so it must not be read before initSetup runs.
     */
    private lateinit var prefs: SharedPreferences
    internal val _uiState = MutableStateFlow<FlashActivityState>(FlashActivityState.Loading.INSTANCE)
    val uiState: StateFlow<FlashActivityState> get() = _uiState
    internal val logger = RemoteLogger.getLogger("FlashActivityViewModel")
    private val eventLogs = RemoteLogger.getEventLogger("FlashActivityViewModel")
    private var setupEvents: Disposable? = null
    val error_internet = "Initial setup failed." + "Could not connect to internet. Kindly check your internet"

    companion object {
        private const val SAFE_SURF_ENABLED = "default_key_safe_surf_enabled"
        private const val ADS_BLOCKED_ENABLED = "default_key_ads_blocked_enabled"
        private const val AD_FILTER_FILE_NEW = "theone.txt"
        private const val DID_FIREBASE_SYNC = "did_firebase_sync"
    }

    /**
     * The result depends only on whether the file at Consts.ROOT_PATH plus theone.txt exists. The
     * file is checked once for the log line and again for the returned value.
     */
    private fun checkFilterFiles(): Boolean {
        val isAdsBlockEnabled =
            CustomPreferenceManager.getBooleanPref(ADS_BLOCKED_ENABLED, false)
        val isSafeSurfEnabled =
            CustomPreferenceManager.getBooleanPref(SAFE_SURF_ENABLED, false)

        val filterFile = File(Consts.ROOT_PATH + AD_FILTER_FILE_NEW)
        if (filterFile.exists()) {
            LLog.e("filter", "file exists");
        } else {
            LLog.e("filter", "file does not exists");
        }
        return filterFile.exists()
    }

    /**
     * The preference writes and the file check run on Dispatchers.IO. The three whitelist flags
     * are reset to false on every setup.
     */
    private fun initData(context: Context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                LUtils.increaseAppOpenCount(1)
                val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(ApplicationEx.getContext())
                defaultPrefs.edit().putBoolean("whitelist_wifi", false)
                    .apply()
                defaultPrefs.edit().putBoolean("whitelist_other", false)
                    .apply()
                defaultPrefs.edit().putBoolean("whitelist_roaming", false).apply()

                startCheckingForHashFiles()
            }
        }
    }

    /**
     * Passing error as true skips the sync flag; the timer does this once it has found a
     * connection. With neither the flag nor error, the state is set back to Loading and the timer
     * decides later.
     */
    internal fun startCheckingForHashFiles(error: Boolean = false) {
            if (error || CustomPreferenceManager.getBooleanPref(DID_FIREBASE_SYNC, false)) {

                LUtils.checkFilterDownloads()
                if (!checkFilterFiles()) {
                    // If the file(s) do not exist, start downloading them
                    _uiState.value = FlashActivityState.DownloadingSetup(0, false)
                } else {
                    // If the file(s) exist, move to the next activity
                    _uiState.value = FlashActivityState.MoveToNext.INSTANCE
                }

            } else {
                _uiState.value = FlashActivityState.Loading.INSTANCE
            }
    }

    /**
     * A failure inside the flow is logged by catch; the surrounding try only covers launching the
     * coroutine.
     */
    private fun startTimer() {
        try {
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    // The flow emits 1 to 12, each after a one-second delay, so the check below
                    // fires once, at time 12, roughly twelve seconds after initSetup.
                    val maxTime = 12
                    (1..maxTime).asFlow()
                        .catch { e ->
                            logger.e(e.message, e.stackTraceToString(), true)
                        }
                        .onEach { delay(1000L) }
                        .collect { time ->
                            LLog.i("FlashActivityViewModel", "time = $time")
                            // The timer only acts if no sync has been recorded by then; otherwise
                            // the earlier check in initData already decided the state.
                            if (time >= maxTime && !CustomPreferenceManager.getBooleanPref(
                                    DID_FIREBASE_SYNC,
                                    false
                                )
                            ) {
                                // With no connection the screen shows error_internet. With a
                                // connection the file check is forced even though the sync flag is
                                // still false.
                                if (!LUtils.hasActiveInternetConnection()) {
                                    _uiState.value = FlashActivityState.Error(
                                        error_internet
                                    )
                                } else {
                                    startCheckingForHashFiles(true)
                                }
                            }
                        }
                }
            }
        } catch (e: Exception) {
            logger.e(e.message, e.stackTraceToString(), true)
        }
    }

    /**
     * The bus subscription is made before initData launches its check, so setup events posted from
     * then on reach this view model.
     */
    fun initSetup(context: Context) {
        startTimer()
        subscribeToEvents();
        initData(context);
    }

    override fun onCleared() {
        setupEvents?.dispose()
    }

    private fun subscribeToEvents() {
        viewModelScope.launch {
            // Disposing any earlier subscription keeps a repeated initSetup from leaving two
            // listeners updating the state.
            setupEvents?.dispose()
            setupEvents = RxBus.INSTANCE.listen(RxEvents.DownloadSetup::class.java).subscribeOn(
                AndroidSchedulers.mainThread()
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    LLog.i("FlashActivityViewModel", event.toString())
                    if (event is RxEvents.DownloadSetup.DownloadingSetup)
                        _uiState.value = FlashActivityState.DownloadingSetup(
                            event.progress,
                            false
                        )
                    else if (event is RxEvents.DownloadSetup.ProcessingSetup)
                        _uiState.value = FlashActivityState.Processing.INSTANCE
                    else if (event is RxEvents.DownloadSetup.SetupDone)
                        // SetupDone is shown as a completed download at 100 percent rather than as
                        // a state of its own.
                        _uiState.value = FlashActivityState.DownloadingSetup(
                            100,
                            true
                        )
                    else if (event is RxEvents.DownloadSetup.SetupError)
                        _uiState.value = FlashActivityState.Error(event.errorMessage)

                    // For DownloadingSetup this second assignment replaces the first one using the
                    // event's own isCompleted. For example, progress 40 with isCompleted true ends
                    // as DownloadingSetup(40, true).
                    if (event is RxEvents.DownloadSetup.DownloadingSetup) {
                        _uiState.value = FlashActivityState.DownloadingSetup(
                            event.progress,
                            event.isCompleted
                        )
                    } else if (event is RxEvents.DownloadSetup.SetupError) {
                        _uiState.value = FlashActivityState.Error(event.errorMessage)
                    }

                }
        }
    }
}
