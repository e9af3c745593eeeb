/*
 * Carries out each action from the network-log screen by writing to the database through DbUtil,
 * posting RxBus events and updating the view model's state. Calls that clear, expand, sort or edit
 * the UI state, and the bottom-sheet toggle, run inside withContext(Dispatchers.Main). The
 * database and bus work stays on the caller's context. Adding, toggling and deleting custom URLs
 * need isPremium() and otherwise do nothing.
 */
package eu.fenrozo.netguard.activities.networklogs

import eu.fenrozo.netguard.base.Message
import eu.fenrozo.netguard.data.db.DbUtil
import eu.fenrozo.netguard.data.eventbus.RxBus
import eu.fenrozo.netguard.data.eventbus.RxEvents
import eu.fenrozo.netguard.utils.DateUtil
import eu.fenrozo.netguard.utils.LLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NetworkLogViewModel.handleActionSuspend(action: NwLogActions) {
    when (action) {
        is NwLogActions.AddCustomUrl -> {
            // A non-premium user's URL is dropped with no message.
            if (isPremium()) {
                handleCustomUrl(action.url)
            }
        }

        is NwLogActions.DeleteAllAllowed -> {
            // Rows are removed first, then the bus event is posted, then the screen's own list is
            // cleared.
            DbUtil.deleteAllAllowedUrl()
            RxBus.publish(RxEvents.AllAllowedUrlDeleted.INSTANCE)
            withContext(Dispatchers.Main) { clearAllowedUrls() }
        }

        is NwLogActions.DeleteAllBlocked -> {
            DbUtil.deleteAllCustomBlockedUrl()
            RxBus.publish(RxEvents.AllBlockedUrlDeleted.INSTANCE)
            withContext(Dispatchers.Main) { clearCustomBlockUrls() }
        }

        is NwLogActions.DeleteAllLogs -> {
            DbUtil.deleteAllLogs()
            withContext(Dispatchers.Main) { clearNwLog() }
        }

        is NwLogActions.ExpandLogOptions -> {
            val currentLogList = uiState.value.nwLog
            // Matching uses equality, so if the clicked item no longer equals any entry in the
            // state, nothing changes. Otherwise its isExpande flag is flipped, for example false
            // becomes true.
            val updatedLog = currentLogList.find { it == action.logItem }
                ?.copy(isExpande = !action.logItem.isExpande)
            updatedLog?.let {
                withContext(Dispatchers.Main) {
                    expandNwLogItem(action, it)
                }
            }

        }

        is NwLogActions.ExpandAllowedUrlOptions -> {
            val currentLogList = uiState.value.allowedUrls
            val updatedLog = currentLogList.find { it == action.logItem }
                ?.copy(isExpande = !action.logItem.isExpande)
            updatedLog?.let {
                withContext(Dispatchers.Main) {
                    expandAllowedUrlItem(action, it)
                }
            }

        }

        is NwLogActions.OnEndReached -> {
            val currentList = uiState.value.nwLog
            // The last item's lid is the paging key. An empty list, or an item with no
            // logsEntity, passes null.
            val lid = when (val item = currentList.lastOrNull()) {
                is LogEntityWrapper -> {
                    item.logsEntity?.lid
                }

                null -> {
                    null
                }
            }
            fetchMoreLogs(lid)
        }

        is NwLogActions.OnTextChanges -> {
            withContext(Dispatchers.Main) {
                setCustomBlockText(action)
            }
        }

        is NwLogActions.RefreshAllowedUrl -> {
            LLog.i("LogsTab", "refreshAllowedUrl ")
            refreshAllowedUrl()
        }

        is NwLogActions.RefreshCustomUrl -> {
            refreshCustomBlock()
        }

        is NwLogActions.RefreshLogUrl -> {
            refreshLogs()
        }

        is NwLogActions.SortBy -> {
            // TIME reloads every log and passes it to sortNwLog. Any other sort type loads the
            // limited list from getBlockedOrAllowedLogsUrlLimit, asking for allowed URLs only for
            // ALLOWED, and passes it to sortNwLogAgain.
            val updatedList = if (action.sortType == SortType.TIME) {
                DbUtil.getAllLogs().map {
                    LogEntityWrapper(logsEntity = it, formattedDate = DateUtil.formatDate(it.time))
                }
            } else {
                DbUtil.getBlockedOrAllowedLogsUrlLimit(action.sortType == SortType.ALLOWED).map {
                    LogEntityWrapper(logsEntity = it, formattedDate = DateUtil.formatDate(it.time))
                }
            }
            withContext(Dispatchers.Main) {
                if (action.sortType == SortType.TIME) {
                    sortNwLog(action, updatedList.toMutableList())
                } else {
                    sortNwLogAgain(action, updatedList.toMutableList())
                }
            }
        }

        is NwLogActions.ToggleBottomSheet -> {
            withContext(Dispatchers.Main) {
                toggleBottomSheet(action)
            }
        }

        is NwLogActions.ToggleUrl -> {
            if (!isPremium()) {
                return
            }
            // A blocked URL is moved to the allowed list. An unblocked URL leaves the allowed list
            // and becomes a custom block. In both cases the bus event is posted before the
            // database write.
            if (action.isBlocked) {
                RxBus.publish(RxEvents.AllowedUrlChanges(action.url, true))
                DbUtil.addUrlToAllowedList(action.url)
                messageChannel.send(Message.InfoMessage("Url added to allowed list"))
            } else {
                RxBus.publish(RxEvents.BlockedUrlChanges(action.url, true))
                messageChannel.send(Message.InfoMessage("Url added to blocked list"))
                DbUtil.deleteAllowedUrl(action.url)
                DbUtil.addCustomBlockedUrl(action.url)
                // The URL was just deleted from the allowed table, so the allowed list is reloaded
                // to drop it.
                refreshAllowedUrl()
            }
        }

        is NwLogActions.DeleteCustomUrl -> {
            if (!isPremium()) {
                return
            }
            val url = action.entity.url
            // The flag is false here, while the blocking branch above passes true.
            RxBus.publish(RxEvents.BlockedUrlChanges(url, false))
            DbUtil.deleteSingleCustomBlockedUrl(action.entity)
            // The custom-block list is reloaded after the single row is deleted.
            refreshCustomBlock()
        }
    }
}
