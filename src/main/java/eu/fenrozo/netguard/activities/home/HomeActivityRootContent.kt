/*
 * Draws the home screen with Jetpack Compose and reacts to one-shot events from
 * HomeActivityViewModel. onCreate gets the RemoteConfig instance, starts the event collector and
 * then sets the Compose tree. RootCompose collects uiState and passes each new state to MainUi,
 * which lays out the VPN switch and two feature tiles. The switch sends a HomeActivityAction back
 * through viewModel.handleAction, while the tiles start other activities directly. Events coming
 * out of the view model become the VPN consent screen, bottom sheets or the in-app review flow.
 */
package eu.fenrozo.netguard.activities.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import colors.featureBackground
import colors.featureTextColor
import com.google.android.play.core.review.ReviewManagerFactory
import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.activities.dns.DnsManagerActivity
import eu.fenrozo.netguard.activities.networklogs.NetworkLogsActivity
import eu.fenrozo.netguard.compose.theme.sdp
import eu.fenrozo.netguard.fragment.PermissionBottomSheet
import eu.fenrozo.netguard.popups.ErrorBottomSheet
import eu.fenrozo.netguard.utils.CommonUtils
import eu.fenrozo.netguard.utils.HomeEvent
import eu.fenrozo.netguard.utils.LLog
import eu.fenrozo.netguard.utils.LUtils
import kotlinx.coroutines.launch

class HomeActivity : AppCompatActivity() {

