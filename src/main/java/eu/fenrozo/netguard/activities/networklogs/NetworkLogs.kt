/*
 * Renders the network log screen as a toolbar, a three-tab row and the body of the selected tab,
 * all reading from NetworkLogViewModel.uiState and changing it only by dispatching NwLogActions
 * through handleAction. The selected tab index is local state in NetworkLogsScreen and is passed
 * to Toolbar, so the title, the sort icon and the target of the delete icon follow the current
 * tab. The Logs and Allowed tabs use pull-to-refresh, each bound to its own refreshing flag in the
 * state. The logs list also asks for more entries near its end while hasMoreLogs is set. Rows in
 * both of those tabs share LogsItem, which gets prebuilt click lambdas for expand, copy, block or
 * allow, and lookup, so the card itself only picks icons, colors and labels.
 */
package eu.fenrozo.netguard.activities.networklogs

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.compose.components.CircularView
import eu.fenrozo.netguard.compose.components.CustomLoader
import eu.fenrozo.netguard.compose.components.InfiniteListHandler
import eu.fenrozo.netguard.compose.components.TextField
import eu.fenrozo.netguard.compose.components.Toaster
import eu.fenrozo.netguard.compose.theme.sdp
import eu.fenrozo.netguard.utils.DateUtil
import eu.fenrozo.netguard.utils.LLog
import palette.cardBackground
import palette.secondaryText
import typescale.small

/**
 * navActions is only invoked from the toolbar back arrow. The tab index is held with remember, so
 * it survives recomposition but starts again at 0 whenever the screen enters composition anew.
 */
@Composable
fun NetworkLogsScreen(viewModel: NetworkLogViewModel, navActions: () -> Unit) {

    Toaster(viewModel)

    // State for selected tab
    var selectedTabIndex by remember { mutableStateOf(0) }

    // The effect is keyed on the tab index, so it runs once on first composition and again on each
    // tab change. With index 0 neither branch matches, so opening the screen or going back to Logs
    // dispatches nothing from here. Every switch to Allowed (1) or Custom (2) refreshes that tab's
    // list.
    LaunchedEffect(selectedTabIndex) {
        if (selectedTabIndex == 1) {
            LLog.i("LogsTab", "forEachIndexed")
            viewModel.handleAction(NwLogActions.RefreshAllowedUrl.INSTANCE)
        } else if (selectedTabIndex == 2) {
            LLog.i("LogsTab", "forEachIndexed")
            viewModel.handleAction(NwLogActions.RefreshCustomUrl.INSTANCE)
        }

    }

    // These titles must stay index-aligned with the when in the body Box, getPageTitle, the
    // Toolbar delete mapping and the LaunchedEffect above, all of which use 0 for Logs, 1 for
    // Allowed and 2 for Custom.
    val tabData = listOf("Logs", "Allowed", "Custom")

    // The sheet exists only while showSortOption is true. Dismissing it by swipe or scrim tap
    // dispatches ToggleBottomSheet(false), so closing depends on that action clearing the flag.
    AnimatedVisibility(visible = viewModel.uiState.value.showSortOption) {
        BottomSheetSortType(viewModel) {
            viewModel.handleAction(NwLogActions.ToggleBottomSheet(false))
        }
    }

    Column {
        // weight(1f) lets this inner column take all the height left in the outer Column.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
        ) {
            Toolbar(tabIndex = selectedTabIndex, viewModel = viewModel, navActions = navActions)
            TabRow(
                selectedTabIndex = selectedTabIndex,
                modifier = Modifier.padding(bottom = 4.sdp),
                backgroundColor = MaterialTheme.colors.surface,
                divider = {}
            ) {
                tabData.forEachIndexed { index, title ->
                    val isSelected = selectedTabIndex == index
                    val color = if (isSelected) {
                        MaterialTheme.colors.primary
                    } else {
                        MaterialTheme.colors.onSurface
                    }
                    // computed but not applied to the tab
                    val indicatorColor = if (isSelected) {
                        MaterialTheme.colors.primary
                    } else {
                        Color.Transparent
                    }
                    // scale animates between 1.0 and 1.2 over 300 ms as a tab gains or loses
                    // selection. It is applied through graphicsLayer, so it changes only drawing,
                    // not the tab's measured size in the TabRow.
                    val scale by animateFloatAsState(
                        targetValue = if (isSelected) 1.2f else 1.0f,
                        animationSpec = tween(300)
                    )
                    Tab(
                        selected = isSelected,
                        onClick = { selectedTabIndex = index },
                        modifier = Modifier
                            .clickable { selectedTabIndex = index }
                            .padding(horizontal = 4.dp, vertical = 8.dp)
                            .graphicsLayer(scaleX = scale, scaleY = scale),
                        text = {
                            Text(
                                text = title,
                                color = color
                            )
                        }
                    )
                }

            }

            Box(modifier = Modifier.fillMaxSize()) {
                // Only the tab row sets the index, and it only uses 0 to 2. Any other value would
                // leave the body empty.
                when (selectedTabIndex) {
                    0 -> LogsTab(viewModel)
                    1 -> AllowedUrlTab(viewModel)
                    2 -> CustomBlockTab(viewModel)
                }
            }
        }
    }

}

