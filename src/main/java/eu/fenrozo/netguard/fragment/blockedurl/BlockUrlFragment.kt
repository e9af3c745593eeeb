/*
 * Shows the user's custom blocked-website list and lets them add sites from an auto-complete
 * field. The Done key or the add button calls handleWebsite, which logs an analytics event and
 * sends an AddWebsite action to BlockedUrlViewModel. Lists arriving over EventBus are forwarded to
 * the view model as ListLoaded actions. The fragment collects the view model's state flow, copies
 * each emission into state, and redraws from it. onCreateView must create the view model before
 * onViewCreated builds the views, calls viewModel.init and starts collecting.
 */
package eu.fenrozo.netguard.fragment.blockedurl

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.adapter.UrlHistoryAdapter
import eu.fenrozo.netguard.data.events.EventCustomBlockedUrl
import eu.fenrozo.netguard.data.objects.UrlHistoryAdapterData
import eu.fenrozo.netguard.fragment.BaseFragment
import eu.fenrozo.netguard.utils.Consts
import eu.fenrozo.netguard.utils.LUtils
import eu.fenrozo.netguard.utils.PremiumUtil
import eu.fenrozo.netguard.utils.RemoteLogger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BlockUrlFragment: BaseFragment(), View.OnClickListener, UrlHistoryAdapter.LogsOptionCallback {

    private val remoteEvent = RemoteLogger.getEventLogger("BASEFRAG")
    private var rvUrls: RecyclerView? = null
    private var acBlockWebsite: AutoCompleteTextView? = null
    private var tvAddWebsite: TextView? = null
    private var urlAdapter: UrlHistoryAdapter? = null
    private lateinit var viewModel: BlockedUrlViewModel
    private var llEmpty: LinearLayout? = null
    private var tvMessage: TextView? = null
    /**
     * Holds the last collected state and starts as a default BlockedUrlState until the first
     * emission. updateLayout and updateAdapterData read only this copy.
     */
    var state = BlockedUrlViewModel.BlockedUrlState()
    companion object{
        fun newInstance() : BlockUrlFragment {
            return BlockUrlFragment()
        }
    }

    /**
     * Only non-empty text is logged, and any logging exception is swallowed so it cannot stop the
     * add. The AddWebsite action is still sent with whatever text is present, even an empty string
     * or null.
     */
    private fun handleWebsite() {

        if (acBlockWebsite?.text?.isNotEmpty() == true){
            try {
                remoteEvent.logEvent("blocked_url_added", bundleOf(
                    "url" to acBlockWebsite?.text
                ))
            }catch (e: Exception){

            }

        }
        viewModel.handleAction(BlockedUrlViewModel.BlockedUrlActions.AddWebsite(acBlockWebsite?.text?.toString()))
    }


    /**
     * The !! lookups assume fragment_block_url contains every id used here. The banner placement
     * comes from the remote config key FACEBOOK_AD_BANNER_LOGS.
     */
    private fun initUi(view: View) {
        showBannerAds(view.findViewById<LinearLayout>(R.id.fb_banner_ad)!!, remoteConfig.getString("FACEBOOK_AD_BANNER_LOGS"))
        rvUrls = view.findViewById(R.id.rv_block_list)
        acBlockWebsite = view.findViewById(R.id.ac_add_website)
        llEmpty = view.findViewById(R.id.ll_empty)
        tvAddWebsite = view.findViewById(R.id.tv_add)
        tvMessage = view.findViewById(R.id.tv_message)
        tvAddWebsite!!.setOnClickListener(this)
        acBlockWebsite!!.imeOptions = EditorInfo.IME_ACTION_DONE


        urlAdapter = UrlHistoryAdapter(this)
        rvUrls!!.layoutManager = LinearLayoutManager(requireContext())
        rvUrls!!.adapter = urlAdapter


        // create the AutoCompleteTextView adapter
        val adapter = ArrayAdapter(requireContext(), android.R.layout.select_dialog_item,Consts.WEBSITE_SUGGETION)
        // An AutoCompleteTextView treats a threshold at or below zero as 1, so suggestions from
        // Consts.WEBSITE_SUGGETION appear after one typed character.
        acBlockWebsite!!.threshold = 0
        acBlockWebsite!!.setAdapter(adapter)

        // Done on the keyboard submits exactly like the add button. Returning true consumes that
        // action, and any other action falls through to the default handling.
        acBlockWebsite!!.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    handleWebsite()
                    true
                }
                else -> false
            }
        }


        // Drawn before any state arrives, so a premium user briefly sees the empty hint while
        // blockedHashMap is still empty.
        updateLayout(true)
    }

    /**
     * Rows are built only from the map's keys, in the map's iteration order. The input field is
     * cleared on every redraw, so any non-loading emission wipes the typed text.
     */
    internal fun updateAdapterData(){

        val finalList = UrlHistoryAdapterData.convertStringsToUrlHistoryAdapterData(ArrayList(state.blockedHashMap.keys), true)

        urlAdapter?.updateData(finalList, true)
        acBlockWebsite?.setText("")
    }

    internal fun updateLayout(refresh: Boolean){

        // Non-premium users get the purchase message whatever the map holds. INVISIBLE hides the
        // list but keeps its space in the layout.
        if (PremiumUtil.INSTANCE.isPremiumUser()){

            if (state.blockedHashMap.size == 0){
                llEmpty!!.visibility = View.VISIBLE
                tvMessage!!.text = "Add websites to block e.g facebook.com"
            } else{
                llEmpty!!.visibility = View.GONE
            }
            rvUrls!!.visibility = View.VISIBLE
        }else{
            llEmpty!!.visibility = View.VISIBLE
            tvMessage!!.text = "Buy Premium To Enable This Feature"
            rvUrls!!.visibility = View.INVISIBLE
        }

    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.ac_add_website,R.id.tv_add ->{
                handleWebsite()
            }
        }
    }

    override fun onEndReached(id: Long) {

    }

    /**
     * The shared blocked-URL menu is inflated with its filter, clear-logs and clear-allowed items
     * all hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        inflater.inflate(R.menu.menu_custom_blocked_url, menu)

        val itemSearch = menu.findItem(R.id.action_filter)

        val itemClearLogs = menu.findItem(R.id.action_clear_logs)
        val itemUnblock = menu.findItem(R.id.action_clear_allowed_url)

        itemSearch.isVisible = false
        itemUnblock.isVisible = false
        itemClearLogs.isVisible = false




        super.onCreateOptionsMenu(menu, inflater)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onEvent(eventBlocked: EventCustomBlockedUrl) {
        // The event can come before onCreateView has made the view model.
        if (::viewModel.isInitialized) {
            // The map is not written to state here. The screen changes only when the view model
            // emits a new state.
            viewModel.handleAction(BlockedUrlViewModel.BlockedUrlActions.ListLoaded(eventBlocked.linkedHashMap))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_block_url, container, false)
        // Scoped to this fragment, so it survives configuration changes. It is created here
        // because onViewCreated and onEvent both use it.
        viewModel = ViewModelProvider(this)[BlockedUrlViewModel::class.java]
        return view
    }

    /**
     * Copy puts the URL on the clipboard, delete goes through the view model, and info opens a
     * WHOIS page for the URL in an ACTION_VIEW browser intent. Any other id is ignored.
     */
    override fun onLogsOptionClicked(data: UrlHistoryAdapterData, id: Int) {
        if (id == UrlHistoryAdapter.OPTION_COPY) {
            LUtils.setClipboard(data.url, requireContext())
        } else if (id == UrlHistoryAdapter.OPTION_DELETE) {
            viewModel.handleAction(BlockedUrlViewModel.BlockedUrlActions.ActionDelete(data))

        } else if (id == UrlHistoryAdapter.OPTION_INFO) {
            val browserIntent = Intent(Intent.ACTION_VIEW)
            browserIntent.data = Uri.parse(LUtils.formatWhoIsUrl(data.url))
            startActivity(browserIntent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Views must exist before collection starts, because the first emission touches them
        // through updateLayout and updateAdapterData.
        initUi(view)
        viewModel.init()
        observer()
    }

    private fun observer() {

        // Collection pauses while the view's lifecycle is below STARTED and ends with the view.
        // Each emission replaces the whole local state.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {


            viewModel.state.collect {

                state = it

                // While loading, only the loader changes and the list keeps its old rows. Once
                // loading ends, the layout and adapter are both rebuilt from the new state.
                if (state.isLoading) {
                    showLoader()
                } else {
                    hideLoader()
                    updateLayout(false)
                    updateAdapterData()
                }
            }
        }
    }
}
