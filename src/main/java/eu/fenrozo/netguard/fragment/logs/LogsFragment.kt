/*
 * Shows the stored URL log as a paged, pull-to-refresh list with an empty-state view, and lets the
 * user copy, allow, block or look up each URL. Records arrive through EventBus: EventNewUrlLogs
 * either replaces the list or appends a page, and EventDataCleared empties it.
 * `Consts.isFetchingRecord` is the shared flag that stops a second page request while one is in
 * flight. The blocked-site map is swapped in whole by EventCustomBlockedUrl, edited under a lock
 * on IO coroutines, and saved under the "blocked_websites" preference key.
 */
package eu.fenrozo.netguard.fragment.logs

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.ApplicationEx
import eu.fenrozo.netguard.adapter.UrlHistoryAdapter
import eu.fenrozo.netguard.data.EventDataCleared
import eu.fenrozo.netguard.data.db.DbUtil
import eu.fenrozo.netguard.data.events.EventCustomBlockedUrl
import eu.fenrozo.netguard.data.events.EventNewUrlLogs
import eu.fenrozo.netguard.data.objects.UrlHistoryAdapterData
import eu.fenrozo.netguard.fragment.BaseFragment
import eu.fenrozo.netguard.utils.BackgroundTask
import eu.fenrozo.netguard.utils.Consts
import eu.fenrozo.netguard.utils.CustomPreferenceManager
import eu.fenrozo.netguard.utils.LLog
import eu.fenrozo.netguard.utils.LToast
import eu.fenrozo.netguard.utils.LUtils
import eu.fenrozo.netguard.utils.PremiumUtil
import eu.fenrozo.netguard.utils.RemoteLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LogsFragment : BaseFragment(), UrlHistoryAdapter.LogsOptionCallback {
    /**
     * Analytics events from the row-option callbacks below are sent through this logger.
     */
    private val remoteEvent = RemoteLogger.getEventLogger("BASEFRAG")
    lateinit var menu: Menu
    private lateinit var llEmpty: LinearLayout
    private lateinit var rvUrl: RecyclerView
    lateinit var swiperefresh: SwipeRefreshLayout
    private var adapter: UrlHistoryAdapter? = null
    private var logsList = ArrayList<UrlHistoryAdapterData>()
    /**
     * Maps URL to a blocked flag. The IO coroutines lock on this map before editing it. The
     * EventCustomBlockedUrl handler replaces the reference wholesale.
     */
    var blockedHashMap = LinkedHashMap<String, Boolean>()
        private set

    companion object {
        fun newInstance(): LogsFragment {
            return LogsFragment()
        }
    }

//region Life cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Starts loading log records and custom blocked URLs before any view exists.
        BackgroundTask.fetchDbRecords()
        BackgroundTask.fetchCustomBlockedUrl()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Banner container in the logs layout; the ad key comes from the "FACEBOOK_AD_BANNER_LOGS"
        // remote config value.
        val logsView = view.findViewById<LinearLayout>(R.id.fb_banner_ad)!!
        val key = remoteConfig.getString("FACEBOOK_AD_BANNER_LOGS")
        showBannerAds(logsView, key)
    }




    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.frag_logs_details, container, false)
        initUi(view)
        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_custom_blocked_url, menu)
        // Checks "all URLs" by default; updateFilterOptionSelection then moves the check to
        // whatever filterOption currently holds.
        menu.findItem(R.id.action_all_url).isChecked = true
        menu.findItem(R.id.action_clear_urls).isVisible = false
        // Stored here so updateFilterOptionSelection can reach the items; until this runs the
        // lateinit menu is unset.
        this.menu = menu
        updateFilterOptionSelection()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Clears the stored logs; every list fragment hears EventDataCleared.
        if (item.itemId == R.id.action_clear_logs) {
            DbUtil.deleteAllLogs()
            EventBus.getDefault().post(EventDataCleared())
            return true
        }
        return super.onOptionsItemSelected(item)
    }

//endregion

    private fun initUi(view: View) {
        rvUrl = view.findViewById<RecyclerView>(R.id.rv_url_history)!!
        llEmpty = view.findViewById<LinearLayout>(R.id.ll_empty)!!
        swiperefresh = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)!!
        adapter = UrlHistoryAdapter(this)

        rvUrl.adapter = adapter
        rvUrl.layoutManager = LinearLayoutManager(context)
        // Binds whatever logsList already holds, so a recreated view shows the last loaded rows at
        // once.
        adapter?.updateData(logsList, false)
        updateUi()

        // Starts another load only when no fetch is already running.
        if (!Consts.isFetchingRecord) {
            BackgroundTask.fetchDbRecords()
        }


        swiperefresh.setOnRefreshListener {
            // Filtering runs on the Default dispatcher. The spinner is reset on Main only after
            // filterLogsUrl returns.
            CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.Default) {
                    filterLogsUrl(filterOption, false)
                }
                launch(Dispatchers.Main) {
                    swiperefresh.isRefreshing = false
                }
            }
        }
    }

    private fun updateUi() {
        if (logsList.size > 0) {
            llEmpty.visibility = View.GONE
            rvUrl.visibility = View.VISIBLE
        } else {
            // Also empties the adapter, so no stale rows remain behind the empty-state view.
            adapter?.clearData()
            rvUrl.visibility = View.GONE
            llEmpty.visibility = View.VISIBLE
        }
    }