/**
 * The list, the flags and the empty or loading states are all read from uiState.value at
 * composition time. Nothing is cached here apart from the scroll state.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun LogsTab(viewModel: NetworkLogViewModel) {
    val logs = viewModel.uiState.value.nwLog
    val lazyListState = rememberLazyListState()

    // The refreshing flag comes from logScreenRefreshing. A pull dispatches RefreshLogUrl, and the
    // indicator stays until that flag turns false in the state.
    val pullRefreshState = rememberPullRefreshState(
        viewModel.uiState.value.logScreenRefreshing,
        { viewModel.handleAction(NwLogActions.RefreshLogUrl.INSTANCE) })

    // The callback checks hasMoreLogs itself, so OnEndReached is only dispatched while more pages
    // are expected, however often the handler calls it.
    InfiniteListHandler(lazyListState) {
        LLog.i("LogsTab", "Load more")
        if (viewModel.uiState.value.hasMoreLogs) {
            viewModel.handleAction(NwLogActions.OnEndReached.INSTANCE)
        }
    }

    Box(modifier = Modifier
        .fillMaxSize()
        .pullRefresh(pullRefreshState)) {
        // There are three cases. When the list is empty and idle, a message appears whose text
        // depends on isLogsEnabled. When it is empty and refreshing, the full-screen loader
        // appears. With entries present, neither shows, and a refresh shows only the pull
        // indicator.
        if (logs.isEmpty() && !viewModel.uiState.value.logScreenRefreshing) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = if (viewModel.uiState.value.isLogsEnabled) "No Logs to show" else
                        "Log is disabled in setting. Please enable it to start network log",
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.subtitle1.copy(color = MaterialTheme.colors.onSurface)
                )
            }
        }

        if (logs.isEmpty() && viewModel.uiState.value.logScreenRefreshing) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ContentLoading()
            }
        }


        // As a later child of the Box, the list draws above the empty-state boxes. When it has no
        // items it shows nothing over them.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyListState
        ) {

            // Items have no keys, so each row is tied to its position. ExpandLogOptions carries
            // the row's entry itself, which the view model finds by equality.
            items(logs.size) {
                val item = logs[it]
                // The second argument is !isAllowed. An entry with isAllowed false therefore
                // renders as blocked, with the error color and the block icon, and offers Allow.
                LogsItem(
                    item.logsEntity.url,
                    !item.logsEntity.isAllowed,
                    item.isExpande,
                    viewModel,
                    item.formattedDate,
                    ExpandLogOptionsAction(viewModel, item)
                )
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            // The indicator is the last child, so it draws above the list at the top center.
            PullRefreshIndicator(
                refreshing = viewModel.uiState.value.logScreenRefreshing,
                state = pullRefreshState
            )
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun AllowedUrlTab(viewModel: NetworkLogViewModel) {
    // uiState is read once into a local, and the flags below reread viewModel.uiState.value.
    // Within one composition both refer to the same state value.
    val uiState = viewModel.uiState.value
    val logs = uiState.allowedUrls

    // A pull dispatches RefreshAllowedUrl, the same action the tab switch in NetworkLogsScreen
    // sends.
    val pullRefreshState = rememberPullRefreshState(
        viewModel.uiState.value.allowScreenRefreshing,
        {
            LLog.i("LogsTab", "allowScreenRefreshing")
            viewModel.handleAction(NwLogActions.RefreshAllowedUrl.INSTANCE)
        })

    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState),
    ) {
        // The empty message uses the same isLogsEnabled switch as the Logs tab, although this list
        // holds allowed urls.
        if (logs.isEmpty() && !uiState.allowScreenRefreshing) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = if (viewModel.uiState.value.isLogsEnabled) "No Logs to show" else
                        "Log is disabled in setting. Please enable it to start network log",
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.subtitle1.copy(color = MaterialTheme.colors.onSurface)
                )
            }
        }

        // Unlike LogsTab, the loader here depends on allowScreenRefreshing alone, so it is
        // composed whether or not rows exist.
        if (uiState.allowScreenRefreshing) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ContentLoading()
            }
        }

        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // The header is always item 0, so list positions run one ahead of indices into logs.
            // For example, logs[0] is the second item.
            item {
                Row(modifier = Modifier.padding(start = 12.sdp)) {
                    Text(
                        text = "Subscribe Currently used Url & Trackers",
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.subtitle1.copy(color = MaterialTheme.colors.onSurface)
                    )
                }
            }
            // Each row shows the url, the expanded state and the time of logs[index], with an
            // expand action bound to that same index.
            items(logs.size) { index ->
                LogsItem(
                    logs[index].allowedUrlEntity.url,
                    false,
                    logs[index].isExpande,
                    viewModel,
                    logs[index].formattedDate,
                    ExpandAllowedUrlAction(viewModel, logs, index)
                )
            }

        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            PullRefreshIndicator(
                refreshing = viewModel.uiState.value.allowScreenRefreshing,
                state = pullRefreshState
            )
        }
    }
}

/**
 * A full-size scrim at 50% black with a centered loader. Callers wrap it in a centered Column, but
 * it fills the available size anyway.
 */