    /**
     * Set in onCreate before listenForEvents starts, because the CheckNotification branch reads
     * it; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var remoteConfig: RemoteConfig
    /**
     * The viewModels() delegate creates the view model on first access and scopes it to this
     * activity, so it keeps its state across configuration changes.
     */
    val viewModel: HomeActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must stay before listenForEvents(), since collected events may read remoteConfig at
        // once.
        remoteConfig = RemoteConfig.getInstance(this)
        listenForEvents()
        setContent {
            MaterialTheme {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.background)
                ) {
                    RootCompose()
                }
            }
        }
    }

    private fun listenForEvents() {
        // Collection suspends while the activity is below STARTED, so no sheet is shown after its
        // state is saved. It is cancelled when the activity is destroyed.
        lifecycleScope.launchWhenStarted {
            // lifecycleScope runs on the main thread, so events are handled one at a time, in the
            // order they are emitted, and UI calls below need no thread switch.
            viewModel.event.collect { value ->
                when (value) {
                    is HomeEvent.ShowVpnPermission -> {
                        // May open the system VPN consent screen; see showVpnDialog.
                        showVpnDialog()
                    }
                    HomeEvent.AskForRating -> {
                        // Passes false, so if the review request fails nothing else is opened.
                        showRatingDialog(false)
                    }
                    HomeEvent.StartVpn -> {
                        LLog.i("HomeActivity", "Start VPN EVENT")
                    }
                    HomeEvent.BatteryOptimization -> {
                    }
                    is HomeEvent.Error -> {
                        val ee: HomeEvent.Error = value
                        // Builds the sheet from the message id and error type carried by the
                        // event, and shows it under the tag "HomeActivity".
                        ErrorBottomSheet
                                .getBottomSheet(ee.messageId, ee.errorType)
                                .show(supportFragmentManager, "HomeActivity")
                    }
                    is HomeEvent.CheckNotification -> {
                        // The permission sheet is skipped while the rating prompt may be shown
                        if (!hasNotificationPermission()) {
                            // The sheet appears only when both checks hold: the notification
                            // permission is missing and LUtils.canShowRating returns false for the
                            // current remote config.
                            if (!LUtils.canShowRating(remoteConfig)) {
                                PermissionBottomSheet.getBottomSheet(
                                        R.string.notification_permission,
                                        R.drawable.group_6548,
                                        R.string.notification_sub,
                                        1)
                                        .show(supportFragmentManager, "HomeActivityViewModel")
                            }
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun RootCompose() {
        // collectAsStateWithLifecycle stops collecting while the activity is below STARTED and
        // triggers recomposition for each new state value.
        val status by viewModel.uiState.collectAsStateWithLifecycle()
        MainUi(status)
    }

    @Composable
    fun MainUi(state: HomeActivityState) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The switch row sits above the feature tiles in one full-size column.
            StartButton(state.isRunning)
            Features(state)
        }
    }

    @Composable
    fun StartButton(isRunning: Boolean) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Spacer(Modifier.width(10.sdp))
            Spacer(Modifier.width(10.sdp))
            // With onCheckedChange set to null the switch never flips itself. Its position changes
            // only when the view model emits a new isRunning, so a click that the view model
            // ignores leaves it unchanged.
            Switch(
                checked = isRunning,
                onCheckedChange = null,
                modifier = Modifier.clickable {
                    // The activity itself travels inside the action, so the view model's handler
                    // receives an Activity reference on each click.
                    viewModel.handleAction(HomeActivityAction.VpnStateChange(this@HomeActivity))
                },
                colors = SwitchDefaults.colors().copy(
                    checkedTrackColor = MaterialTheme.colorScheme.primary,
                    uncheckedTrackColor = MaterialTheme.colorScheme.onBackground
                )
            )
            Spacer(Modifier.width(16.sdp))
        }
    }

    @Composable
    fun ErrorMessage(message: String) {
        val context = LocalContext.current
        Card(
            modifier = Modifier.clickable {
                // The same check decides the action. When the background-run permission is still
                // required it asks for it; otherwise it opens a help page through LUtils.openUrl.
                if (CommonUtils.requireRunInBgPermission()) {
                    CommonUtils.askRunInBgPermission(context)
                } else {
                    LUtils.openUrl(
                        this@HomeActivity,
                        "https://www.adblocker-help.example/post/adblocker-stops-when-app-is-closed"
                    )
                }
            }
        ) {
            Text(
                message,
                modifier = Modifier.padding(16.sdp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }

    @Composable
    fun NormalMessage(message: String, annotatedNormalMessage: AnnotatedString) {
        val context = LocalContext.current
        Card(
            modifier = Modifier.clickable {
                // Unlike ErrorMessage, a click does nothing once the background-run permission is
                // no longer required.
                if (CommonUtils.requireRunInBgPermission()) {
                    CommonUtils.askRunInBgPermission(context)
                }
            }
        ) {
            Row(
                modifier = Modifier.padding(16.dp)
            ) {
                // This check is re-evaluated on each recomposition. The annotated text is shown
                // while the permission is still required, and the plain message is shown
                // afterwards.
                if (CommonUtils.requireRunInBgPermission()) {
                    Text(
                        annotatedNormalMessage,
                        Modifier.weight(0.85f),
                        MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.bodyMedium
                    )
                } else {
                    Text(
                        message,
                        Modifier.weight(0.85f),
                        MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun Features(state: HomeActivityState) {
        val context = LocalContext.current
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.sdp)
        ) {
            // Both tiles use weight 1f, so each takes half of the row width left after the 12.sdp
            // gap. Clipping comes before the click modifier, so the ripple is confined to the
            // rounded corners.
            Box(modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(12.sdp))
                .combinedClickable(
                    onLongClick = {},
                    onClick = {
                        val intent = Intent(context, NetworkLogsActivity::class.java)
                        startActivity(intent)
                    }
                )) {
                Column(
                    modifier = Modifier.background(MaterialTheme.colorScheme.featureBackground),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The count is inserted as is, so a blockedUrlCount of 42 reads "42 blocks".
                    Text(
                        "${state.blockedUrlCount} blocks",
                        color = MaterialTheme.colorScheme.featureTextColor,
                        fontSize = 14.sp,
                        fontFamily = FontFamily.SansSerif
                    )
                    Spacer(Modifier.height(8.sdp))
                    Text(
                        stringResource(R.string.lbl_blocked_logs),
                        style = MaterialTheme.typography.bodyLarge.copy(color = MaterialTheme.colorScheme.onSurface)
                    )
                }
            }

            Box(modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(12.sdp))
                .combinedClickable(
                    onLongClick = {},
                    onClick = {
                        context.startActivity(DnsManagerActivity.getIntent(context))
                    }
                )) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        "Default DNS",
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodySmall,
                        fontSize = 14.sp
                    )
                    Spacer(Modifier.height(8.sdp))
                    // Shows whatever string the state holds for the selected DNS, with no
                    // formatting.
                    Text(
                        state.selectedDns,
                        style = MaterialTheme.typography.bodyLarge.copy(color = MaterialTheme.colorScheme.onSurface)
                    )
                }
            }
        }
    }

    /**
     * requestReviewFlow is asynchronous, and the listener runs once it completes. On success the
     * returned ReviewInfo launches the review flow. On failure the store page for this package
     * opens only when isComingFromOtherPlace is true.
     */
    fun showRatingDialog(isComingFromOtherPlace: Boolean) {
        val reviewManager = ReviewManagerFactory.create(applicationContext)
        reviewManager.requestReviewFlow().addOnCompleteListener { tasks ->
            if (tasks.isSuccessful) {
                reviewManager.launchReviewFlow(this@HomeActivity, tasks.result)
            } else if (isComingFromOtherPlace) {
                LUtils.openUrl(this@HomeActivity, "https://play.google.com/store/apps/details?id=$packageName")
            }
        }
    }

    fun showVpnDialog() {
        // VpnService.prepare returns null when the user has already consented, and otherwise
        // returns the system consent intent. It is started without waiting for a result, so the
        // user's answer is not observed here.
        val intent = VpnService.prepare(this)
        if (intent != null) {
            startActivity(intent)
        }
    }

    /**
     * Below API 33 (TIRAMISU), POST_NOTIFICATIONS is not a runtime permission, so the method
     * returns true. From API 33 on it reports whether the permission is granted.
     */
    fun hasNotificationPermission(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
}
