/*
 * Runs the home screen of a VPN-based blocker. onCreate sets a layout that holds banner ads and a
 * ComposeView, builds HomeActivityViewModel and renders RootCompose, which collects the view
 * model's uiState and redraws MainUi on every emission. Taps on the start button, feature cards
 * and toolbar either open other activities or send HomeActivityAction values to the view model.
 * Permission prompts run both ways: HomeEventBus events collected in listenForEvents open bottom
 * sheets, and those sheets report back through onPermissionAction, whose VPN branch calls
 * VpnService.prepare and, when consent is still needed, resultLauncher. prefs and viewModel are
 * lateinit and assigned in onCreate, so anything that reads them must run after that.
 */
package eu.fenrozo.netguard.activities.home

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.BaseActivity
import eu.fenrozo.netguard.ServiceSinkhole
import eu.fenrozo.netguard.activities.ActivityAppsList
import eu.fenrozo.netguard.activities.PemiumActivity
import eu.fenrozo.netguard.activities.SettingActivity
import eu.fenrozo.netguard.activities.faq.FaqActivity
import eu.fenrozo.netguard.activities.networklogs.NetworkLogsActivity
import eu.fenrozo.netguard.compose.components.AnimatedView
import eu.fenrozo.netguard.compose.components.AnimationDirection
import eu.fenrozo.netguard.compose.components.AntivirusPromo
import eu.fenrozo.netguard.compose.components.CustomLoader
import eu.fenrozo.netguard.compose.components.DeterminateProgressView
import eu.fenrozo.netguard.compose.components.GdprPermissionDialog
import eu.fenrozo.netguard.compose.theme.getSdp
import eu.fenrozo.netguard.fragment.PermissionBottomSheet
import eu.fenrozo.netguard.popups.ErrorBottomSheet
import eu.fenrozo.netguard.popups.PrivateDnsDialog
import eu.fenrozo.netguard.utils.AdConst
import eu.fenrozo.netguard.utils.CommonUtils
import eu.fenrozo.netguard.utils.ConsentHelper
import eu.fenrozo.netguard.utils.CustomPreferenceManager
import eu.fenrozo.netguard.utils.HomeEvent
import eu.fenrozo.netguard.utils.HomeEventBus
import eu.fenrozo.netguard.utils.LLog
import eu.fenrozo.netguard.utils.LToast
import eu.fenrozo.netguard.utils.LUtils
import eu.fenrozo.netguard.utils.RemoteLogger
import theme.AppTheme
import theme.accentColor
import theme.textColor

/**
 * Implements PermissionBottomSheet.PermissionCallback so the sheets shown from this screen
 * (notification, background and VPN) hand the user's choice back through onPermissionAction.
 */
class HomeActivity : BaseActivity(), PermissionBottomSheet.PermissionCallback {

    companion object {
        /**
         * Serves as the log tag, the remote event logger's name and the fragment tag for several
         * of the sheets shown here.
         */
        private const val TAG = "HomeActivity"
    }

    /**
     * Event logger keyed by TAG; it records start/stop taps with the current on state and taps on
     * the killed-by-OS card.
     */
    private val remoteEvent = RemoteLogger.getEventLogger(TAG)
    /**
     * Reset to 0 in onStart each time the activity becomes visible again.
     */
    private var backPressCount = 0
    /**
     * Default shared preferences, assigned in onCreate; the VPN consent callback writes the
     * "enabled" key here when consent is refused.
     */
    lateinit var prefs: SharedPreferences
    /**
     * Obtained through ViewModelProvider in onCreate, so the same instance and its uiState survive
     * configuration changes; every composable below reads or drives it.
     */
    lateinit var viewModel: HomeActivityViewModel