//region Call backs
    override fun onLogsOptionClicked(data: UrlHistoryAdapterData, optionSelected: Int) {
        if (optionSelected == UrlHistoryAdapter.OPTION_COPY) {
            // A copy is logged under the "start_stop_click" event name with a "copy" key.
            remoteEvent.logEvent("start_stop_click", bundleOf("copy" to data.url))
            LUtils.setClipboard(data.url, requireContext())
        } else if (optionSelected == UrlHistoryAdapter.OPTION_ALLOW) {
            // This event is logged before the premium check, so it is recorded even when the
            // action is refused.
            remoteEvent.logEvent("added_to_allow", bundleOf("url" to data.url))
            if (!PremiumUtil.INSTANCE.canAccessFeature(PremiumUtil.PremiumFeatures.BlockAnyWebsite.INSTANCE)) {
                LToast.showShort(R.string.premium_required)
                return
            }
            CoroutineScope(Dispatchers.IO).launch {
                DbUtil.addUrlToAllowedList(data.url)
                // Drops the URL from the blocked map and saves the map only if the URL was there;
                // an unknown URL just gets the allowed-list entry.
                synchronized(blockedHashMap) {
                    if (blockedHashMap.containsKey(data.url)) {
                        blockedHashMap.remove(data.url)
                        CustomPreferenceManager.setHashMap(blockedHashMap, "blocked_websites")
                    }
                }
                // Toasts must run on the main thread, so they are posted from the IO coroutine to
                // Main.
                CoroutineScope(Dispatchers.Main).launch {
                    LToast.showShort(ApplicationEx.getContext().getString(R.string.filter_removed, data.url))

                }
            }


        } else if (optionSelected == UrlHistoryAdapter.OPTION_BLOCK) {
            if (!PremiumUtil.INSTANCE.canAccessFeature(PremiumUtil.PremiumFeatures.BlockAnyWebsite.INSTANCE)) {
                LToast.showShort(R.string.premium_required)
                return
            }
            remoteEvent.logEvent("added_to_block", bundleOf("url" to data.url))
            CoroutineScope(Dispatchers.IO).launch {
                // Adding is idempotent: an existing key keeps its value. The URL is still removed
                // from the allowed list and the map is saved on every call.
                synchronized(blockedHashMap) {
                    if (!blockedHashMap.containsKey(data.url)) {
                        blockedHashMap[data.url] = true
                    }
                    DbUtil.removeUrlFromAllowedList(data.url)
                    CustomPreferenceManager.setHashMap(blockedHashMap, "blocked_websites")
                }
                CoroutineScope(Dispatchers.Main).launch {
                    LToast.showShort(ApplicationEx.getContext().getString(R.string.filter_added, data.url))

                }
            }


        } else if (optionSelected == UrlHistoryAdapter.OPTION_INFO) {
            remoteEvent.logEvent("url_info", bundleOf("url" to data.url))
            val browserIntent = Intent(Intent.ACTION_VIEW)
            // LUtils.formatWhoIsUrl builds the lookup address from the row URL, which is then
            // opened through an ACTION_VIEW intent.
            browserIntent.data = Uri.parse(LUtils.formatWhoIsUrl(data.url))
            startActivity(browserIntent)
        }
    }

    override fun onEndReached(idOfLog: Long) {
        // Ignores scroll-to-end while a page is loading, so one end-of-list scroll cannot queue
        // duplicate page requests.
        if (Consts.isFetchingRecord) {
            return
        }
        filterLogsUrl(filterOption, true, idOfLog)
    }
//endregion

    fun updateFilterOptionSelection() {
        try {
            // Turns a menu item id into a numeric filter code and checks that item. Example:
            // R.id.action_filter_blocked_url becomes 2. A value that is already 1, 2 or 3 matches
            // no branch, so nothing changes.
            when (filterOption) {
                R.id.action_all_url -> {
                    filterOption = 1
                    menu.findItem(R.id.action_all_url).isChecked = true
                }

                R.id.action_filter_allowed_url -> {
                    filterOption = 3
                    menu.findItem(R.id.action_filter_allowed_url).isChecked = true
                }

                R.id.action_filter_blocked_url -> {
                    filterOption = 2
                    menu.findItem(R.id.action_filter_blocked_url).isChecked = true
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread even when the event is posted from the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onMessageEvent(event: EventDataCleared) {
        // updateUi sees the empty list, clears the adapter and shows the empty-state view.
        logsList.clear()
        updateUi()
    }


    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onEvent(eventBlocked: EventCustomBlockedUrl) {
        this.blockedHashMap = eventBlocked.linkedHashMap
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventNewUrlLogs) {
        // An empty batch is dropped before isFetchingRecord is reset, so the flag keeps its
        // earlier value.
        if (event.logs.size <= 0) return
        LLog.i("LogsFragment", "got the data " + event.logs.size)
        Consts.isFetchingRecord = false
        // isNextLog appends a page to the current rows. Otherwise the event's list becomes
        // logsList itself, so later appends go into that same list object.
        if (event.isNextLog) {
            logsList.addAll(event.logs)
        } else {
            logsList = event.logs
        }
        if (logsList.size == 0) {
            llEmpty.visibility = View.VISIBLE
        } else {
            llEmpty.visibility = View.GONE
        }
        // The adapter is handed the current logsList, which is the new reference after a replace.
        adapter?.updateData(logsList, false)
        updateUi()
    }
}
