/*
 * Shows each message that the view model's messageFlow emits as a short snackbar or a short toast,
 * or passes it to the caller's block. A Scaffold hosts the snackbar host. A LaunchedEffect
 * collects the flow, and each snackbar is shown in its own coroutine from the remembered scope.
 * That way a visible snackbar does not hold up the collector.
 */
package eu.fenrozo.netguard.compose.components

import androidx.compose.material.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import eu.fenrozo.netguard.base.BaseViewModel
import eu.fenrozo.netguard.base.Message
import eu.fenrozo.netguard.utils.LLog
import eu.fenrozo.netguard.utils.LToast
import kotlinx.coroutines.launch

@Composable
fun Toaster(
    viewModel: BaseViewModel,
    block: (Message.Other) -> Unit = {}
) {
    // remember keeps one host state across recompositions, so snackbars already queued on it are
    // not lost when the UI redraws.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) {
        // Keyed on Unit, the effect starts collecting on first composition and is not restarted by
        // recomposition. It is cancelled when this composable leaves the composition.
        LaunchedEffect(Unit) {
            viewModel.messageFlow
                .collect { message ->
                    LLog.i("LockerContent", message.toString())
                    // The showSnackBar flag on each message picks the path. True gives a snackbar
                    // with an empty action label and Short duration; false gives a short toast.
                    // Other messages skip both and go to block, which by default does nothing.
                    when (message) {
                        is Message.Error -> if (message.showSnackBar) {
                            // showSnackbar suspends until the snackbar is dismissed, so launching
                            // it separately lets collect take the next message at once.
                            scope.launch {
                                snackbarHostState.showSnackbar(
                                    message = message.message,
                                    actionLabel = "",
                                    duration = SnackbarDuration.Short,
                                )
                            }
                        } else {
                            LToast.showShort(message.message)
                        }

                        is Message.InfoMessage -> if (message.showSnackBar) {
                            scope.launch {
                                snackbarHostState.showSnackbar(
                                    message = message.message,
                                    actionLabel = "",
                                    duration = SnackbarDuration.Short,
                                )
                            }
                        } else {
                            LToast.showShort(message.message)
                        }

                        is Message.Info -> {
                            // The resource id is resolved here before the flag is checked. Only
                            // the snackbar branch uses strMessage; the toast branch passes
                            // message.message to LToast directly.
                            val strMessage = context.getString(message.message)
                            scope.launch {
                                if (!message.showSnackBar) {
                                    LToast.showShort(message.message)
                                } else {
                                    snackbarHostState.showSnackbar(
                                        message = strMessage,
                                        actionLabel = "",
                                        duration = SnackbarDuration.Short,
                                    )
                                }
                            }
                        }

                        is Message.ErrorMessage -> if (message.showSnackBar) {
                            scope.launch {
                                // Unlike the Info case, the resource id is resolved only when a
                                // snackbar is actually shown.
                                snackbarHostState.showSnackbar(
                                    message = context.getString(message.message),
                                    actionLabel = "",
                                    duration = SnackbarDuration.Short,
                                )
                            }
                        } else {
                            LToast.showShort(message.message)
                        }

                        is Message.Other -> block(message)
                    }
                }
        }
    }
}