@Composable
private fun ContentLoading() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f))
            // swallows clicks so the content below stays untouched while loading
            .clickable { }
    ) {
        CustomLoader(
            modifier = Modifier.align(Alignment.Center),
            text = "Loading..."
        )
    }
}


/**
 * This tab has no pull-to-refresh or loader. Its list is refreshed only by the RefreshCustomUrl
 * dispatch when the tab is selected. All three sections are items of a single LazyColumn, so the
 * input row scrolls away with the list.
 */
@Composable
private fun CustomBlockTab(viewModel: NetworkLogViewModel) {
    val logs = viewModel.uiState.value.customBlockUrls
    LazyColumn(
        modifier = Modifier.padding(vertical = 8.sdp)
    ) {
        item {
            // Input row: a text field and an add button. Start and end padding scale with sdp,
            // the bottom padding is a fixed 12.dp.
            Row(
                Modifier.fillMaxWidth()
                    .padding(start = 12.sdp, end = 12.sdp, bottom = 12.dp),
            ) {
                // Text input takes most of the row, the add button the rest
                Box(modifier = Modifier.weight(0.8f)) {
                    // The field is controlled. It always shows customBlockTextField, and each edit
                    // goes to CustomBlockTextChangeHandler, so what is typed appears only once the
                    // state field changes.
                    TextField(
                        viewModel.uiState.value.customBlockTextField,
                        "Add domains to block. eg facebook.com",
                        CustomBlockTextChangeHandler(viewModel),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Uri,
                            imeAction = ImeAction.Done
                        )
                    )
                }
                Spacer(modifier = Modifier.width(12.sdp))
                // The add button does not pass the text itself. AddCustomUrlAction is built from
                // the view model alone, so whatever gets added must come from the state it holds.
                // The field and button share the row by weights 0.8 and 0.2 of the width left
                // after the 12.sdp spacer.
                Button(
                    onClick = AddCustomUrlAction(viewModel),
                    modifier = Modifier.wrapContentSize().weight(0.2f),
                    shape = RoundedCornerShape(20),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = MaterialTheme.colors.primary,
                    ),
                ) {
                    Text(
                        "Add",
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }
        // The count reads the same customBlockUrls list as the rows below. For example, three
        // entries show "Custom blocked Urls (3)".
        item {
            Row(modifier = Modifier.padding(start = 12.sdp)) {
                Text(
                    text = "Custom blocked Urls (${viewModel.uiState.value.customBlockUrls.size})",
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.subtitle1.copy(color = MaterialTheme.colors.onSurface)
                )
            }
        }
        // A column header using the same 0.8 and 0.2 weights as each CustomBlockItem. Its delete
        // icon is only a label and has no click handler.
        item {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.sdp, vertical = 8.sdp)
            ) {
                Text(
                    text = "Url",
                    modifier = Modifier.weight(0.8f),
                    style = MaterialTheme.typography.subtitle1.copy(color = MaterialTheme.colors.onSurface)
                )
                Icon(
                    imageVector = Icons.Filled.Delete,
                    contentDescription = "",
                    modifier = Modifier.weight(0.2f),
                    tint = MaterialTheme.colors.secondaryText
                )
            }
        }
        // The items have no keys, so each row is tied to its position. Deletion identifies the
        // entry by its entity, not by this index.
        items(logs.size) { index ->
            CustomBlockItem(logs[index], viewModel)
        }
    }
}

