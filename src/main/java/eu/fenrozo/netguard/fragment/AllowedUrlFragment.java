/*
 * Shows the allowed-URL list held by an activity-scoped AllowedUrlViewModel and lets the user
 * copy, delete or look up each entry. onViewCreated calls initUi, which binds the views, attaches
 * a UrlHistoryAdapter and observes the view model's live URL list. Each emission rebuilds dataList
 * in sorted order, pushes it to the adapter and calls updateLayout, which picks the visible views
 * from premium status and dataList size. A delete goes through DbUtil and does not touch dataList
 * directly, because dataList is only rebuilt inside the observer.
 */
package eu.fenrozo.netguard.fragment;

import android.content.Context;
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

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shortc.adfree.adblocker.R;

import eu.fenrozo.netguard.adapter.UrlHistoryAdapter;
import eu.fenrozo.netguard.data.EventDataCleared;
import eu.fenrozo.netguard.data.db.entity.AllowedUrlEntity;
import eu.fenrozo.netguard.data.db.DbUtil;
import eu.fenrozo.netguard.data.objects.UrlHistoryAdapterData;
import eu.fenrozo.netguard.utils.LToast;
import eu.fenrozo.netguard.utils.LUtils;
import eu.fenrozo.netguard.utils.PremiumUtil;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class AllowedUrlFragment extends BaseFragment implements View.OnClickListener, UrlHistoryAdapter.LogsOptionCallback {
    private UrlHistoryAdapter adapter;
    /**
     * Holds the URL strings from the latest live-data emission, sorted. updateLayout reads its
     * size to decide whether the empty panel is shown.
     */
    private ArrayList<String> dataList = new ArrayList<>();
    private LinearLayout llEmpty;
    private RecyclerView rvQuestions;
    private TextView tvMessage;

    public static final Companion Companion = new Companion(null);
    /**
     * Assigned in initUi; reading it through getViewModel before then throws instead of returning
     * null.
     */
    public AllowedUrlViewModel viewModel;

    /**
     * Shows the premium toast when the BlockAnyWebsite feature is locked, then refreshes the
     * layout in either case.
     */
    private final void handleWebsite() {
        if (!PremiumUtil.INSTANCE.canAccessFeature(PremiumUtil.PremiumFeatures.BlockAnyWebsite.INSTANCE)) {
            LToast.showShort("Buy Premium To Enable This Feature");
        }
        updateLayout(false);
    }

    private final void initUi(View view) {
        View findViewById = view.findViewById(R.id.fb_banner_ad);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.fb_banner_ad)");
        LinearLayout linearLayout = (LinearLayout) findViewById;
        // The banner container is filled with an ad unit id read from remote config under the key
        // passed here.
        String string = getRemoteConfig().getString("FACEBOOK_AD_BANNER_LOGS");
        Intrinsics.checkNotNullExpressionValue(string, "remoteConfig.getString(F\u2026_FACEBOOK_AD_BANNER_LOGS)");
        showBannerAds(linearLayout, string);
        View findViewById2 = view.findViewById(R.id.rv_block_list);
        this.rvQuestions = (RecyclerView) findViewById2;
        this.llEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        this.tvMessage = (TextView) view.findViewById(R.id.tv_message);
        // Passing this as the LogsOptionCallback routes row option taps back to
        // onLogsOptionClicked.
        this.adapter = new UrlHistoryAdapter(this);
        RecyclerView recyclerView = this.rvQuestions;
        Intrinsics.checkNotNull(recyclerView);
        Context context = requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView recyclerView2 = this.rvQuestions;
        Intrinsics.checkNotNull(recyclerView2);
        recyclerView2.setAdapter(this.adapter);
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // Scoping the provider to the activity means fragments asking the same activity get one
        // shared instance, and it outlives this fragment's view.
        setViewModel((AllowedUrlViewModel)
                new ViewModelProvider(requireActivity).get(AllowedUrlViewModel.class));
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so a later emission never reaches stale view fields.
        getViewModel().getUrlListLiveData().observe(getViewLifecycleOwner(), list -> {
            // Each emission carries the whole list, so the old contents are dropped rather than
            // appended to.
            getDataList().clear();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                getDataList().add(((AllowedUrlEntity) it.next()).getUrl());
            }
            // Natural String order, which is case-sensitive: for example "b.com", "a.com" becomes
            // "a.com", "b.com".
            CollectionsKt.sort(getDataList());
            ArrayList<UrlHistoryAdapterData> listAdapterData = UrlHistoryAdapterData.convertStringsToUrlHistoryAdapterData(getDataList(), false);
            UrlHistoryAdapter adapter = getAdapter();
            if (adapter != null) {
                adapter.updateData(listAdapterData, false);
            }
            // Runs after the list changes so that the empty panel matches the new dataList size.
            updateLayout(false);
        });
    }

    /**
     * For premium users the list is visible and the hint panel appears only while dataList is
     * empty. Otherwise the panel shows the buy message and the list is INVISIBLE, so it keeps its
     * layout space. The view fields must already be bound by initUi, or checkNotNull throws.
     */
    private final void updateLayout(boolean z) {
        if (PremiumUtil.INSTANCE.isPremiumUser()) {
            if (this.dataList.size() == 0) {
                LinearLayout linearLayout = this.llEmpty;
                Intrinsics.checkNotNull(linearLayout);
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                LinearLayout linearLayout2 = this.llEmpty;
                Intrinsics.checkNotNull(linearLayout2);
                linearLayout2.setVisibility(View.GONE);
            }
            TextView textView = this.tvMessage;
            Intrinsics.checkNotNull(textView);
            textView.setText("Add url to be allowed from logs");
            RecyclerView recyclerView = this.rvQuestions;
            Intrinsics.checkNotNull(recyclerView);
            recyclerView.setVisibility(View.VISIBLE);
            return;
        }
        LinearLayout linearLayout3 = this.llEmpty;
        Intrinsics.checkNotNull(linearLayout3);
        linearLayout3.setVisibility(View.VISIBLE);
        TextView textView2 = this.tvMessage;
        Intrinsics.checkNotNull(textView2);
        textView2.setText("Buy Premium To Enable This Feature");
        RecyclerView recyclerView2 = this.rvQuestions;
        Intrinsics.checkNotNull(recyclerView2);
        recyclerView2.setVisibility(View.INVISIBLE);
    }

    public final UrlHistoryAdapter getAdapter() {
        return this.adapter;
    }

    public final ArrayList<String> getDataList() {
        return this.dataList;
    }

    public final AllowedUrlViewModel getViewModel() {
        AllowedUrlViewModel allowedUrlViewModel = this.viewModel;
        if (allowedUrlViewModel != null) {
            return allowedUrlViewModel;
        }
        // Throws UninitializedPropertyAccessException, so the return below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        return null;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "view");
        int id = v.getId();
        // Both the add field and the add button ids lead to the same handler.
        if (id == R.id.ac_add_website || id == R.id.tv_add) {
            handleWebsite();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "inflater");
        // Reuses the blocked-URL menu and hides the filter, clear-logs and clear-blocked items.
        menuInflater.inflate(R.menu.menu_custom_blocked_url, menu);
        menu.findItem(R.id.action_filter).setVisible(false);
        menu.findItem(R.id.action_clear_logs).setVisible(false);
        menu.findItem(R.id.action_clear_blocked_url).setVisible(false);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_allowed_url, viewGroup, false);
    }

    @Override
    public void onEndReached(long j) {
    }

    @Override
    public void onLogsOptionClicked(UrlHistoryAdapterData urlHistoryAdapterData, int i) {
        Intrinsics.checkNotNullParameter(urlHistoryAdapterData, "data");
        if (i == UrlHistoryAdapter.OPTION_COPY) {
            LUtils.setClipboard(urlHistoryAdapterData.url, requireContext());
        } else if (i == UrlHistoryAdapter.OPTION_DELETE) {
            if (PremiumUtil.INSTANCE.canAccessFeature(PremiumUtil.PremiumFeatures.BlockAnyWebsite.INSTANCE)) {
                DbUtil.INSTANCE.deleteAllowedUrl(urlHistoryAdapterData.url);
            } else {
                LToast.showShort("Buy Premium To Enable This Feature");
            }
        } else if (i == UrlHistoryAdapter.OPTION_INFO) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(LUtils.formatWhoIsUrl(urlHistoryAdapterData.url)));
            startActivity(intent);
        }
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, so the poster never runs this inline. Only
     * the layout is refreshed; dataList stays as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void onMessageEvent(EventDataCleared eventDataCleared) {
        Intrinsics.checkNotNullParameter(eventDataCleared, "event");
        updateLayout(false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // initUi needs the inflated view, which exists only once onCreateView has returned.
        initUi(view);
    }

    public final void setViewModel(AllowedUrlViewModel allowedUrlViewModel) {
        Intrinsics.checkNotNullParameter(allowedUrlViewModel, "<set-?>");
        this.viewModel = allowedUrlViewModel;
    }

    /**
     * Acts as a static factory; newInstance passes no arguments or bundle.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final AllowedUrlFragment newInstance() {
            return new AllowedUrlFragment();
        }
    }
}
