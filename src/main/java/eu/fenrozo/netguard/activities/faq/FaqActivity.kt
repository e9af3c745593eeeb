/*
 * Holds the FAQ screen's FaqState in a MutableStateFlow that Compose collects: typing replaces
 * searchText, and EventFaqJson replaces the list. The stored list is never narrowed; FaqScreen
 * filters it on every recomposition through filterFaqItems. The load is requested in onStart only
 * while the list is empty, so coming back to an already filled screen does not load again.
 */
package eu.fenrozo.netguard.activities.faq

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import apptheme.AppTheme
import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.BaseActivity
import eu.fenrozo.netguard.compose.theme.sdp
import eu.fenrozo.netguard.data.events.EventFaqJson
import eu.fenrozo.netguard.data.objects.FaqItem
import eu.fenrozo.netguard.utils.BackgroundTask
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The FAQ list from remote config "FAQ" (loaded by BackgroundTask, delivered as EventFaqJson) with
 * a search field that narrows it.
 */
class FaqActivity : BaseActivity() {

    /**
     * Each change goes through update with copy, so the flow emits a new value and the screen
     * recomposes.
     */
    private val state = MutableStateFlow(FaqState(emptyList()))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Recomposes FaqScreen on every emission, both list arrivals and keystrokes.
            val uiState by state.collectAsState()
            AppTheme {
                FaqScreen(
                    state = uiState,
                    onSearchTextChange = { text -> state.update { it.copy(searchText = text) } },
                    onBack = { finish() }
                )
            }
        }
    }

    override fun onStart() {
        // BaseActivity registers this activity on EventBus here, so the load starts after it.
        super.onStart()
        // If the FAQ came back with no usable entries, the list stays empty and every later
        // onStart asks again.
        if (state.value.list.isEmpty()) {
            BackgroundTask.loadFAQInBackground()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFaqLoaded(event: EventFaqJson) {
        // A null responseObject gives an empty list, and entries that are not FaqItem are dropped;
        // a response of three objects with one of another type shows two rows.
        val items = event.responseObject.orEmpty().filterIsInstance<FaqItem>()
        state.update { it.copy(list = items) }
    }
}

/**
 * The entries whose title or content holds the search text, ignoring case; all of them when the
 * text is blank.
 */
fun filterFaqItems(list: List<FaqItem>, searchText: String): List<FaqItem> {
    // For example, "  VPN " becomes "VPN" and matches a title "Why does the vpn stop?", because
    // the match below ignores case.
    val query = searchText.trim()
    if (query.isEmpty()) return list
    return list.filter {
        // A null title or content never matches, so an entry with both null only shows when the
        // search is blank.
        it.title?.contains(query, ignoreCase = true) == true ||
            it.content?.contains(query, ignoreCase = true) == true
    }
}

@Composable
private fun FaqScreen(state: FaqState, onSearchTextChange: (String) -> Unit, onBack: () -> Unit) {
    // Filtering is recomputed on each recomposition from the full list, so clearing the search
    // brings every entry back.
    val items = filterFaqItems(state.list, state.searchText)
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.faq_title)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        }
    ) { pad ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(pad)
                .padding(horizontal = 12.sdp)
        ) {
            Spacer(modifier = Modifier.height(8.sdp))
            OutlinedTextField(
                value = state.searchText,
                onValueChange = onSearchTextChange,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                placeholder = { Text("Search ...") },
                leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) }
            )
            Spacer(modifier = Modifier.height(8.sdp))
            // The no-results text needs a loaded list; before the FAQ arrives the screen shows
            // only the search field and an empty column.
            if (items.isEmpty() && state.list.isNotEmpty()) {
                Text(
                    text = stringResource(R.string.faq_no_results),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.sdp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.onBackground)
                )
            }
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                items(items) { item ->
                    FaqRow(item)
                }
            }
        }
    }
}

@Composable
private fun FaqRow(item: FaqItem) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.sdp)
    ) {
        Column(modifier = Modifier.padding(12.sdp)) {
            // A null title or content shows as empty text rather than failing.
            Text(
                text = item.title.orEmpty(),
                style = MaterialTheme.typography.subtitle1.copy(
                    color = MaterialTheme.colors.primary,
                    fontWeight = FontWeight.Bold
                )
            )
            Spacer(modifier = Modifier.height(6.sdp))
            Text(
                text = item.content.orEmpty(),
                style = MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.onSurface)
            )
        }
    }
}