/**
 * One row of the custom block list: an initial in a circle, the url cut at two lines, the date and
 * a delete icon.
 */
@Composable
private fun CustomBlockItem(
    item: CustomBlockedUrlWrapper,
    viewModel: NetworkLogViewModel
) {
    Row(
        modifier = Modifier
            .padding(start = 12.sdp, end = 12.sdp, bottom = 24.sdp)
            .wrapContentHeight()
            .fillMaxWidth()
            .clickable { }
    ) {
        // The avatar letter is the first character of the url as stored, with its case kept. For
        // example, "facebook.com" gives "f".
        val urlInitial = item.customUrlEntity.url.substring(0, 1)

        CircularView(urlInitial)
        Spacer(modifier = Modifier.width(8.sdp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Column(modifier = Modifier.weight(0.8f)) {
                Text(
                    text = item.customUrlEntity.url,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.subtitle1.copy(color = MaterialTheme.colors.onSurface)
                )
                Spacer(modifier = Modifier.height(2.sdp))
                // The date is formatted from the raw time on every composition. The other tabs
                // receive an already formatted string in their wrappers.
                Text(
                    text = DateUtil.formatDate(item.customUrlEntity.time),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.small.copy(color = MaterialTheme.colors.secondaryText)
                )
                Spacer(modifier = Modifier.height(6.sdp))
            }
            // Deletion passes the row's whole entity to DeleteCustomUrl. The row disappears only
            // when customBlockUrls in the state no longer holds it.
            Icon(
                imageVector = Icons.Filled.Delete,
                contentDescription = "",
                tint = MaterialTheme.colors.secondaryText,
                modifier = Modifier
                    .weight(0.2f)
                    .clickable {
                        viewModel.handleAction(NwLogActions.DeleteCustomUrl(item.customUrlEntity))
                    }
            )
        }
    }
}

/**
 * This card is shared by the Logs and Allowed tabs and holds no state. isExpanded comes from the
 * caller, and onExpanded is the only way to change it. isBlocked selects both the status look and
 * the opposite action offered in the expanded row.
 */
@Composable
private fun LogsItem(
    title: String, isBlocked: Boolean, isExpanded: Boolean,
    viewModel: NetworkLogViewModel,
    time: String,
    onExpanded: () -> Unit,
) {
    // The context is captured here for the copy and lookup actions, which are built in composition
    // and run later on click.
    val context = LocalContext.current

    // For example, isBlocked true gives the error color and the block icon. false gives the
    // primary color and the shield icon.
    val color = if (isBlocked) {
        MaterialTheme.colors.error
    } else {
        MaterialTheme.colors.primary
    }


    val iconBlockAllow = if (isBlocked) {
        R.drawable.ic_baseline_block_24
    } else {
        R.drawable.ic_shield_allow
    }

    // The card and the column inside it both paint cardBackground, so the column's padding shows
    // the same color as the card.
    Card(
        colors = CardDefaults.cardColors(MaterialTheme.colors.cardBackground),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 8.dp)
    ) {
        Column(
            modifier = Modifier
                .background(MaterialTheme.colors.cardBackground)
                .padding(horizontal = 8.dp, vertical = 8.dp)
                .fillMaxWidth(),
        ) {
            // The time string is shown as given and aligned to the right, above the url line.
            Box(modifier = Modifier.align(Alignment.End)) {
                Text(
                    text = time,
                    style = MaterialTheme.typography.small.copy(color = MaterialTheme.colors.secondaryText)
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(iconBlockAllow),
                    contentDescription = "",
                    modifier = Modifier.size(20.sdp),
                    tint = color.copy(alpha = 0.7f)
                )
                Spacer(modifier = Modifier.width(8.sdp))
                Text(
                    text = title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.onSurface)
                )
            }
            Spacer(modifier = Modifier.height(4.sdp))
            // expand / collapse arrow drawables
            val expandIcon = if (isExpanded) 2131230906 else 2131230908
            Box(modifier = Modifier.align(Alignment.End)) {
                Icon(
                    painter = painterResource(expandIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.sdp)
                        .clickable {
                            onExpanded.invoke()
                        },
                    tint = MaterialTheme.colors.secondaryText
                )
            }
            // The action row is composed only while expanded, so collapsed cards build none of the
            // three actions' icons.
            if (isExpanded) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    // The offered action is the inverse of the row's status. A blocked row offers
                    // Allow with the shield icon, and an allowed row offers Block with the block
                    // icon. ToggleUrlAction receives the current isBlocked and the url, so the
                    // direction follows what the row shows.
                    val blockAllowIcon = if (isBlocked) {
                        R.drawable.ic_shield_allow
                    } else {
                        R.drawable.ic_baseline_block_24
                    }
                    // Copies the full url; the card itself may cut it at two lines.
                    ImageText(R.drawable.ic_copy_link, "Copy", CopyTitleAction(title, context))
                    ImageText(
                        blockAllowIcon,
                        if (isBlocked) {
                            "Allow"
                        } else {
                            "Block"
                        },
                        ToggleUrlAction(viewModel, isBlocked, title)
                    )
                    // Looks the full url up on robtex in a custom tab.
                    ImageText(
                        R.drawable.ic_baseline_info_24,
                        "Info",
                        OpenRobtexLookupAction(context, title)
                    )
                }
            }
        }
    }
}

