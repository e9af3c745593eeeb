/*
 * Builds and posts three notifications: an ongoing one while the firewall runs, a "manage" one
 * when it is stopped, and a download-progress one. Each kind has its own builder field, created on
 * first use and reused afterwards, so its channel setup and action buttons are fixed by that first
 * call. showNotification chooses between the running and stopped notifications from the running
 * flag and a stored preference. The remove methods cancel by the fixed IDs in the companion
 * object, matching the IDs used when posting.
 */
package eu.fenrozo.netguard.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.shortc.adfree.adblocker.R

import eu.fenrozo.netguard.ApplicationEx
import eu.fenrozo.netguard.ServiceSinkhole
import eu.fenrozo.netguard.activities.SettingActivity
import eu.fenrozo.netguard.activities.flashactivity.FlashActivity

class CustomNotificationManager {
    /**
     * Builders stay null until their first show call and then live as long as this instance, so
     * later calls only change what they set explicitly.
     */
    private var adblockerNotifyBuilder: NotificationCompat.Builder? = null
    private var manageAdblockerBuilder: NotificationCompat.Builder? = null
    private var downloadNotifyBuilder: NotificationCompat.Builder? = null
    private fun addPendingIntents(
        running: Boolean,
        builder: NotificationCompat.Builder?
    ): NotificationCompat.Builder? {
        // Evaluated only when a builder is first created, so a builder made while running keeps
        // the stop icon even after later calls pass running = false.
        val defaultIconId = if (running) R.drawable.ic_stop_24 else R.drawable.ic_start
        val pendingFlags: Int
        // Android 12 and later reject PendingIntents that declare no mutability flag, so IMMUTABLE
        // is added only there.
        pendingFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val settingIntent = Intent(ApplicationEx.getContext(), SettingActivity::class.java)
        // NEW_TASK is needed because the application context, not an activity, starts this intent.
        settingIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val settingPendingIntent = PendingIntent.getActivity(
            ApplicationEx.getContext(),
            0,
            settingIntent,
            pendingFlags
        )
        val startActivityIntent = Intent(ApplicationEx.getContext(), FlashActivity::class.java)
        startActivityIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Shares request code 0 with the settings PendingIntent, but the target component differs,
        // so the system keeps two separate PendingIntents rather than updating one.
        val startActivityPendingIntent = PendingIntent.getActivity(
            ApplicationEx.getContext(),
            0,
            startActivityIntent,
            pendingFlags
        )
        val stopIntent = Intent(ApplicationEx.getContext(), ServiceSinkhole::class.java)
        stopIntent.action = "stop"
        PendingIntent.getBroadcast(
            ApplicationEx.getContext(),
            0,
            stopIntent,
            pendingFlags
        )
        // Tapping "Manage" and tapping the notification body both open FlashActivity; "Setting"
        // opens SettingActivity.
        builder?.addAction(defaultIconId, "Manage", startActivityPendingIntent)
        builder?.addAction(
            R.drawable.ic_setting,
            "Setting",
            settingPendingIntent
        )
        builder?.setContentIntent(startActivityPendingIntent)
        return builder
    }

    private fun createAdblockerNotification(
        content: String,
        title: String,
        channelName: String
    ): NotificationCompat.Builder? {
        // The channel name doubles as the channel ID, while title becomes the user-visible channel
        // name.
        val CHANNEL_ID = channelName
        createChannel(CHANNEL_ID, title)
        val builder = NotificationCompat.Builder(
            ApplicationEx.getContext(),
            CHANNEL_ID
        )
        // The title is always the app name here; callers such as showManageNotification may
        // override it afterwards.
        builder.setContentTitle(ApplicationEx.getContext().getString(R.string.app_name))
        builder.setContentText(content)
        builder.setOngoing(true)
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        builder.setSmallIcon(R.drawable.ic_app)
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        // A zero timestamp gives every post the same "when" value.
        builder.setWhen(0)
        return builder
    }

