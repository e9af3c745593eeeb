/*
 * Opens the network logs Compose screen with a view model scoped to this activity, so the screen's
 * state survives recomposition and configuration changes.
 */
package eu.fenrozo.netguard.activities.networklogs

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import eu.fenrozo.netguard.BaseActivity
import theme.AppTheme

/**
 * Hosts NetworkLogsScreen under the app's theme. The screen's back arrow closes it.
 */
class NetworkLogsActivity : BaseActivity() {

    private val viewModel: NetworkLogViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hidden so the Compose content is all that shows; the safe call does nothing under themes
        // without an action bar.
        supportActionBar?.hide()
        setContent {
            AppTheme {
                NetworkLogsScreen(viewModel) { finish() }
            }
        }
    }
}
