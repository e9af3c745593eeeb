package eu.fenrozo.netguard.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.shortc.adfree.adblocker.R;

import eu.fenrozo.netguard.BaseActivity;
import eu.fenrozo.netguard.data.events.EventPrice;
import eu.fenrozo.netguard.data.events.EventRestorePurchase;
import eu.fenrozo.netguard.utils.AdsUtils;
import eu.fenrozo.netguard.utils.Billing;
import eu.fenrozo.netguard.utils.LToast;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The premium offer: the price Billing reports (EventPrice), the purchase flow (startInApp), a
 * rewarded ad for a premium session (initRewardedAds) and restore (AdsUtils.restorePurchase, which
 * answers with EventRestorePurchase). Premium users do not see the offer block.
 */
public class PemiumActivity extends BaseActivity {

    private TextView tvPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        tvPrice = findViewById(R.id.tv_price);
        findViewById(R.id.bt_buy).setOnClickListener(v -> startInApp());
        findViewById(R.id.bt_watch_ad).setOnClickListener(v -> initRewardedAds());
        findViewById(R.id.bt_restore).setOnClickListener(v -> AdsUtils.restorePurchase(this, true));
        hideRemoveAdsBlock();
        new Billing(this, null).getPrice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPrice event) {
        tvPrice.setText(event.price);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRestorePurchase event) {
        if (event.purchased) {
            hideRemoveAdsBlock();
            LToast.showShort(R.string.premium_restored);
        } else {
            LToast.showShort(R.string.premium_not_restored);
        }
    }
}
