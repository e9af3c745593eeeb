/*
 * Asks Google Play whether a newer build exists. Depending on the update's priority and how many
 * days the installed build has been stale, it starts a flexible or immediate update flow or moves
 * on. Every path that starts no flow, and every failure, posts GeneralEvents.GotoNextScreen on the
 * CoroutineBus unless the caller turned that off. checkForUpdate is the entry point, and it
 * registers this object as install listener so onStateUpdate can finish a downloaded flexible
 * update. Flexible prompts are throttled to one per remote-config interval of days, tracked in
 * preferences.
 */
package eu.fenrozo.netguard.utils

import android.app.Activity
import androidx.core.os.bundleOf
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import eu.fenrozo.netguard.data.eventbus.CoroutineBus
import eu.fenrozo.netguard.data.eventbus.GeneralEvents
import eu.fenrozo.netguard.data.objects.VersionData
import com.shortc.adfree.adblocker.R
import kotlin.math.abs

class InAppUpdate(activity: Activity): InstallStateUpdatedListener {

    private val TAG = "InAppUpdate"
    private val MY_REQUEST_CODE = 500
    private var appUpdateManager: AppUpdateManager
    private var parentActivity: Activity
    private val logger = RemoteLogger.getLogger("InAppUpdate")
    private val eventLogger = RemoteLogger.getEventLogger("InAppUpdate")
    /**
     * Type of the last flow started. 0 is also AppUpdateType.FLEXIBLE's value, so it reads the
     * same before any flow as after a flexible one, and differs only after an immediate flow.
     */
    private var currentType = 0
    /**
     * Read once from remote config at construction; when false, checkForUpdate skips Play and
     * moves on at once.
     */
    private val checkForUpdate : Boolean

    /**
     * Set by each checkForUpdate call and read by later asynchronous callbacks, so the most recent
     * call decides whether events are posted.
     */
    private var sendEvent = true
    init {
        parentActivity = activity
        checkForUpdate = FirebaseRemoteConfig.getInstance().getBoolean("AskForUpdateV2")
        appUpdateManager = AppUpdateManagerFactory.create(parentActivity)
    }
    /**
     * completeUpdate installs the downloaded flexible update, which restarts the app.
     */
    private fun flexibleUpdateDownloadCompleted() {
        LToast.showShort("An update has just been downloaded.")
        appUpdateManager.completeUpdate()
    }

    /**
     * A finished download is installed at once; a failed or cancelled install lets the caller move
     * on only when no immediate flow was started (currentType 0).
     */
    override fun onStateUpdate(state: InstallState) {

        if (state.installStatus() == InstallStatus.DOWNLOADED)
            flexibleUpdateDownloadCompleted() else if (state.installStatus() == InstallStatus.FAILED || state.installStatus() == InstallStatus.CANCELED) {

            if(currentType == 0)
                gotoNextScreen()

        }
    }
    private fun gotoNextScreen(){
        if(sendEvent) CoroutineBus.postEvent(GeneralEvents.GotoNextScreen)
    }

    /**
     * Flexible flows are skipped when fewer days than the remote interval have passed since the
     * last prompt; immediate flows are never throttled. A stored -1 means never shown and counts
     * as exactly interval days, which passes. Example: interval 3 and last shown 1 day ago gives 1
     * < 3, so the screen moves on. abs keeps a clock set backwards from giving a negative count.
     */
    private fun startUpdate(result: AppUpdateInfo, type: Int){
        LLog.i(TAG,"4")
        val interval = FirebaseRemoteConfig.getInstance().getLong("ShowUpdateNotificationEvery")
        val lastShownTime = CustomPreferenceManager.getLongPref("last_time_update_shown", -1)

        val lastShowAgoInDays = if (lastShownTime < 0) {
            interval.toInt()
        }else{
            val diff = System.currentTimeMillis()-lastShownTime
            DateUtil.millisecondsToDaysCount(abs(diff)).toInt()
        }

        LLog.i(TAG,"lastShownInDays="+lastShowAgoInDays+" ," +
                "current = "+System.currentTimeMillis())

        if(type == AppUpdateType.FLEXIBLE && lastShowAgoInDays < interval.toInt()) {
            gotoNextScreen()
            return
        }

        // The prompt time is saved only after a flow starts, so skipped or throttled checks do not
        // reset the interval.
        appUpdateManager.startUpdateFlowForResult(result, type, parentActivity, MY_REQUEST_CODE)
        currentType = type

        //Update last time update shown
        CustomPreferenceManager.setPref("last_time_update_shown", System.currentTimeMillis())
    }


