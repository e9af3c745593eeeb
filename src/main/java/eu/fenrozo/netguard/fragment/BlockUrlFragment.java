package eu.fenrozo.netguard.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shortc.adfree.adblocker.R;

import eu.fenrozo.netguard.adapter.UrlHistoryAdapter;
import eu.fenrozo.netguard.data.EventDataCleared;
import eu.fenrozo.netguard.data.events.EventBlockedUrl;
import eu.fenrozo.netguard.data.events.EventCustomBlockedUrl;
import eu.fenrozo.netguard.data.objects.UrlHistoryAdapterData;
import eu.fenrozo.netguard.utils.Consts;
import eu.fenrozo.netguard.utils.CustomPreferenceManager;
import eu.fenrozo.netguard.utils.LToast;
import eu.fenrozo.netguard.utils.LUtils;
import eu.fenrozo.netguard.utils.PremiumUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class BlockUrlFragment extends BaseFragment implements View.OnClickListener, UrlHistoryAdapter.LogsOptionCallback {
    private AutoCompleteTextView acBlockWebsite;
    private UrlHistoryAdapter adapter;
    private LinkedHashMap<String, Boolean> blockedHashMap = new LinkedHashMap<>();
    private LinearLayout llEmpty;
    private RecyclerView rvQuestions;
    private TextView tvAddWebsite;
    private TextView tvMessage;

    public static final Companion Companion = new Companion(null);

    /**
     * Does nothing beyond a toast when the BlockAnyWebsite feature is locked, so locked users
     * cannot change the map from the input field.
     */
    private final void handleWebsite() {
        if (!PremiumUtil.INSTANCE.canAccessFeature(PremiumUtil.PremiumFeatures.BlockAnyWebsite.INSTANCE)) {
            LToast.showShort("Buy Premium To Enable This Feature");
            return;
        }
        AutoCompleteTextView autoCompleteTextView = this.acBlockWebsite;
        Intrinsics.checkNotNull(autoCompleteTextView);
        // Lowercasing makes "Facebook.com" and "facebook.com" map to one key; toLowerCase uses the
        // default locale.
        String lowerCase = autoCompleteTextView.getText().toString().toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase()");
        // z is false only for empty input, which leads to the "Empty" toast at the end.
        boolean z = true;
        if (lowerCase.length() == 0) {
            z = false;
        }
        if (z) {
            if (StringsKt.contains(lowerCase, "/", false)) {
                LToast.showShort("Should not contain any path or port .  Kindly enter in this format E.g 'facebook.com' ");
            } else if (StringsKt.startsWith(lowerCase, "http", false) || StringsKt.startsWith(lowerCase, "https", false)) {
                LToast.showShort("Do not add any schema i.e 'Http' or 'Https' . Kindly enter in this format E.g 'facebook.com' ");
            } else if (StringsKt.startsWith(lowerCase, "www.", false)) {
                LToast.showShort("Do not add 'www.'  . Kindly enter in this format E.g 'facebook.com' ");
            } else if (!StringsKt.contains(lowerCase, ".", false)) {
                LToast.showShort("Not a valid format. Kindly enter in this format E.g 'facebook.com' ");
            } else if (this.blockedHashMap.containsKey(lowerCase)
                    || this.blockedHashMap.containsKey(Intrinsics.stringPlus("www.", lowerCase))) {
                LToast.showShort("Website already exists");
            } else {
                // Websites are stored with a "www." prefix
                this.blockedHashMap.put(Intrinsics.stringPlus("www.", lowerCase), true);
                // The map is saved before the event is posted, so the stored copy and the
                // broadcast agree.
                CustomPreferenceManager.setHashMap(this.blockedHashMap, "blocked_websites");
                LToast.showShort(Intrinsics.stringPlus(lowerCase, " Blocked "));
                // The adapter data is rebuilt from the whole key set, copied into a new ArrayList,
                // rather than appending one row.
                ArrayList<UrlHistoryAdapterData> arrayListConvertStringsToUrlHistoryAdapterData = UrlHistoryAdapterData.convertStringsToUrlHistoryAdapterData(new ArrayList<>(this.blockedHashMap.keySet()), true);
                UrlHistoryAdapter urlHistoryAdapter = this.adapter;
                if (urlHistoryAdapter != null) {
                    Intrinsics.checkNotNull(urlHistoryAdapter);
                    urlHistoryAdapter.updateData(arrayListConvertStringsToUrlHistoryAdapterData, true);
                }
                AutoCompleteTextView autoCompleteTextView2 = this.acBlockWebsite;
                Intrinsics.checkNotNull(autoCompleteTextView2);
                // The input is cleared only on success; on any failure the text stays for the user
                // to edit.
                autoCompleteTextView2.setText("");
                // Posts the map itself to other subscribers after every successful add.
                EventBus.getDefault().post(new EventBlockedUrl(this.blockedHashMap));
                updateLayout(false);
            }
        } else {
            LToast.showShort("Empty ");
        }
    }

    private final void initUi(View view) {
        View findViewById = view.findViewById(R.id.fb_banner_ad);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.fb_banner_ad)");
        LinearLayout linearLayout = (LinearLayout) findViewById;
        String string = getRemoteConfig().getString("FACEBOOK_AD_BANNER_LOGS");
        Intrinsics.checkNotNullExpressionValue(string, "remoteConfig.getString(F\u2026_FACEBOOK_AD_BANNER_LOGS)");
        showBannerAds(linearLayout, string);
        View findViewById2 = view.findViewById(R.id.rv_block_list);
        this.rvQuestions = (RecyclerView) findViewById2;
        this.acBlockWebsite = (AutoCompleteTextView) view.findViewById(R.id.ac_add_website);
        this.llEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        this.tvAddWebsite = (TextView) view.findViewById(R.id.tv_add);
        this.tvMessage = (TextView) view.findViewById(R.id.tv_message);
        TextView textView = this.tvAddWebsite;
        Intrinsics.checkNotNull(textView);
        textView.setOnClickListener(this);
        AutoCompleteTextView autoCompleteTextView = this.acBlockWebsite;
        Intrinsics.checkNotNull(autoCompleteTextView);
        // 6 is EditorInfo.IME_ACTION_DONE, matching the action the editor listener below waits
        // for.
        autoCompleteTextView.setImeOptions(6);
        this.adapter = new UrlHistoryAdapter(this);
        RecyclerView recyclerView = this.rvQuestions;
        Intrinsics.checkNotNull(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        RecyclerView recyclerView2 = this.rvQuestions;
        Intrinsics.checkNotNull(recyclerView2);
        recyclerView2.setAdapter(this.adapter);
        // Suggestions come from Consts.WEBSITE_SUGGETION. AutoCompleteTextView treats a threshold
        // at or below zero as 1, so suggestions start after the first typed character.
        ArrayAdapter arrayAdapter = new ArrayAdapter(requireContext(), android.R.layout.select_dialog_item, Consts.WEBSITE_SUGGETION);
        AutoCompleteTextView autoCompleteTextView2 = this.acBlockWebsite;
        Intrinsics.checkNotNull(autoCompleteTextView2);
        autoCompleteTextView2.setThreshold(0);
        AutoCompleteTextView autoCompleteTextView3 = this.acBlockWebsite;
        Intrinsics.checkNotNull(autoCompleteTextView3);
        autoCompleteTextView3.setAdapter(arrayAdapter);
        AutoCompleteTextView autoCompleteTextView4 = this.acBlockWebsite;
        Intrinsics.checkNotNull(autoCompleteTextView4);
        // Only the Done action adds a site and returns true to consume the event. Other actions
        // return false so default handling runs.
        autoCompleteTextView4.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_DONE) {
                return false;
            }
            handleWebsite();
            return true;
        });
        // Sets the first visible state from whatever the map holds at this moment.
        updateLayout(true);
    }

    /**
     * Same rules as the allowed-URL screen, but emptiness is judged by the map size: the panel is
     * shown at size 0 for premium users, and the list is INVISIBLE for everyone else.
     */
    private final void updateLayout(boolean z) {
        if (PremiumUtil.INSTANCE.isPremiumUser()) {
            if (this.blockedHashMap.size() == 0) {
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
            textView.setText("Add websites to block e.g facebook.com");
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

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "view");
        int id = v.getId();
        if (id == R.id.ac_add_website || id == R.id.tv_add) {
            handleWebsite();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Same shared menu, but here the clear-allowed item is hidden instead.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "inflater");
        menuInflater.inflate(R.menu.menu_custom_blocked_url, menu);
        menu.findItem(R.id.action_filter).setVisible(false);
        menu.findItem(R.id.action_clear_logs).setVisible(false);
        menu.findItem(R.id.action_clear_allowed_url).setVisible(false);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_block_url, viewGroup, false);
    }

    /**
     * Replaces the map reference with the event's map, so later adds and deletes mutate that
     * object. The adapter is null until initUi runs, and the list update is skipped then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void onEvent(EventCustomBlockedUrl eventCustomBlockedUrl) {
        Intrinsics.checkNotNullParameter(eventCustomBlockedUrl, "eventBlocked");
        this.blockedHashMap = eventCustomBlockedUrl.getLinkedHashMap();
        ArrayList<UrlHistoryAdapterData> arrayListConvertStringsToUrlHistoryAdapterData = UrlHistoryAdapterData.convertStringsToUrlHistoryAdapterData(new ArrayList<>(this.blockedHashMap.keySet()), true);
        UrlHistoryAdapter urlHistoryAdapter = this.adapter;
        if (urlHistoryAdapter != null) {
            Intrinsics.checkNotNull(urlHistoryAdapter);
            urlHistoryAdapter.updateData(arrayListConvertStringsToUrlHistoryAdapterData, true);
        }
        updateLayout(false);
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
                this.blockedHashMap.remove(urlHistoryAdapterData.url);
                ArrayList<UrlHistoryAdapterData> arrayListConvertStringsToUrlHistoryAdapterData = UrlHistoryAdapterData.convertStringsToUrlHistoryAdapterData(new ArrayList<>(this.blockedHashMap.keySet()), true);
                UrlHistoryAdapter urlHistoryAdapter = this.adapter;
                if (urlHistoryAdapter != null) {
                    Intrinsics.checkNotNull(urlHistoryAdapter);
                    urlHistoryAdapter.updateData(arrayListConvertStringsToUrlHistoryAdapterData, true);
                }
                updateLayout(false);
                CustomPreferenceManager.setHashMap(this.blockedHashMap, "blocked_websites");
                EventBus.getDefault().post(new EventBlockedUrl(this.blockedHashMap));
                return;
            }
            LToast.showShort("Buy Premium To Enable This Feature");
        } else if (i == UrlHistoryAdapter.OPTION_INFO) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(LUtils.formatWhoIsUrl(urlHistoryAdapterData.url)));
            startActivity(intent);
        }
    }

    /**
     * Refreshes only the layout on the main thread; the map is left unchanged.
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
        // initUi needs the inflated view, so it runs here rather than in onCreateView.
        initUi(view);
    }

    /**
     * Static-style factory; newInstance creates the fragment with no arguments.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final BlockUrlFragment newInstance() {
            return new BlockUrlFragment();
        }
    }
}