    /**
     * Registered while the activity is constructed, as the Activity Result API requires. It
     * receives the outcome of the system VPN consent screen that onPermissionAction launches.
     * RESULT_CANCELED means the user refused, and any other code is treated as consent, so the
     * state change is requested again.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_CANCELED) {
            LToast.showLong("Cannot start without vpn permission")
            // Stores false under "enabled" so the saved switch state matches the refused
            // permission.
            prefs.edit().putBoolean("enabled", false).apply()
            viewModel.handleAction(HomeActivityAction.HideLoader.INSTANCE)
        } else {
            // The loader goes up before the state change so the overlay in MainUi blocks taps
            // while the view model works.
            viewModel.handleAction(HomeActivityAction.ShowLoader.INSTANCE)
            // VpnStateChange carries this activity as the context the view model needs for the
            // change.
            viewModel.handleAction(HomeActivityAction.VpnStateChange(this))
        }
    }

    /**
     * Card that is shown when uiState reports the app was closed by the OS. A tap opens a
     * vendor-specific permission or startup screen picked by Build.MANUFACTURER. For any other
     * manufacturer the tap does nothing.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun ErrorMessage() {
        val context = LocalContext.current

        Card(
            onClick = {

                when (Build.MANUFACTURER.lowercase()) {
                    "xiaomi" -> {
                        // Builds an explicit intent with a vendor action and target class, and
                        // passes this app's package under "extra_pkgname" so the editor opens on
                        // this app.
                        val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                        intent.setClassName(
                            "com.miui.securitycenter",
                            "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
                        )
                        intent.putExtra("extra_pkgname", context.packageName)
                        context.startActivity(intent)
                    }
                    "huawei" -> {
                        // The explicit component may not exist on a given device, so the launch
                        // sits in a try; any exception is only printed and the screen stays as it
                        // is.
                        try {
                            // Open huawei settings app settings
                            val huaweiPowerThresholdIntent = Intent()
                            huaweiPowerThresholdIntent.component = ComponentName(
                                "com.huawei.systemmanager",
                                "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"
                            )

                            context.startActivity(huaweiPowerThresholdIntent)

                            // The analytics event is logged only after startActivity returns, so a
                            // failed launch records nothing.
                            val params = bundleOf()
                            params.putString("model", Build.MANUFACTURER)
                            remoteEvent.logEvent("error_message_click", params)

                        } catch (e: Exception) {
                            e.printStackTrace()

                        }
                    }
                }

            },
            modifier = Modifier
                .padding(16.dp)
                .wrapContentHeight(),
            shape = MaterialTheme.shapes.medium,
            contentColor = MaterialTheme.colors.onSurface,
            elevation = getSdp(2)
        ) {
            // Same string resource that NormalMessage uses as its title, without the underlined
            // link part.
            Text(
                text = stringResource(R.string.msg_app_killed_oppo),
                modifier = Modifier.padding(16.dp)
            )
        }
    }


    /**
     * Card shown by MessageCard while private DNS is active and the blocker is on; a tap opens
     * PrivateDnsDialog through supportFragmentManager with "HomeActivity" as its tag.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun PrivateDns() {
        Card(
            onClick = {
                PrivateDnsDialog.showDialog(supportFragmentManager, "HomeActivity")
            },
            modifier = Modifier
                .padding(16.dp)
                .wrapContentHeight(),
            shape = MaterialTheme.shapes.medium,
            contentColor = MaterialTheme.colors.onSurface,
            elevation = getSdp(2)
        ) {
            // Reads the string through the activity's own getString while the annotated text is
            // being built.
            val context: Context = this@HomeActivity
            Row(modifier = Modifier.padding(16.dp)) {
                // Appends the explanation, then an underlined span in the primary colour so the
                // tail looks like a link, although the whole card is the tap target.
                val text = buildAnnotatedString {
                    append(context.getString(R.string.msg_private_dns))
                    withStyle(
                        SpanStyle(
                            color = MaterialTheme.colors.primary,
                            textDecoration = TextDecoration.Underline
                        )
                    ) {
                        append("Click here to learn more")
                    }
                }
                Text(
                    text = text,
                    modifier = Modifier.weight(0.85f),
                    color = MaterialTheme.colors.textColor,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }

    /**
     * Entry composable. collectAsState turns the view model's uiState into Compose state, so each
     * new HomeActivityState recomposes the dialog check and MainUi below.
     */
    @Composable
    fun RootCompose() {

        val context: Context? = LocalContext.current
        val state by viewModel.uiState.collectAsState()

        // State to track if the dialog should be shown
        val showDialog by remember(state.updateGdprCustomDialog) {
            mutableStateOf(context?.let { CommonUtils.showGdprDeniedDialog(this) } ?: false)
        }

        if (showDialog) {
            // The dialog returns an int: 0 opens PemiumActivity and any other value re-runs
            // ConsentHelper.updateConsent.
            GdprPermissionDialog { action ->
                if (action == 0) {
                    startActivity(
                        Intent(context, PemiumActivity::class.java)
                    )
                } else {
                    ConsentHelper.updateConsent(this)
                }
            }
        }

        // The main UI is drawn whether or not the consent dialog is up.
        MainUi(state)
    }