/**
 * The current choice is read from logSortOption, and the radio marks only reflect that state. A
 * tap changes the mark only once the dispatched sort action updates logSortOption. An empty
 * dragHandle removes the default handle.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BottomSheetSortType(viewModel: NetworkLogViewModel, onDismiss: () -> Unit) {

    // The sheet state is remembered inside a composable that AnimatedVisibility removes when
    // hidden, so each opening starts with a fresh sheet state.
    val bottomState = rememberModalBottomSheetState()

    val sort = viewModel.uiState.value.logSortOption


    ModalBottomSheet(
        onDismissRequest = {
            onDismiss.invoke()
        },
        sheetState = bottomState,
        scrimColor = Color.Black.copy(alpha = 0.5f),
        containerColor = MaterialTheme.colors.surface,
        dragHandle = {},
    ) {
        LazyColumn(
            modifier = Modifier.padding(
                start = 12.sdp,
                end = 12.sdp,
                top = 12.sdp,
                bottom = 36.sdp
            )
        ) {
            // Three fixed items in the order time, blocked, allowed; each is marked selected only
            // while its sort type is the current one.
            item {
                SortOptionTypeItem(
                    stringResource(R.string.sub_sort_by_text),
                    stringResource(R.string.sort_by_text),
                    R.drawable.ic_time_selected,
                    sort == SortType.TIME,
                    SortTimeAction(viewModel)
                )
            }

            item {
                SortOptionTypeItem(
                    stringResource(R.string.sub_sort_by_blocked),
                    stringResource(R.string.sort_by_blocked),
                    R.drawable.ic_baseline_block_24,
                    sort == SortType.BLOCKED,
                    SortBlockedAction(viewModel)
                )
            }

            item {
                SortOptionTypeItem(
                    stringResource(R.string.sub_sort_by_allow),
                    stringResource(R.string.sort_by_allow),
                    R.drawable.ic_shield_allow,
                    sort == SortType.ALLOWED,
                    SortAllowedAction(viewModel)
                )
            }

        }
    }
}


/**
 * The whole column, icon and label, is the click target. The icon has a null description, so only
 * the label text describes the action.
 */
@Composable
private fun ImageText(id: Int, text: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .padding(vertical = 8.sdp)
            .clickable {
                onClick.invoke()
            }, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(id), contentDescription = null,
            modifier = Modifier.size(24.sdp),
            tint = MaterialTheme.colors.secondaryText,
        )
        Spacer(modifier = Modifier.height(4.sdp))
        Text(
            text = text,
            style = MaterialTheme.typography.small.copy(color = MaterialTheme.colors.secondaryText)
        )
    }
}

