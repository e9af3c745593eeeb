/*
 * Shows the allowed-URL list in a RecyclerView and gates it behind premium status. initUi, run
 * from onViewCreated, wires the adapter and observes the activity-scoped view model's LiveData;
 * each emission rebuilds the sorted dataList, pushes it to the adapter and calls updateLayout,
 * which chooses between the list and the empty or premium message. Row options come back through
 * onLogsOptionClicked, and a data-cleared event also reruns updateLayout. Within this class
 * dataList is written only by the observer, not by the option handlers.
 */
package eu.fenrozo.netguard.fragment.allowedurl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shortc.adfree.adblocker.R;

import eu.fenrozo.netguard.adapter.UrlHistoryAdapter;
import eu.fenrozo.netguard.data.EventDataCleared;
import eu.fenrozo.netguard.data.db.DbUtil;
import eu.fenrozo.netguard.data.db.entity.AllowedUrlEntity;
import eu.fenrozo.netguard.data.objects.UrlHistoryAdapterData;
import eu.fenrozo.netguard.fragment.BaseFragment;
import eu.fenrozo.netguard.utils.LToast;
import eu.fenrozo.netguard.utils.LUtils;
import eu.fenrozo.netguard.utils.PremiumUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class AllowedUrlFragment extends BaseFragment implements View.OnClickListener, UrlHistoryAdapter.LogsOptionCallback {

    public static final Companion Companion = new Companion();
    private UrlHistoryAdapter adapter;
    private RecyclerView rvUrls;
    private TextView tvMessage;
    private LinearLayout llEmpty;
    public AllowedUrlViewModel viewModel;
    /**
     * Holds the latest emitted URLs in sorted order; updateLayout reads its size, so it must be
     * refilled before that call.
     */
    private ArrayList<String> dataList = new ArrayList<>();

    @Override
    public void onEndReached(long lastItemId) {
    }

    /**
     * MAIN_ORDERED delivers on the main thread, queued rather than run inside the poster's call,
     * so views can be touched here. It only re-checks visibility against the current dataList and
     * does not reload it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void onMessageEvent(EventDataCleared event) {
        updateLayout(false);
    }

    private final void initUi(View view) {
        // The banner's ad key is read from remote config each time the view is created.
        LinearLayout bannerView = view.findViewById(R.id.fb_banner_ad);
        showBannerAds(bannerView, getRemoteConfig().getString("FACEBOOK_AD_BANNER_LOGS"));
        this.rvUrls = view.findViewById(R.id.rv_block_list);
        this.llEmpty = view.findViewById(R.id.ll_empty);
        this.tvMessage = view.findViewById(R.id.tv_message);
        this.adapter = new UrlHistoryAdapter(this);
        this.rvUrls.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.rvUrls.setAdapter(this.adapter);
        // Scoped to the activity, so fragments of the same activity share this view model and its
        // LiveData.
        setViewModel(new ViewModelProvider(requireActivity()).get(AllowedUrlViewModel.class));
        LiveData<List<AllowedUrlEntity>> urlListLiveData = getViewModel().getUrlListLiveData();
        final Function1<List<AllowedUrlEntity>, Unit> onUrlListChanged = new Function1<List<AllowedUrlEntity>, Unit>() {
            @Override
            public Unit invoke(List<AllowedUrlEntity> it) {
                // The list is cleared and refilled on every emission, so an empty emission leaves
                // dataList empty and shows the empty view to premium users.
                getDataList().clear();
                for (AllowedUrlEntity url : it) {
                    getDataList().add(url.getUrl());
                }
                // Natural String order is case-sensitive: for example "b.com", "A.com", "a.com"
                // sort to "A.com", "a.com", "b.com".
                Collections.sort(getDataList());
                ArrayList<UrlHistoryAdapterData> adapterData = UrlHistoryAdapterData.convertStringsToUrlHistoryAdapterData(getDataList(), false);
                UrlHistoryAdapter urlHistoryAdapter = getAdapter();
                if (urlHistoryAdapter != null) {
                    urlHistoryAdapter.updateData(adapterData, false);
                }
                updateLayout(false);
                return Unit.INSTANCE;
            }
        };
        // The view is the lifecycle owner, so the observer goes with the view it updates.
        urlListLiveData.observe(getViewLifecycleOwner(), new FunctionObserver(onUrlListChanged));
    }

    private final void updateLayout(boolean isLogSaveEnabled) {
        // Premium users see the list, with the empty view only when dataList has no entries; e.g.
        // 3 URLs give llEmpty GONE and rvUrls VISIBLE. Others always see the empty view with the
        // purchase text, and the list is INVISIBLE, keeping its space but showing nothing.
        if (PremiumUtil.INSTANCE.isPremiumUser()) {
            if (this.dataList.size() == 0) {
                this.llEmpty.setVisibility(View.VISIBLE);
            } else {
                this.llEmpty.setVisibility(View.GONE);
            }
            this.tvMessage.setText("Add url to be allowed from logs");
            this.rvUrls.setVisibility(View.VISIBLE);
            return;
        }
        this.llEmpty.setVisibility(View.VISIBLE);
        this.tvMessage.setText("Buy Premium To Enable This Feature");
        this.rvUrls.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_custom_blocked_url, menu);
        // The shared menu resource is reused; these three items are hidden on this screen and any
        // others in it stay visible.
        menu.findItem(R.id.action_filter).setVisible(false);
        menu.findItem(R.id.action_clear_logs).setVisible(false);
        menu.findItem(R.id.action_clear_blocked_url).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onLogsOptionClicked(UrlHistoryAdapterData data, int option) {
        if (option == UrlHistoryAdapter.OPTION_COPY) {
            LUtils.setClipboard(data.url, requireContext());
        } else if (option == UrlHistoryAdapter.OPTION_DELETE) {
            // Deleting needs the BlockAnyWebsite feature; without it only a toast is shown and
            // nothing is removed.
            if (PremiumUtil.INSTANCE.canAccessFeature(PremiumUtil.PremiumFeatures.BlockAnyWebsite.INSTANCE)) {
                DbUtil.INSTANCE.deleteAllowedUrl(data.url);
            } else {
                LToast.showShort("Buy Premium To Enable This Feature");
            }
        } else if (option == UrlHistoryAdapter.OPTION_INFO) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The URL is passed through formatWhoIsUrl and opened by whatever app handles
            // ACTION_VIEW.
            intent.setData(Uri.parse(LUtils.formatWhoIsUrl(data.url)));
            startActivity(intent);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreateView because getViewLifecycleOwner, used for the
        // observer, is only available once the view has been created.
        initUi(view);
    }

    /**
     * Returns the live list, not a copy, so changes made by callers affect what updateLayout sees.
     */
    public final ArrayList<String> getDataList() {
        return this.dataList;
    }

    public final AllowedUrlViewModel getViewModel() {
        return this.viewModel;
    }

    public final void setViewModel(AllowedUrlViewModel allowedUrlViewModel) {
        this.viewModel = allowedUrlViewModel;
    }

    public final UrlHistoryAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Either the add icon or the add text triggers the same handling.
        if (id == R.id.ac_add_website || id == R.id.tv_add) {
            handleWebsite();
        }
    }

    /**
     * Shows the premium prompt when BlockAnyWebsite is locked, then refreshes the layout either
     * way; nothing is added from this screen.
     */
    private final void handleWebsite() {
        if (!PremiumUtil.INSTANCE.canAccessFeature(PremiumUtil.PremiumFeatures.BlockAnyWebsite.INSTANCE)) {
            LToast.showShort("Buy Premium To Enable This Feature");
        }
        updateLayout(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_allowed_url, container, false);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Creates the fragment with no arguments bundle.
         */
        public final AllowedUrlFragment newInstance() {
            return new AllowedUrlFragment();
        }
    }
}