    /**
     * Lays out the scrollable home column: toolbar, start button, message card, feature cards and
     * an optional promo. The loading overlay is emitted after the column, so it draws on top of
     * it.
     */
    @Composable
    private fun MainUi(state: HomeActivityState) {
        Box {
            Column(
                modifier = Modifier
                    .background(MaterialTheme.colors.background)
                    .verticalScroll(rememberScrollState())
                    .fillMaxSize()
                    .padding(horizontal = 24.dp, vertical = 24.dp)
            ) {
                ToolBar()
                Spacer(modifier = Modifier.height(32.dp))
                Box(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    contentAlignment = Alignment.Center
                ) {
                    StartButton(state.isAdblockerOn, state.buttonText)
                }
                Spacer(modifier = Modifier.height(16.dp))
                MessageCard(state)
                Spacer(modifier = Modifier.height(10.dp))
                Features(state)
                Spacer(modifier = Modifier.height(10.dp))
                // The promo is composed only while promotionData.isActive() holds. Its continue
                // action reads installPackage from uiState.value at tap time, not from the state
                // captured in this composition.
                if (state.promotionData.isActive()) {
                    AntivirusPromo(promotionData = state.promotionData, onContinue = {
                        openPlayStore(viewModel.uiState.value.promotionData.installPackage)
                    })
                }
            }
        }

        // While isLoading is true, a half-transparent black layer covers the screen. Its empty
        // clickable consumes taps so nothing underneath can be pressed. loadingMessage is a string
        // resource id resolved with getString.
        if (state.isLoading) {
            // Dims the screen and swallows clicks while loading
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f))
                    .clickable { }
            ) {
                CustomLoader(
                    modifier = Modifier.align(Alignment.Center),
                    loadingMessage = getString(state.loadingMessage)
                )
            }
        }
    }

    /**
     * Shows exactly one card, in priority order: killed by OS, then private DNS while the blocker
     * is on, then the normal message. For example, isClosedByOs=false, isPrivateDns=true and
     * isAdblockerOn=false gives NormalMessage, because the DNS card also needs the blocker on.
     */
    @Composable
    private fun MessageCard(state: HomeActivityState) {
        if (state.isClosedByOs) {
            // Every branch wraps its card in AnimatedView with the same arguments, so the cards
            // differ only in content.
            AnimatedView(true, inTime = 400) {
                ErrorMessage()
            }
        } else if (state.isPrivateDns && state.isAdblockerOn) {

            AnimatedView(true, inTime = 400) {
                PrivateDns()
            }

        } else {

            AnimatedView(true, inTime = 400) {
                NormalMessage(state.message)
            }
        }
    }

    /**
     * Card with the view model's message and a title that ends in an underlined "Allow
     * background". A tap opens a vendor power-usage screen only when Build.MANUFACTURER equals the
     * literal, ignoring case; on other devices the tap does nothing.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun NormalMessage(message: String) {

        val title = buildAnnotatedString {
            append(stringResource(R.string.msg_app_killed_oppo))
            withStyle(
                SpanStyle(
                    color = MaterialTheme.colors.primary,
                    textDecoration = TextDecoration.Underline
                )
            ) {
                append("Allow background")
            }
        }

        val context = LocalContext.current
        Card(
            onClick = {
                if (Build.MANUFACTURER
                        .equals("oppo", ignoreCase = true)
                ) {
                    // Targets an explicit component in a vendor package; the intent has no action,
                    // so only that exact activity can receive it.
                    Intent().also {

                        it.component = ComponentName(
                            "com.coloros.oppoguardelf",
                            "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity"
                        )
                        context.startActivity(it)
                    }

                }
            },
            modifier = Modifier
                .padding(16.dp)
                .wrapContentHeight(),
            shape = MaterialTheme.shapes.medium,
            contentColor = MaterialTheme.colors.onSurface,
            elevation = getSdp(2)
        ) {
            // Padding comes from getSdp; the view model's message goes above the link-styled
            // title.
            Column(modifier = Modifier.padding(getSdp(18))) {
                Text(text = message)
                Text(text = title)
            }
        }
    }


    /**
     * Grid of feature cards in rows. Row one holds the filter or blocked-URLs card and
     * Applications, row two holds YouTube and Settings, and a third row with Go Premium appears
     * only for non-premium users. Each card in a row takes weight 0.5f, so two cards split the
     * width evenly.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun Features(
        state: HomeActivityState,
    ) {

        // Card height and width are scaled through getSdp instead of fixed dp, so they follow the
        // same scaling as the rest of the screen.
        val cardHeight = getSdp(70)
        val cardWidth = getSdp(110)
        val context = LocalContext.current

        Column(
            modifier = Modifier.background(MaterialTheme.colors.background)
        ) {
            Row(
                modifier = Modifier
                    .background(MaterialTheme.colors.background)
                    .wrapContentHeight()
                    .align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null blockedUrlCount selects the import card; any non-null count, even 0,
                // selects the card that shows the number and opens NetworkLogsActivity.
                if (state.blockedUrlCount == null) {
                    Card(
                        onClick = {
                        },
                        modifier = Modifier
                            .padding(16.dp)
                            .height(cardHeight)
                            .clickable { }
                            .align(Alignment.CenterVertically)
                            .weight(0.5f),
                        shape = MaterialTheme.shapes.medium,
                        contentColor = MaterialTheme.colors.onSurface,
                        elevation = getSdp(2)
                    ) {
                        Text(text = "Import Filter List")
                    }
                } else {
                    Card(
                        onClick = {
                            startActivity(Intent(this@HomeActivity, NetworkLogsActivity::class.java))
                        },
                        modifier = Modifier
                            .padding(16.dp)
                            .height(cardHeight)
                            .clickable { }
                            .align(Alignment.CenterVertically)
                            .weight(0.5f),
                        shape = MaterialTheme.shapes.medium,
                        contentColor = MaterialTheme.colors.onSurface,
                        elevation = getSdp(2)
                    ) {
                        Column {
                            Text(text = "View Blocked Urls")
                            Text(text = state.blockedUrlCount.toString())
                        }
                    }
                }

                // Uses the non-clickable Card overload, so the tap that opens ActivityAppsList
                // comes from the clickable modifier.
                Card(
                    modifier = Modifier
                        .padding(16.dp)
                        .height(cardHeight)
                        .align(Alignment.CenterVertically)
                        .clickable {
                            startActivity(
                                Intent(
                                    context,
                                    ActivityAppsList::class.java
                                )
                            )
                        }
                        .weight(0.5f),
                    shape = MaterialTheme.shapes.medium,
                    contentColor = MaterialTheme.colors.accentColor,
                    elevation = getSdp(2)
                ) {
                    Text(text = "Applications")
                }
            }

            Row(
                modifier = Modifier
                    .background(MaterialTheme.colors.background)
                    .wrapContentHeight()
                    .align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Runs on every composition of this row, so the line repeats each time the state
                // recomposes Features.
                LLog.i(TAG, if (state.showYt) "yt is visible" else "Yt not visible")

                Card(
                    onClick = {
                    },
                    modifier = Modifier
                        .padding(16.dp)
                        .height(cardHeight)
                        .clickable { }
                        .align(Alignment.CenterVertically)
                        .weight(0.5f),
                    shape = MaterialTheme.shapes.medium,
                    contentColor = MaterialTheme.colors.onSurface,
                    elevation = getSdp(2)
                ) {
                    Text(text = "Youtube Ad Blocker")
                }

                Card(
                    onClick = {
                        startActivity(Intent(context, SettingActivity::class.java))
                    },
                    modifier = Modifier
                        .padding(16.dp)
                        .height(cardHeight)
                        .clickable { }
                        .align(Alignment.CenterVertically)
                        .weight(0.5f),
                    shape = MaterialTheme.shapes.medium,
                    contentColor = MaterialTheme.colors.onSurface,
                    elevation = getSdp(2)
                ) {
                    Text(text = "Settings")
                }
            }

            // isPremiumUser true drops the whole third row, so premium users see only four cards.
            if (!state.isPremiumUser) {
                Row(
                    modifier = Modifier
                        .background(MaterialTheme.colors.background)
                        .wrapContentHeight()
                        .align(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Card(
                        modifier = Modifier
                            .padding(16.dp)
                            .width(cardWidth)
                            .height(cardHeight)
                            .align(Alignment.CenterVertically)
                            .weight(0.5f)
                            .clickable {
                                startActivity(Intent(context, PemiumActivity::class.java))
                            },
                        shape = MaterialTheme.shapes.medium,
                        contentColor = MaterialTheme.colors.accentColor,
                        elevation = getSdp(2)
                    ) {
                        Text(text = "Go Premium")
                    }
                }
            }

        }
    }

    /**
     * Circular start/stop control. The label comes from buttonText, and the border brush switches
     * with isOn between the longer gradient and the short one. While on, a looping progress ring
     * is drawn first in the same Box, so the card sits over it.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun StartButton(
        isOn: Boolean,
        buttonText: String
    ) {


        // Multi-stop gradient used for the circle's border while the blocker is on.
        val shader: Brush = Brush.horizontalGradient(
            colors =
                listOf(
                    Color(0xFF2AF598), Color(0xFF22E4AC), Color(0xFF1BD7BB),
                    Color(0xFF14C9CB), Color(0xFF0FBED8), Color(0xFF08B3E5),
                )
        )
        // Two-stop gradient used for the border while the blocker is off.
        val startButtonBg: Brush = Brush.horizontalGradient(
            colors =
                listOf(Color(0xFF2AF598), Color(0xFF22E4AC))
        )

        Box {
            if (isOn) {
                Box(contentAlignment = Alignment.Center) {
                    // Composed only while isOn is true, so the ring disappears as soon as uiState
                    // reports the blocker off.
                    DeterminateProgressView(
                        strokeWidth = getSdp(4),
                        outerPadding = getSdp(10),
                        progress = 100f,
                        animationDirection = AnimationDirection.RIGHT,
                        isInfinite = true,
                        startAngle = 0,
                        delay = 0,
                        size = getSdp(70),
                        animation = true
                    )
                }
            }

            // The outer Box, the Card and the inner Row each dispatch VpnStateChange; only the
            // Card's onClick also logs start_stop_click with the current isOn.
            Box(
                modifier = Modifier
                    .clickable(onClick = {
                        viewModel.handleAction(HomeActivityAction.VpnStateChange(this@HomeActivity))
                    })
            ) {
                Card(
                    onClick = {
                        remoteEvent.logEvent("start_stop_click", bundleOf("is_on" to isOn))
                        viewModel.handleAction(HomeActivityAction.VpnStateChange(this@HomeActivity))
                    },
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .clip(CircleShape)
                        .shadow(0.dp, CircleShape)
                        .border(getSdp(2), if (isOn) shader else startButtonBg, CircleShape)
                        .size(getSdp(140))
                        .background(MaterialTheme.colors.accentColor)
                        .clickable { },
                    shape = CircleShape,
                    elevation = 4.dp
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable {
                                viewModel.handleAction(HomeActivityAction.VpnStateChange(this@HomeActivity))
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Text colour is fixed, not taken from the theme.
                        Text(
                            text = buttonText,
                            color = Color(0xFF22E4AC),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.h6
                        )
                    }
                }
            }
        }
    }

    /**
     * Top bar with the app name on the left and a FAQ link aligned to the end that opens
     * FaqActivity.
     */
    @Composable
    private fun ToolBar() {
        val context = LocalContext.current
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp)
        ) {
            Text(
                text = stringResource(id = R.string.app_name),
                color = MaterialTheme.colors.onBackground,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.h6
            )
            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = "FAQ",
                    modifier = Modifier
                        .clickable {
                            startActivity(Intent(this@HomeActivity, FaqActivity::class.java))
                        },
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.subtitle1
                )
            }
        }
    }


    /**
     * Builds the exit confirmation from layout_exit, loads the exit banner into its banner_footer
     * frame and shows it as an AlertDialog. Exit cancels the dialog and finishes the activity;
     * Cancel only closes the dialog.
     */
    private fun showExitMessage() {
        val view: View =
            LayoutInflater.from(this).inflate(R.layout.layout_exit, null, false)

        showExitBannerAds(
            view.findViewById<FrameLayout>(R.id.banner_footer),
            AdConst.BANNER_EXIT
        )

        val exitBtn: Button? = view.findViewById(R.id.synth_exit)
        val cancelBtn: Button? = view.findViewById(R.id.synth_cancel)

        // setCancelable(true) lets the back key close the dialog, while
        // setCanceledOnTouchOutside(false) below keeps taps outside from closing it.
        val mBuilder: AlertDialog.Builder =
            AlertDialog.Builder(this, R.style.Alert).setView(view).setCancelable(true)

        val mAlertDialog = mBuilder.create()

        // The decor background is cleared both before and after show(), so the dialog frame stays
        // transparent once the window is displayed.
        mAlertDialog.window?.decorView
            ?.setBackgroundColor(android.graphics.Color.TRANSPARENT)

        mAlertDialog.setCanceledOnTouchOutside(false)
        mAlertDialog.show()
        mAlertDialog.window?.decorView
            ?.setBackgroundColor(android.graphics.Color.TRANSPARENT)

        // The !! calls assume layout_exit contains both button ids; if either is missing, a
        // NullPointerException is thrown here after the dialog is already visible.
        exitBtn!!.setOnClickListener {
            mAlertDialog.cancel()
            finish()
        }
        cancelBtn!!.setOnClickListener { mAlertDialog.cancel() }
    }

    /**
     * Shows the VPN permission sheet with type 2. Codes 1 and 3 have their own branches in
     * onPermissionAction, so a result reported with this type takes the VPN branch there.
     */
    fun showVpnDialog() {
        PermissionBottomSheet.getBottomSheet(
            title = R.string.vpn_permission,
            iconId = R.drawable.ic_baseline_vpn_key_24,
            subtext = R.string.msg_vpn,
            type = 2
        ).show(supportFragmentManager, TAG)
    }


    /**
     * Order matters here: the layout must exist before showBannerAds and findViewById, and prefs
     * and viewModel must be set before setContent because RootCompose reads viewModel.uiState on
     * first composition. The listener for bus events starts last, once the sheets it may show have
     * a fragment manager and a view model to talk to.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.i(TAG, "HomeActivity")
        setTheme(R.style.AppThemeAmberDarkNoActionBar)
        supportActionBar?.hide()
        setContentView(R.layout.ads_with_compose)
        showBannerAds("Home_Screen", AdConst.BANNER_HOME)
        prefs = PreferenceManager.getDefaultSharedPreferences(this@HomeActivity)
        viewModel = ViewModelProvider(this)[HomeActivityViewModel::class.java]
        // initData gets this activity before any UI is composed, so the first collected state
        // already reflects it.
        viewModel.initData(this@HomeActivity)
        checkForUpdate(false)
        // The consent flow runs only when the remote config flag "showGdprConsent" is true; its
        // completion callback is empty.
        if (FirebaseRemoteConfig.getInstance().getBoolean("showGdprConsent")) {
            ConsentHelper.obtainConsentAndShow(this@HomeActivity) { }
        }
        // The !! requires ads_with_compose to contain compose_view; otherwise onCreate throws.
        findViewById<ComposeView>(R.id.compose_view)!!.setContent {
            AppTheme {
                RootCompose()
            }
        }

        // The background sheet appears while CommonUtils reports the permission is needed and
        // "ask_bg_permission" is not false (it defaults to true). Allowing it in
        // onPermissionAction clears the flag, so after acceptance the sheet stops showing, while a
        // decline leaves the flag set and the sheet comes back on the next onCreate.
        if (CommonUtils.requireRunInBgPermission() && CustomPreferenceManager.getBooleanPref(
                "ask_bg_permission",
                true
            )
        ) {
            PermissionBottomSheet.getBottomSheet(
                title = R.string.background_permission,
                iconId = R.drawable.baseline_flip_to_back_24,
                subtext = R.string.background_permission_sub,
                type = 3
            ).show(supportFragmentManager, "HomeActivityViewModel")

        }
        // launchWhenStarted inside listenForEvents pauses collection whenever the activity drops
        // below STARTED.
        listenForEvents()
    }

    /**
     * After notification permission is granted, the sinkhole service is reloaded with a reason
     * string naming this callback.
     */
    override fun onNotificationPermissionGiven() {
        super.onNotificationPermissionGiven()
        LLog.i(TAG, "onNotificationPermissionGiven")
        ServiceSinkhole.reload(
            "onNotificationPermissionGiven",
            this@HomeActivity, false
        )
        LLog.i(TAG, "given")
    }

    /**
     * Ads are destroyed on every pause, while onResume shown here does not reload them.
     */
    override fun onPause() {
        super.onPause()
        destroyAds()
        LLog.remove("IronSourceAds", "Home onPause")


    }

    /**
     * Routes a sheet result by requestCode: 1 is notifications, 3 is background running, and
     * everything else, including null and 2, is treated as the VPN permission.
     */
    override fun onPermissionAction(isAllowed: Boolean, requestCode: Int?) {

        when (requestCode) {
            1 -> {
                // notification permission
                if (isAllowed) {
                    // User agreed in the sheet, so the system notification permission is requested
                    // next.
                    askNotificationPermission()
                } else {

                    LToast.showShort(
                        R.string.notification_off
                    )
                }
            }

            3 -> {
                if (isAllowed) {
                    // The flag is cleared before the system screen opens, so the sheet is not
                    // offered again even if the user backs out of that screen.
                    CustomPreferenceManager.setPref("ask_bg_permission", false)
                    CommonUtils.askRunInBgPermission(this@HomeActivity)
                } else {
                    LToast.showShort(
                        R.string.bg_permission_disabled
                    )
                }
            }

            // vpn Permission
            else -> {
                if (isAllowed) {
                    // VpnService.prepare returns an Intent when the user still has to consent and
                    // null when consent already exists. With null, the state change goes straight
                    // to the view model; otherwise resultLauncher handles the answer.
                    val intent: Intent? = VpnService.prepare(this@HomeActivity)
                    if (intent != null) {
                        resultLauncher.launch(intent)
                    } else {
                        viewModel.handleAction(HomeActivityAction.VpnStateChange(this@HomeActivity))
                    }
                } else {
                    // Declining the sheet only removes the loader; no VPN change is requested.
                    viewModel.handleAction(HomeActivityAction.HideLoader.INSTANCE)
                }

            }

        }
    }


    override fun onResume() {
        super.onResume()
        LLog.remove("IronSourceAds", "Home onResume")
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the counter begins at 0 each time the screen comes back into
        // view.
        backPressCount = 0
        LLog.remove("IronSourceAds", "Home onStart")
    }


    override fun onStop() {
        super.onStop()
        LLog.remove("IronSourceAds", "Home onStop")
    }


    /**
     * super is not called, so back never closes the activity directly; only the Exit button in the
     * dialog finishes it.
     */
    override fun onBackPressed() {
        showExitMessage()
    }

    /**
     * Collects HomeEventBus.events on lifecycleScope and maps each event to UI. launchWhenStarted
     * suspends collection while the activity is below STARTED, and the scope cancels it when the
     * activity is destroyed.
     */
    private fun listenForEvents() {
        lifecycleScope.launchWhenStarted {
            HomeEventBus
                .events
                .collect { value ->
                    when (value) {
                        is HomeEvent.ShowVpnPermission -> {
                            showVpnDialog()
                        }
                        // false is passed through to showRatingDialog.
                        HomeEvent.AskForRating -> {
                            showRatingDialog(false)
                        }
                        // StartVpn is only logged here; no UI change follows.
                        HomeEvent.StartVpn -> {
                            LLog.i("HomeActivity", "Start VPN EVENT")
                        }
                        HomeEvent.BatteryOptimization -> {
                        }
                        is HomeEvent.Error -> {
                            // Shows an ErrorBottomSheet built from the event's message id and
                            // error type, tagged "HomeActivity".
                            ErrorBottomSheet
                                    .getBottomSheet(value.messageId, value.errorType)
                                    .show(supportFragmentManager, "HomeActivity")
                        }
                        is HomeEvent.CheckNotification -> {
                            // The permission sheet is skipped while the rating prompt may be shown
                            if (!hasNotificationPermission()) {
                                // Example: with the permission missing and canShowRating returning
                                // true, nothing is shown for this event. A sheet shown here uses
                                // code 1, so its answer reaches the notification branch of
                                // onPermissionAction.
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
}