/**
 * The title comes from getPageTitle, and the sort icon appears only on tab 0. The delete icon maps
 * 0 to DeleteAllLogs, 1 to DeleteAllAllowed and 2 to DeleteAllBlocked, so the Custom tab clears
 * through DeleteAllBlocked. A tap dispatches at once, with no confirmation step on this side.
 */
@Composable
private fun Toolbar(
    tabIndex: Int,
    viewModel: NetworkLogViewModel,
    navActions: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.sdp, vertical = 8.sdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The back and title row and the icons row sit in one Box, aligned to start and end. They
        // share the same space and are kept apart only by that alignment.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.sdp, vertical = 8.sdp),
            contentAlignment = Alignment.CenterStart
        ) {
            Row(modifier = Modifier.align(Alignment.CenterStart)) {
                Icon(
                    imageVector = Icons.Filled.ArrowBack, contentDescription = "back",
                    modifier = Modifier
                        .size(24.sdp)
                        .clickable {
                            navActions.invoke()
                        },
                    tint = MaterialTheme.colors.secondaryText
                )
                Spacer(modifier = Modifier.width(12.sdp))

                Text(
                    text = getPageTitle(tabIndex),
                    style = MaterialTheme.typography.h6.copy(color = MaterialTheme.colors.onSurface)
                )
            }

            Row(modifier = Modifier.align(Alignment.CenterEnd)) {
                // The sort icon is limited to the Logs tab because logSortOption is the only sort
                // state this screen shows.
                if (tabIndex == 0) {
                    Icon(
                        painter = painterResource(R.drawable.ic_sort), contentDescription = "sort",
                        modifier = Modifier
                            .size(24.sdp)
                            .clickable {
                                viewModel.handleAction(NwLogActions.ToggleBottomSheet(true))
                            },
                        tint = MaterialTheme.colors.secondaryText
                    )
                    Spacer(modifier = Modifier.width(12.sdp))
                }

                Icon(
                    imageVector = Icons.Filled.Delete, contentDescription = "delete",
                    modifier = Modifier
                        .size(20.sdp)
                        .clickable {
                            when (tabIndex) {
                                0 -> viewModel.handleAction(NwLogActions.DeleteAllLogs.INSTANCE)
                                1 -> viewModel.handleAction(NwLogActions.DeleteAllAllowed.INSTANCE)
                                2 -> viewModel.handleAction(NwLogActions.DeleteAllBlocked.INSTANCE)
                            }
                        },
                    tint = MaterialTheme.colors.secondaryText
                )
            }
        }
    }
}

/**
 * Any index other than 0 or 1 falls to "Custom". For example, 2 and -1 both give "Custom".
 */
private fun getPageTitle(page: Int): String {
    return when (page) {
        0 -> "Logs"
        1 -> "Allowed"
        else -> "Custom"
    }
}


/**
 * The row click and the radio both call the same onClick. Selection shows both as the radio mark
 * and as subtitle1 instead of body1 for the title. The text column and the radio split the width
 * left after the 16.sdp icon and 12.sdp spacer by weights 0.7 and 0.3.
 */
@Composable
private fun SortOptionTypeItem(
    subText: String,
    title: String,
    iconId: Int,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier.padding(
            horizontal = 4.sdp, vertical = 4.sdp
        ).fillMaxWidth().clickable { onClick() },
        horizontalArrangement = Arrangement.Center
    ) {
        Icon(
            painter = painterResource(iconId),
            contentDescription = "App Icon",
            modifier = Modifier.size(16.sdp),
            tint = MaterialTheme.colors.secondaryText
        )
        Spacer(modifier = Modifier.width(12.sdp))

        Column(modifier = Modifier.weight(0.7f)) {
            Text(
                text = title,
                color = MaterialTheme.colors.onSurface,
                style = if (isSelected) MaterialTheme.typography.subtitle1 else MaterialTheme.typography.body1
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = subText,
                color = MaterialTheme.colors.secondaryText,
                style = MaterialTheme.typography.small
            )
        }

        RadioButton(
            selected = isSelected,
            onClick = { onClick() },
            modifier = Modifier.weight(0.3f),
            colors = RadioButtonDefaults.colors(
                selectedColor = MaterialTheme.colors.primary,
                unselectedColor = MaterialTheme.colors.secondaryText
            )
        )
        // This spacer has height only, so inside the Row it adds no width and only sets an 8.dp
        // minimum row height.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
