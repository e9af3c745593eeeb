/*
 * Runs the first-launch setup screen: it makes sure notification permission is granted, then
 * starts the setup and shows its progress in a non-cancelable dialog until the app moves on to
 * HomeActivity. Without permission, onCreate shows a PermissionBottomSheet whose callbacks either
 * request the permission or finish the activity. Once permission is given, initObserver and
 * listenToEvent start. initObserver turns each FlashActivityViewModel uiState into dialog text,
 * the error view or the jump to HomeActivity. listenToEvent waits for GotoNextScreen on
 * CoroutineBus to call viewModel.initSetup, and its coroutines share the scope job that onDestroy
 * cancels.
 */
package eu.fenrozo.netguard.activities.flashactivity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import club.cred.synth.views.SynthButton

import com.airbnb.lottie.LottieAnimationView
import com.shortc.adfree.adblocker.R

import eu.fenrozo.netguard.BaseActivity
import eu.fenrozo.netguard.activities.home.HomeActivity
import eu.fenrozo.netguard.data.eventbus.CoroutineBus
import eu.fenrozo.netguard.data.eventbus.GeneralEvents
import eu.fenrozo.netguard.data.events.EventFilterUpdated
import eu.fenrozo.netguard.data.events.EventProgress
import eu.fenrozo.netguard.fragment.PermissionBottomSheet
import eu.fenrozo.netguard.utils.AdConst
import eu.fenrozo.netguard.utils.CustomNotificationManager
import eu.fenrozo.netguard.utils.LLog
import eu.fenrozo.netguard.utils.RemoteLogger

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FlashActivity : BaseActivity(), PermissionBottomSheet.PermissionCallback {
    /**
     * Shown in tvFilterMessage by showErrorStatus in place of the progress text.
     */
    private val error =
        "Something went wrong. Could not finish initial setup. Please retry after some times"
    private val success = "Initial setup completed."
    private val TAG = "FlashActivity"
    private val logger = RemoteLogger.getLogger(TAG)
    val customNotificationManager = CustomNotificationManager()

    lateinit var viewModel: FlashActivityViewModel

    /**
     * These view fields stay null until showFiltersLoading inflates the dialog, so every use goes
     * through a safe call.
     */
    private var pbProgress: ProgressBar? = null
    private var tvProgress: TextView? = null
    private var lottieAnimationView: LottieAnimationView? = null
    private var synthExit: SynthButton? = null
    private var tvFilterMessage: TextView? = null
    /**
     * A non-null dialogSetup marks that the loading dialog and its views have been built;
     * showFiltersLoading and updateDownloadStatus both branch on it.
     */
    private var dialogSetup: AlertDialog? = null
    private var alertDialogUpdate: AlertDialog? = null
    /**
     * Parent job for the coroutines started in listenToEvent, so cancelling it in onDestroy stops
     * the bus listener and the update check together.
     */
    private var scope: CompletableJob = Job()

    fun showErrorStatus(message: String) {
        // An error that comes before any download state (no connection) has no dialog yet.
        showFiltersLoading()
        // The exit button is the only way out of the dialog, which is built with
        // setCancelable(false).
        this.synthExit?.visibility = View.VISIBLE
        lottieAnimationView?.setAnimation(R.raw.error)
        tvFilterMessage?.text = error
        customNotificationManager.removeDownloadNotification()

    }


    private fun showFiltersLoading() {
        try {
            // Guards against building a second dialog when the error path and a progress update
            // both call this.
            if (dialogSetup != null) return
            val inflater = LayoutInflater.from(this)
            val view =
                inflater.inflate(R.layout.dialog_filter_loading, null, false)
            showBannerAds(
                view.findViewById<FrameLayout>(R.id.banner_footer),
                "Loading_Screen",
                AdConst.BANNER_DEFAULT
            )


            pbProgress = view.findViewById(R.id.pb_progress)
            tvProgress = view.findViewById(R.id.tv_progress)
            lottieAnimationView = view.findViewById(R.id.animation_filter)
            synthExit = view.findViewById(R.id.synth_exit)
            // Ads are released before finish so the banner loaded into this dialog does not
            // outlive the activity.
            synthExit?.setOnClickListener {
                try {
                    destroyAds()
                    finish()
                } catch (e: Exception) {
                    logger.e(e.message, "", true)
                }

            }

            tvFilterMessage = view.findViewById(R.id.tv_filter_message)

            // Non-cancelable, so back and outside taps cannot hide the dialog while setup runs.
            // Any dismissal, including the one in startHomeActivity, also releases the ads.
            val builder = AlertDialog.Builder(this, R.style.Alert)
                .setView(view).setCancelable(false).setOnDismissListener {
                    destroyAds()
                }
            dialogSetup = builder.create()
            dialogSetup?.show()
        } catch (e: Exception) {
            logger.e(e.message, "", true)
        }
    }


    fun startHomeActivity() {

        val intent = Intent(this, HomeActivity::class.java)
        // NEW_TASK together with CLEAR_TASK makes HomeActivity the root of a fresh task, so back
        // from home cannot return to this setup screen.
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Closed before finishing so the dialogs are not left showing on a window that is going
        // away.
        alertDialogUpdate?.cancel()
        alertDialogUpdate = null
        dialogSetup?.dismiss()
        startActivity(intent)
        finish()


    }

    fun updateDownloadStatus(status: Boolean) {
        // The first update only builds and shows the dialog without setting any text. For example,
        // the first Processing state opens the dialog, and the second one shows "Processing".
        if (dialogSetup == null) showFiltersLoading() else {
            pbProgress?.let { pb ->
                tvProgress?.let {
                    // The bar stays indeterminate because the states carry no percentage.
                    pb.isIndeterminate = true
                    if (status) {
                        LLog.i("FlashActivityViewModel", "downloadComplete")
                        it.text = "Processing"

                    } else {
                        LLog.i("FlashActivityViewModel", "no downloadComplete")
                        it.text = "Downloading"

                    }


                }


            }
        }

    }




    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppTheme)
        setContentView(R.layout.activity_flash)
        supportActionBar?.title = ""
        viewModel = ViewModelProvider(
            this, ViewModelProvider.AndroidViewModelFactory(application)
        ).get(FlashActivityViewModel::class.java)
        // Setup work waits for the notification permission. Without it, the observers start only
        // from onNotificationPermissionGiven.
        if(!hasNotificationPermission()) {
            LLog.i("NOTIFICATIO_AS","Ask NT permission")
            val newFragment = PermissionBottomSheet.getBottomSheet(
                R.string.notification_permission,
                R.drawable.ic_filter_alt,
                R.string.notification_sub
            , 1)
            // Request code 1 is passed to the sheet and comes back in onPermissionAction, which
            // ignores it.
            newFragment.show(supportFragmentManager,"HomeActivityViewModel")
        }
        else {
            LLog.i("NOTIFICATIO_AS","has NT permission")
            initObserver()
            listenToEvent()
        }
    }





    override fun onDestroy(){
        super.onDestroy()
        destroyAds()
        try {
            if (scope.isActive)
                // Cancels every coroutine launched under this job by listenToEvent.
                scope.cancel()

        } catch(e: Exception) {
            logger.e(e.message, e.stackTraceToString())
        }


    }

    /**
     * Same startup as the granted branch of onCreate, run once the system grants the permission
     * later.
     */
    override fun onNotificationPermissionGiven() {
        super.onNotificationPermissionGiven()
        LLog.i("NOTIFICATIO_AS","onNotificationPermissionGiven")
        initObserver()
        listenToEvent()
    }

    /**
     * Declining in the bottom sheet closes the activity, because setup does not go on without
     * notifications.
     */
    override fun onPermissionAction(isGiven: Boolean, requestCode: Int?) {
        if(isGiven)
            askNotificationPermission()
        else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including after returning from the permission dialog or another
        // app.
        checkForStalledUpdated()
    }

    private fun initObserver() {
        // launchWhenStarted suspends collection while the activity is below STARTED, so dialogs
        // are only touched while it is visible.
        lifecycleScope.launchWhenStarted {
            viewModel.uiState.collect { uiState ->
                LLog.i("FlashActivityViewModel", uiState.toString())

                when (uiState) {
                    is FlashActivityState.Error -> {
                        showErrorStatus(uiState.errorMessage)
                    }
                    // Loading shows nothing; the dialog appears with the first Processing or
                    // DownloadingSetup state.
                    FlashActivityState.Loading.INSTANCE -> {

                    }
                    is FlashActivityState.Processing -> {
                        updateDownloadStatus(true)
                    }
                    is FlashActivityState.DownloadingSetup -> {

                        // A finished download removes its notification before leaving, so nothing
                        // about progress is left showing after home opens.
                        if (uiState.isDone()) {
                            customNotificationManager.removeDownloadNotification()
                            startHomeActivity()
                        } else updateDownloadStatus(false)

                    }
                    FlashActivityState.MoveToNext.INSTANCE -> {


                        startHomeActivity()
                    }
                    else -> Unit
                }


            }
        }
    }

    private fun listenToEvent() {
        // Runs on Dispatchers.Default under scope, so the bus subscription ends when onDestroy
        // cancels the job.
        CoroutineScope(Dispatchers.Default + scope).launch {
            LLog.i("InAppUpdate","listenToEvent")
            CoroutineBus.subscribe(this) { events ->
                when(events) {
                    is GeneralEvents.GotoNextScreen  -> {
                        LLog.i("NOTIFICATIO_AS","viewModel.initSetup")
                        LLog.i("InAppUpdate","Got event")
                        // initSetup is called only while the subscribing coroutine is still
                        // active, so a GotoNextScreen event after cancellation starts nothing.
                        if(isActive)

                        viewModel.initSetup(context = this@FlashActivity)
                    }
                    else -> Unit
                }
            }
            // Started from the listener coroutine under the same job, on Main for the update
            // check, which onDestroy's cancel also stops.
            CoroutineScope(Dispatchers.Main + scope).launch {
                LLog.i("NOTIFICATIO_AS","checkForUpdate")
                checkForUpdate(false)
            }
        }


    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event : EventFilterUpdated) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(progress: EventProgress) {
    }



}
