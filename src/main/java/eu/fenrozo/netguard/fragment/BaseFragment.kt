/*
 * Shared fragment base that registers with the default EventBus in onCreate, and in onDestroy
 * unregisters and cancels its coroutine scope. It builds a progress dialog in code for showLoader.
 * It shows a banner ad only when AdsUtils allows it under remote config. It loads URL logs from
 * DbUtil on a background coroutine and delivers them through EventBus as EventNewUrlLogs for a
 * subclass to receive. remoteConfig is set in onCreate, so showBannerAds has to run after that.
 */
package eu.fenrozo.netguard.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.data.db.DbUtil
import eu.fenrozo.netguard.data.events.EventNewUrlLogs
import eu.fenrozo.netguard.data.objects.UrlHistoryAdapterData
import eu.fenrozo.netguard.utils.AdsUtils
import eu.fenrozo.netguard.utils.Consts
import eu.fenrozo.netguard.utils.FirebaseManager
import eu.fenrozo.netguard.utils.RemoteLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

open class BaseFragment : Fragment() {
    private var progressDialog: AlertDialog? = null
    protected lateinit var remoteConfig: FirebaseRemoteConfig
    /**
     * Cancelled in onDestroy, alongside the EventBus unregistration.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    protected var filterOption: Int = 1

    /**
     * Each showLoader call builds and assigns a new dialog, dismissing the one before.
     */
    fun hideLoader() {
        progressDialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // remoteConfig is lateinit and showBannerAds reads it, so calling showBannerAds before
        // onCreate throws.
        remoteConfig = FirebaseManager().initializeFirebaseRemoteConfig(activity)
        try {
            // The isRegistered check prevents a second register call. Any exception from register,
            // such as for a subclass with no subscriber methods, is swallowed so that creation
            // continues.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (ex: Exception) {

        }
        setHasOptionsMenu(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // After cancel, coroutines launched on this scope by filterLogsUrl do not start, and
        // unfinished ones are cancelled.
        scope.cancel()
    }

    /**
     * Builds a horizontal spinner-and-text layout in code, padded by 30 px, and shows it in a dark
     * AlertDialog that wraps its content. Any failure, such as requireContext on a detached
     * fragment, is logged remotely instead of being thrown, so the dialog is simply skipped.
     */
    open fun setProgressDialog() {


        try {
            val llPadding = 30
            val ll = LinearLayout(requireContext())
            ll.orientation = LinearLayout.HORIZONTAL
            ll.setPadding(llPadding, llPadding, llPadding, llPadding)
            ll.gravity = Gravity.CENTER
            var llParam = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            llParam.gravity = Gravity.CENTER
            ll.layoutParams = llParam
            val progressBar = ProgressBar(requireContext())
            progressBar.isIndeterminate = true
            progressBar.setPadding(0, 0, llPadding, 0)
            progressBar.layoutParams = llParam
            llParam = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            llParam.gravity = Gravity.CENTER
            val tvText = TextView(requireContext())
            tvText.text = "Loading ..."
            tvText.setTextColor(requireContext().getColor(R.color.colorTextNight))
            tvText.textSize = 20.toFloat()
            tvText.layoutParams = llParam
            ll.addView(progressBar)
            ll.addView(tvText)
            val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogDark)
            builder.setCancelable(true)
            builder.setView(ll)
            // Dismissing the old dialog before replacing the reference keeps repeated showLoader
            // calls from leaving an earlier dialog on screen that nothing can close.
            progressDialog?.dismiss()
            progressDialog = builder.create()
            progressDialog?.show()
            val window = progressDialog?.window
            if (window != null) {
                // The current window attributes are copied, given wrap-content width and height,
                // and reassigned so the dialog shrinks to the layout instead of using the default
                // dialog width.
                val layoutParams = WindowManager.LayoutParams()
                layoutParams.copyFrom(window.attributes)
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                window.attributes = layoutParams
            }
        } catch (ex: Exception) {
            RemoteLogger.getLogger("BASEFRAG").e(ex.message, ex.stackTraceToString())
        }
    }

    fun showLoader() {
        setProgressDialog()
    }

    /**
     * Shows an Audience Network banner of the placement in container; without ads (premium, or
     * ads off in remote config) the container is hidden.
     */
    fun showBannerAds(container: LinearLayout, placementId: String) {
        if (!AdsUtils.canDisplayAds(1, remoteConfig)) {
            container.visibility = View.GONE
            return
        }
        // Each call adds another AdView to container and does not remove the children already in
        // it.
        val adView = AdView(requireContext(), placementId, AdSize.BANNER_HEIGHT_50)
        container.addView(adView)
        adView.loadAd()
    }

    /**
     * Loads the logs of a filter (1 all, 2 blocked, 3 allowed) off the main thread and posts them
     * as EventNewUrlLogs; a next page holds the logs after the one with lastId.
     */
    fun filterLogsUrl(option: Int, isNextLog: Boolean, lastId: Long = 0) {
        // The flag is set before the coroutine starts, so it is already true when this method
        // returns.
        Consts.isFetchingRecord = true
        scope.launch {
            val logs = when (option) {
                2 -> DbUtil.getBlockedOrAllowedLogsUrlLimit(false)
                3 -> DbUtil.getBlockedOrAllowedLogsUrlLimit(true)
                else -> DbUtil.getAllLogs()
            }
            // Paging by id: for logs with lid 10, 9, 8, 7 and lastId 9, dropWhile leaves 9, 8, 7
            // and drop(1) yields 8, 7. If no log has lastId, the page is empty.
            val page = if (isNextLog) logs.dropWhile { it.lid != lastId }.drop(1) else logs
            // This post happens on a Default-dispatcher thread. isNextLog lets the receiver tell
            // an appended page apart from a fresh list.
            EventBus.getDefault().post(EventNewUrlLogs(UrlHistoryAdapterData.convertLogsToUrlHistoryAdapterData(page), isNextLog))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }
}