    private fun createChannel(channelId: String, title: String) {
        // Create the NotificationChannel, but only on API 26+ because
// the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Channels exist only on API 26+, so older versions post with the builder's priority
            // instead.
            return
        }
        val name: CharSequence = title
        val description = "Notify when antivirus is running"
        // On API 26+ this channel importance, not the builder's PRIORITY_HIGH, decides how the
        // notification is shown.
        val importance = NotificationManager.IMPORTANCE_LOW
        val channel = NotificationChannel(channelId, name, importance)
        channel.setShowBadge(false)
        channel.enableLights(true)
        channel.lightColor = ApplicationEx.getContext().getColor(R.color.colorLightPrimary)
        channel.description = description

// Register the channel with the system; you can't change the importance
// or other notification behaviors after this
        val notificationManager =
            ApplicationEx.getContext().getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(channel)
    }

    /**
     * Posts under NOTIFICATION_ID_MANAGE and also returns a second, separate build, which lacks
     * the FLAG_NO_CLEAR added only to the posted copy.
     */
    private fun showManageNotification(running: Boolean): Notification? {
        if (manageAdblockerBuilder == null) {
            manageAdblockerBuilder = createAdblockerNotification(
                "notification can be disabled from setting",
                "Manage Firewall",
                "Manage_Firewall"
            )
            manageAdblockerBuilder = addPendingIntents(running, manageAdblockerBuilder)
        }
        // Overrides whatever createAdblockerNotification set through setContentTitle before each post.
        manageAdblockerBuilder?.setContentTitle("Manage Adblocker")
        manageAdblockerBuilder?.apply {
            val mNotificationManager = NotificationManagerCompat.from(ApplicationEx.getContext())
            val notification = build()
            notification.flags =
                notification.flags or Notification.FLAG_ONGOING_EVENT or Notification.FLAG_NO_CLEAR
            mNotificationManager.notify(NOTIFICATION_ID_MANAGE, notification)
        }
        return manageAdblockerBuilder?.build()
    }

    /**
     * With the default notify = false this only builds and returns the notification without
     * posting it. The text argument reaches the content only when the builder is first created, so
     * messages passed on later calls are not shown.
     */
    private fun startOrUpdateAdblockerNotification(
        running: Boolean,
        text: String = "",
        notify: Boolean = false
    ): Notification {
        if (adblockerNotifyBuilder == null) {
            adblockerNotifyBuilder = createAdblockerNotification(text, "Firewall running", "Firewall_running")
            adblockerNotifyBuilder = addPendingIntents(running, adblockerNotifyBuilder)
        }
        adblockerNotifyBuilder?.apply {
            val mNotificationManager = NotificationManagerCompat.from(ApplicationEx.getContext())
            val notification = build()
            if (notify) {
                mNotificationManager.notify(NOTIFICATION_ID_ADBLOCKER, build())
            }
        }
        return adblockerNotifyBuilder!!.build()
    }

    /**
     * Running: cancels the manage notification and returns the firewall notification unposted.
     * Stopped: posts and returns the manage notification if the preference allows it, otherwise
     * returns null; the firewall notification is not cancelled on this path.
     */
    fun showNotification(running: Boolean, message: String): Notification? {
        if (running) {
            removeManageNotification()
            LLog.i("HomeActivity", "startOrUpdateAdblockerNotification")
            return startOrUpdateAdblockerNotification(
                running,
                message
            )
        } else {
            if (CustomPreferenceManager.getBooleanPref(
                    "can_show_manage_notification",
                    CustomPreferenceManager.getDefaultNotificationValue()
                )
            ) {
                return showManageNotification(running)
            } else {
                return null
            }
        }
    }

    /**
     * The first call only creates the builder and returns a build without posting. Later calls
     * post under NOTIFICATION_ID_DOWNLOAD with an indeterminate bar; e.g. progress 40 keeps
     * "Updating the settings...", while progress 100 switches the text to "Setup completed".
     */
    fun updateScannerProgress(progress: Int): Notification {
        LLog.i("updateScannerProgress", "updateScannerProgress")
        if (downloadNotifyBuilder == null) {
            downloadNotifyBuilder = createAdblockerNotification(
                "Updating the settings...", "Downloading setup", "Downloadin_setup"
            )
        } else {
            downloadNotifyBuilder?.apply {
                val mNotificationManager = NotificationManagerCompat.from(ApplicationEx.getContext())
                setProgress(0, 0, true)
                if (progress >= 100) {
                    setContentText("Setup completed").setProgress(0, 0, true)
                }
                this.build()
                mNotificationManager.notify(NOTIFICATION_ID_DOWNLOAD, this.build())
            }
        }
        return downloadNotifyBuilder!!.build()
    }

    /**
     * Any exception from cancelling is swallowed, so calling this when nothing is posted has no
     * visible effect.
     */
    fun removeAdblockerNotification() {
        try {
            val mNotificationManager = NotificationManagerCompat.from(ApplicationEx.getContext())
            mNotificationManager.cancel(NOTIFICATION_ID_ADBLOCKER)
        } catch (e: Exception) {

        }
    }

    fun removeDownloadNotification() {
        try {
            val mNotificationManager = NotificationManagerCompat.from(ApplicationEx.getContext())
            mNotificationManager.cancel(NOTIFICATION_ID_DOWNLOAD)
        } catch (e: Exception) {

        }
    }

    fun removeManageNotification() {
        try {
            val mNotificationManager = NotificationManagerCompat.from(ApplicationEx.getContext())
            mNotificationManager.cancel(NOTIFICATION_ID_MANAGE)
        } catch (e: Exception) {

        }
    }

    /**
     * Three distinct IDs let the firewall, download and manage notifications be shown and
     * cancelled independently.
     */
    companion object {
        private const val NOTIFICATION_ID_ADBLOCKER = 500
        private const val NOTIFICATION_ID_DOWNLOAD = 501
        private const val NOTIFICATION_ID_MANAGE = 502
    }
}