    /**
     * showMessage adds a toast when Play reports no update, and sendEvent is stored for all later
     * callbacks. The try catches only errors raised while setting up the task; its listeners run
     * later and report through the failure listener instead.
     */
    @JvmOverloads
    fun checkForUpdate(showMessage: Boolean = false,sendEvent: Boolean=true){
        try {

            this.sendEvent = sendEvent

            if (checkForUpdate){
                val appUpdateInfoTask = appUpdateManager.appUpdateInfo
                appUpdateInfoTask.addOnSuccessListener (
                    OnSuccessListener { result -> // Checks that the platform will allow the specified type of update.
                        val version = VersionData.getVersionPriority(result.availableVersionCode())

                        if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                            eventLogger.logEvent(
                                "app_update_available", bundleOf(
                                    "priority" to version,
                                    "availableVersionCode" to result.availableVersionCode(),
                                    "clientVersionStalenessDays" to result.clientVersionStalenessDays()
                                )
                            )
                            // Priority picks the thresholds on clientVersionStalenessDays. 1
                            // always asks for flexible. 2 needs 90 days for immediate or 30 for
                            // flexible, 3 needs 30 or 15, and 4 needs 5 or 3. 5 asks for immediate
                            // at any staleness, and other values move on. Immediate is tried
                            // first, and each threshold also needs its type to be allowed.
                            // Example: priority 3, 20 days stale with flexible allowed gives a
                            // flexible flow. Null staleness fails every threshold.
                            when (version) {
                                1 -> {
                                    startUpdate(result, AppUpdateType.FLEXIBLE)
                                }
                                2 -> {
                                    if (result.clientVersionStalenessDays() != null && result.clientVersionStalenessDays()!! >= 90 && result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                                        startUpdate(result, AppUpdateType.IMMEDIATE)
                                    } else if (result.clientVersionStalenessDays() != null && result.clientVersionStalenessDays()!! >= 30 && result.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                                        startUpdate(result, AppUpdateType.FLEXIBLE)
                                    } else gotoNextScreen()
                                }
                                3 -> {
                                    if (result.clientVersionStalenessDays() != null && result.clientVersionStalenessDays()!! >= 30 && result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                                        startUpdate(result, AppUpdateType.IMMEDIATE)
                                    } else if (result.clientVersionStalenessDays() != null && result.clientVersionStalenessDays()!! >= 15 && result.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                                        startUpdate(result, AppUpdateType.FLEXIBLE)
                                    } else gotoNextScreen()
                                }
                                4 -> {
                                    if (result.clientVersionStalenessDays() != null && result.clientVersionStalenessDays()!! >= 5 && result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                                        startUpdate(result, AppUpdateType.IMMEDIATE)
                                    } else if (result.clientVersionStalenessDays() != null && result.clientVersionStalenessDays()!! >= 3 && result.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                                        LLog.i(TAG, "3")
                                        startUpdate(result, AppUpdateType.FLEXIBLE)
                                    } else gotoNextScreen()
                                }
                                5 -> {
                                    if (result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) startUpdate(result, AppUpdateType.IMMEDIATE)
                                    else gotoNextScreen()
                                }
                                else -> {
                                    gotoNextScreen()
                                }
                            }
                        } else {
                            // Also reached for availability states other than UPDATE_AVAILABLE,
                            // such as an update already in progress.
                            if(showMessage)
                                LToast.showShort(parentActivity.getString(R.string.update_not_available))

                            gotoNextScreen()
                        }
                    })
                //Handle errors
                appUpdateInfoTask
                    .addOnFailureListener { e: Exception ->
                        logger.e(e.message,
                            e.stackTraceToString())
                        gotoNextScreen()
                    }
                // Registered only when checking is on, so onStateUpdate sees install progress of
                // any flow started above.
                appUpdateManager.registerListener(this)
            }else
                gotoNextScreen()

        } catch (e: Exception) {
            logger.e( e.message,e.stackTraceToString())
            gotoNextScreen()
        }
    }

}
