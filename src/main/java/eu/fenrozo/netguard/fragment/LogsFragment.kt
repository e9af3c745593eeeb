/*
 * Shows the logged URL history in a scrolling list and lets the user copy, allow, block or look up
 * each entry. Records arrive through EventBus: EventNewUrlLogs either replaces the list or appends
 * a page to it, EventDataCleared empties it, and EventCustomBlockedUrl swaps in the blocked-site
 * map that the allow and block options edit. Loads start from BackgroundTask in onCreate and
 * initUi, and then from filterLogsUrl on swipe-to-refresh and when the adapter reports its end.
 * Consts.isFetchingRecord is shared with those loaders, so a second load is not started while one
 * is pending.
 */
package eu.fenrozo.netguard.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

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
import eu.fenrozo.netguard.utils.BackgroundTask
import eu.fenrozo.netguard.utils.Consts
import eu.fenrozo.netguard.utils.CustomPreferenceManager
import eu.fenrozo.netguard.utils.LLog
import eu.fenrozo.netguard.utils.LToast
import eu.fenrozo.netguard.utils.LUtils
import eu.fenrozo.netguard.utils.PremiumUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LogsFragment : BaseFragment(), UrlHistoryAdapter.LogsOptionCallback {

    /**
     * Backing list for the adapter. A first-page event replaces this reference with the event's
     * own list, and later pages are appended to it.
     */
    private var logsList: ArrayList<UrlHistoryAdapterData> = ArrayList()
    private lateinit var adapter: UrlHistoryAdapter
    private lateinit var rvUrl: RecyclerView
    private lateinit var llEmpty: LinearLayout
    lateinit var menu: Menu
    /**
     * Blocked URL to flag, replaced by EventCustomBlockedUrl. The allow and block coroutines lock
     * on whatever instance is current when they run.
     */
    var blockedHashMap: LinkedHashMap<String, Boolean> = LinkedHashMap()
        private set
    internal lateinit var swiperefresh: SwipeRefreshLayout

    /**
     * Must run before any event that touches adapter, rvUrl or llEmpty, because those are lateinit
     * and are assigned only here.
     */
    private fun initUi(view: View) {
        rvUrl = view.findViewById(R.id.rv_url_history)
        llEmpty = view.findViewById(R.id.ll_empty)
        swiperefresh = view.findViewById<View>(R.id.swipeRefresh) as SwipeRefreshLayout

        adapter = UrlHistoryAdapter(this)
        rvUrl.adapter = adapter
        rvUrl.layoutManager = LinearLayoutManager(context)
        adapter.updateData(logsList, false)
        updateUi()
        // onCreate has already asked for records, so a second fetch is skipped while that one is
        // still marked as running.
        if (!Consts.isFetchingRecord) {
            BackgroundTask.fetchDbRecords()
        }
        // The reload runs off the main thread. The spinner reset is a child coroutine, so it runs
        // only after filterLogsUrl returns.
        swiperefresh.setOnRefreshListener {
            CoroutineScope(Dispatchers.Default).launch {
                withContext(Dispatchers.Default) {
                    filterLogsUrl(filterOption, false)
                }
                launch(Dispatchers.Main) {
                    swiperefresh.isRefreshing = false
                }
            }
        }

    }

    /**
     * With no rows the adapter is also cleared. The isInitialized check avoids
     * UninitializedPropertyAccessException if this runs before initUi has created the adapter.
     */
    private fun updateUi() {
        if (logsList.size > 0) {
            llEmpty.visibility = View.GONE
            rvUrl.visibility = View.VISIBLE
        } else {
            if (this::adapter.isInitialized) {
                adapter.clearData()
            }
            rvUrl.visibility = View.GONE
            llEmpty.visibility = View.VISIBLE
        }
    }


    /**
     * Starts both loads as soon as the fragment is created, so the log list and the blocked map
     * can be on their way before the view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BackgroundTask.fetchDbRecords()
        BackgroundTask.fetchCustomBlockedUrl()
    }

    /**
     * "All" is checked by default and the clear action is hidden. The menu is stored so that
     * updateFilterOptionSelection can mark the current filter.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_custom_blocked_url, menu)
        menu.findItem(R.id.action_all_url).isChecked = true
        menu.findItem(R.id.action_clear_urls).isVisible = false
        this.menu = menu
        updateFilterOptionSelection()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.frag_logs_details, container, false)
        initUi(view)
        return view
    }

    companion object {
        fun newInstance(): LogsFragment {
            return LogsFragment()
        }
    }

    /**
     * Loads the page after lastId with the current filter. The reach of the list end is ignored
     * while a fetch is still running, which stops duplicate pages.
     */
    override fun onEndReached(lastId: Long) {
        if (!Consts.isFetchingRecord) {
            filterLogsUrl(filterOption, true, lastId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onEvent(eventBlocked: EventCustomBlockedUrl) {
        blockedHashMap = eventBlocked.linkedHashMap
    }

    /**
     * Allow and block are premium-gated and do their database work on Dispatchers.Default. Their
     * toasts are posted back to Main.
     */
    override fun onLogsOptionClicked(data: UrlHistoryAdapterData, option: Int) {
        if (option == UrlHistoryAdapter.OPTION_COPY) {
            LUtils.setClipboard(data.url, requireContext())
        } else if (option == UrlHistoryAdapter.OPTION_ALLOW) {
            if (!PremiumUtil.canAccessFeature(PremiumUtil.PremiumFeatures.BlockAnyWebsite)) {
                LToast.showShort(R.string.premium_required)
                return
            }
            // Allow stores the URL in the allowed list, drops it from the in-memory blocked map,
            // then reloads the allowed URLs.
            CoroutineScope(Dispatchers.Default).launch {
                DbUtil.addUrlToAllowedList(data.url)
                synchronized(blockedHashMap) {
                    if (blockedHashMap.containsKey(data.url)) {
                        blockedHashMap.remove(data.url)
                    }
                }
                DbUtil.refreshAllowedUrls()
                CoroutineScope(Dispatchers.Main).launch {
                    LToast.showShort(ApplicationEx.getContext().getString(R.string.filter_removed, data.url))
                }
            }
        } else if (option == UrlHistoryAdapter.OPTION_BLOCK) {
            if (!PremiumUtil.canAccessFeature(PremiumUtil.PremiumFeatures.BlockAnyWebsite)) {
                LToast.showShort(R.string.premium_required)
                return
            }
            // Block does the reverse and also saves the whole map under "blocked_websites", so it
            // persists. Inserting only when the key is absent keeps repeated blocks from changing
            // the map.
            CoroutineScope(Dispatchers.Default).launch {
                synchronized(blockedHashMap) {
                    if (!blockedHashMap.containsKey(data.url)) {
                        blockedHashMap[data.url] = true
                    }
                }
                DbUtil.removeUrlFromAllowedList(data.url)
                DbUtil.refreshAllowedUrls()
                synchronized(blockedHashMap) { CustomPreferenceManager.setHashMap(blockedHashMap, "blocked_websites") }
                CoroutineScope(Dispatchers.Main).launch {
                    LToast.showShort(ApplicationEx.getContext().getString(R.string.filter_added, data.url))
                }
            }
        } else if (option == UrlHistoryAdapter.OPTION_INFO) {
            // Opens the lookup URL built by LUtils.formatWhoIsUrl in whatever app handles
            // ACTION_VIEW.
            val who = Intent(Intent.ACTION_VIEW)
            who.data = Uri.parse(LUtils.formatWhoIsUrl(data.url))
            startActivity(who)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onMessageEvent(event: EventDataCleared) {
        logsList.clear()
        updateUi()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The banner unit key comes from remote config under FACEBOOK_AD_BANNER_LOGS.
        val logsView = view.findViewById<LinearLayout>(R.id.fb_banner_ad)
        val key = remoteConfig.getString("FACEBOOK_AD_BANNER_LOGS")
        showBannerAds(logsView, key)
    }

    /**
     * Converts a menu item id held in filterOption into a filter code: all becomes 1, blocked
     * becomes 2 and allowed becomes 3. It also checks the matching item. A value that is not one
     * of these ids leaves everything as it is. Any exception is swallowed, including access to
     * menu before onCreateOptionsMenu has set it.
     */
    fun updateFilterOptionSelection() {
        try {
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
        } catch (e: Exception) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventNewUrlLogs) {
        // An empty batch is ignored completely, which leaves both the list and
        // Consts.isFetchingRecord as they were.
        if (event.logs.size <= 0) return
        LLog.i("LogsFragment", "got the data " + event.logs.size)
        Consts.isFetchingRecord = false
        // A next-page batch is appended to the list, and any other batch replaces it. For example,
        // 50 rows plus a next page of 50 gives 100 rows, while a fresh batch of 20 leaves 20.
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
        adapter.updateData(logsList, false)
        updateUi()
    }
}
