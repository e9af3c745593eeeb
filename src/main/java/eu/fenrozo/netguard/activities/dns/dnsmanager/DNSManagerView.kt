/*
 * Renders a screen for picking a DNS server from a list held in a view model. On first composition
 * it calls the view model's init with the device's default DNS from Util. Everything drawn
 * afterwards comes from a single uiState snapshot: a status header, an optional loading overlay, a
 * banner for non-premium users, and one card per DNS entry. Tapping a card's Select button sends a
 * Connect action back through handleActions, and the screen redraws when the view model emits new
 * state. The view model is also handed to Toaster.
 */
package eu.fenrozo.netguard.activities.dns.dnsmanager

import ColoredContainer
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import apptheme.AppTheme
import apptheme.connectedColor
import apptheme.disconnectedColor
import apptheme.noteColor
import apptext.noteStyle
import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.Util
import eu.fenrozo.netguard.compose.components.AsyncImageView
import eu.fenrozo.netguard.compose.components.CustomLoader
import eu.fenrozo.netguard.compose.components.Toaster
import eu.fenrozo.netguard.compose.theme.sdp

@Composable
fun DNSManagerView(viewModel: DNSManagerViewModel) {

    val context = LocalContext.current

    // LaunchedEffect keyed on Unit runs init once when the view enters composition, not on each
    // recomposition caused by uiState changes. It runs again only if the view leaves composition
    // and comes back.
    LaunchedEffect(Unit) {
        viewModel.init(Util.getDefaultDNS(context))
    }

    // Each emission from the state flow recomposes this function, and every child below reads from
    // this one snapshot.
    val uiState by viewModel.uiState.collectAsState()
    Toaster(viewModel)
    AppTheme {
        Scaffold { pad ->
            Column {

                // Only the header gets the Scaffold's inner padding; the ad and the list below use
                // their own padding.
                StatsDataView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(pad)
                        .height(150.sdp),
                    uiState
                )

                // Show loading overlay when loading
                if (uiState.isLoading) {
                    // The box fills the space it is given with a half-transparent black layer. The
                    // empty clickable consumes taps that land on the box's bounds.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Black.copy(alpha = 0.5f))
                            .clickable { }
                    ) {
                        // loadingMessage is a string resource id, so it is resolved here with
                        // stringResource rather than shown as raw text.
                        CustomLoader(
                            modifier = Modifier.align(Alignment.Center),
                            message = stringResource(uiState.loadingMessage)
                        )
                    }
                }

                // The banner is shown only while isPremiumUser is false, and it animates in or out
                // when that flag flips.
                AnimatedVisibility(
                    !(uiState.isPremiumUser)
                ) {
                    AdViewComposable(adUnitId = "Banner_Mediation_Home")
                }

                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(8.sdp)
                ) {
                    // Rows are produced by index and count with no key, so Compose tracks each row
                    // by its position in dnsList.
                    items(count = uiState.dnsList.size) { index ->
                        val row = uiState.dnsList[index]

                        // A row counts as connected when its id equals currentSelected.id.
                        // hideContent is true only for a premium row shown to a non-premium user;
                        // for example premium = true and isPremiumUser = false gives true. The
                        // Connect callback is passed for every row, premium or not.
                        DnsItem(
                            url = row.iconUrl,
                            name = row.name,
                            isConnected = (uiState.currentSelected.id == row.id),
                            hideContent = row.premium && !uiState.isPremiumUser,
                            isVpnOn = uiState.vpnOn,
                            onClick = {
                                viewModel.handleActions(DnsManagerActions.Connect(row))
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one DNS entry as a card. The card's own onClick is empty, so only the Select button calls
 * onClick.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun DnsItem(
    url: String,
    name: String,
    isConnected: Boolean,
    hideContent: Boolean,
    isVpnOn: Boolean,
    onClick: () -> Unit
) {
    // The selected row gets a 2 dp border in the primary color. Every other row gets a 0 dp gray
    // stroke, which draws no visible line.
    Card(
        onClick = {},
        modifier = Modifier
            .padding(vertical = 12.sdp)
            .height(40.sdp),
        border = if (isConnected)
            BorderStroke(2.dp, MaterialTheme.colors.primary)
        else BorderStroke(0.dp, Color.Gray)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.sdp, 0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImageView(url = url, modifier = Modifier.size(16.sdp))
            Spacer(modifier = Modifier.width(8.sdp))
            Text(
                name,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.onBackground)
            )
            // This is the only weighted child of the outer Row, so it takes all the width left
            // after the icon and the name. Arrangement.End then pushes the crown and the status to
            // the right edge. Its empty clickable consumes taps in that area.
            Row(
                modifier = Modifier
                    .weight(0.3f)
                    .clickable {},
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A crown marks entries that are premium while the user is not.
                if (hideContent) {
                    Image(
                        painterResource(id = R.drawable.crown),
                        contentDescription = "",
                        modifier = Modifier.size(8.sdp)
                    )
                    Spacer(modifier = Modifier.width(8.sdp))
                }
                // The selected row shows a label instead of a button: "Connected" while the VPN is
                // on and "Selected" otherwise. Only unselected rows offer a Select button.
                if (isConnected) {
                    Text(
                        text = if (isVpnOn) "Connected" else "Selected",
                        style = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.primary)
                    )
                } else {
                    OutlinedButton(
                        onClick = { onClick() },
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(horizontal = 4.sdp),
                        shape = RoundedCornerShape(20),
                        border = BorderStroke(1.dp, Color.Gray),
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colors.primary),
                        contentPadding = PaddingValues(horizontal = 8.sdp, vertical = 4.sdp)
                    ) {
                        Text("Select")
                    }
                }
            }
        }
    }
}

/**
 * Header that summarizes the VPN status and the details of the current selection, all taken from
 * the state passed in.
 */
@Composable
private fun StatsDataView(modifier: Modifier, state: DnsManagerState) {
    ColoredContainer(modifier, MaterialTheme.colors.onSurface) {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Both the label and its color depend on vpnOn, so the text and the connected or
                // disconnected color always change together.
                Text(
                    text = if (state.vpnOn) stringResource(R.string.connected) else stringResource(R.string.not_connected),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6.copy(
                        color = if (state.vpnOn) MaterialTheme.colors.connectedColor
                        else MaterialTheme.colors.disconnectedColor
                    )
                )
                Spacer(modifier = Modifier.height(12.sdp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The icon and name come from currentSelected, so the header follows whichever
                    // entry the view model last marked as selected.
                    AsyncImageView(
                        url = state.currentSelected.iconUrl,
                        modifier = Modifier.size(24.sdp)
                    )
                    Spacer(modifier = Modifier.width(8.sdp))
                    Text(
                        text = state.currentSelected.name,
                        style = MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.onSurface)
                    )
                }
                Spacer(modifier = Modifier.height(12.sdp))
                // The server addresses are inserted as the strings held in currentSelected, with
                // no formatting or validation here.
                Text(
                    text = "DNS 1 : ${state.currentSelected.dns1}",
                    style = MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.onSurface)
                )
                Spacer(modifier = Modifier.height(8.sdp))
                Text(
                    text = "DNS 2 :  ${state.currentSelected.dns2}",
                    style = MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.onSurface)
                )
                Spacer(modifier = Modifier.height(16.sdp))
                // The note is a fixed string resource, drawn underlined in the note style and
                // color.
                Text(
                    text = stringResource(id = R.string.dns_manager_note),
                    textDecoration = TextDecoration.Underline,
                    style = MaterialTheme.typography.noteStyle.copy(color = MaterialTheme.colors.noteColor)
                )
            }
        }
    }
}
