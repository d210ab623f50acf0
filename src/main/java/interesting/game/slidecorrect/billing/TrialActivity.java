/*
 * Shows a full-screen offer for the yearly trial subscription. On create, it builds a billing
 * client registered as a lifecycle observer, makes a SubscriptionManager with itself as listener,
 * and requests the trial SKU details. When the details arrive, it fills the price views; a buy
 * click then launches the purchase flow. Purchase updates, registered in onStart, mark the trial
 * as bought in settings and close the screen. Back press is ignored, so only the close button, a
 * completed purchase or the error snackbar's back action leaves the screen.
 */
package interesting.game.slidecorrect.billing;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.SkuDetails;
import com.correct.spelling.learn.english.R;
import com.jalvivo.rxbilling.lifecycle.BillingConnectionManager;
import com.google.android.material.snackbar.Snackbar;

import interesting.game.slidecorrect.App;
import interesting.game.slidecorrect.LinkSpans;
import interesting.game.slidecorrect.analytics.AnalyticsEvents;
import interesting.game.slidecorrect.analytics.EventLogger;

import java.util.ArrayList;
import java.util.List;

public class TrialActivity extends AppCompatActivity implements SubscriptionManager.SubscriptionListener {

    @BindView(R.id.flProgressBar)
    protected FrameLayout flProgressBar;
    @BindView(R.id.tvPrice)
    protected TextView tvPrice;
    @BindView(R.id.tvOldPrice)
    protected TextView tvOldPrice;
    @BindView(R.id.tvPricePerWeek)
    protected TextView tvPricePerWeek;
    @BindView(R.id.tvAutomaticPay)
    protected TextView tvAutomaticPay;
    @BindView(R.id.flRoot)
    protected FrameLayout flRoot;

    private c.g.a.a.b_2 billingClient;
    /**
     * Stays null until the trial SKU details load; while it is null, onBuyClicked only logs.
     */
    private SkuDetails selectedSku;
    private SubscriptionManager subscriptionManager;

    private void loadTrialSku() {
        List<String> skuList = new ArrayList<>();
        skuList.add("subscribe_year_trial");
        subscriptionManager.querySubscriptions(skuList);
    }

    /**
     * The error snackbar's action uses this to leave the screen, since the system back press is
     * disabled.
     */
    private void onBackButtonClicked(View v) {
        finish();
    }

    /**
     * Left empty so the system back button does not close the offer.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onError(Throwable error) {
        // LENGTH_INDEFINITE keeps the message on screen until the user taps the back action, which
        // finishes the activity.
        Snackbar bar = Snackbar
                .make(flRoot, getString(R.string.error_internet), Snackbar.LENGTH_INDEFINITE);
        bar.setActionTextColor(getResources().getColor(R.color.white));
        bar.setAction(R.string.back, v -> onBackButtonClicked(v));
        bar.show();
    }

    @Override
    public void onPurchaseFlowFinished() {

    }

    /**
     * Each purchase in the update is consumed, and the trial flag is set only when a purchase's
     * first SKU is the yearly trial. Settings are then saved once and the screen closes. An empty
     * update returns early, without saving or finishing.
     */
    @Override
    public void onPurchasesUpdated(c.g.a.a.a_2 list) {
        if (list.a().isEmpty()) {
            return;
        }
        for (int i = 0; i < list.a().size(); i++) {
            subscriptionManager.consumePurchase(list.a().get(i).getPurchaseToken());
            if ("subscribe_year_trial".equalsIgnoreCase(list.a().get(i).getSkus().get(0))) {
                App.getSettings().setSuperTrialBuy(true);
                EventLogger.logEvent(AnalyticsEvents.trialOfferScreenSuccessBuy);
            }
        }
        App.getSettings().save();
        finish();
    }

    @Override
    public void onSkuDetailsLoaded(List<SkuDetails> skuDetails) {
        flProgressBar.setVisibility(View.GONE);
        for (SkuDetails sku : skuDetails) {
            if (sku.getSku().equalsIgnoreCase("subscribe_year_trial")) {
                selectedSku = sku;
                // the price comes in micros
                float p = (float) (sku.getPriceAmountMicros() * 1.f / Math.pow(10, 6));
                // %.2f uses the default locale, so the decimal separator follows the device. For
                // 29990000 micros, p is 29.99 and the text shows 29.99 followed by the lowercased
                // currency code.
                tvPrice.setText(String.format("%.2f", p) + " " + selectedSku.getPriceCurrencyCode().toLowerCase() + " " + getResources().getString(R.string.annually));
                // p / 52 spreads the annual price over 52 weeks, so 29.99 becomes 0.58.
                tvPricePerWeek
                        .setText(String.format("%.2f", p / 52) + " " + selectedSku.getPriceCurrencyCode().toLowerCase() + " " + App.getContext().getResources()
                                .getString(R.string.weekly));
                // p * 100 / 75 presents the real price as 25 percent below a higher old price:
                // 29.99 becomes 39.99, which is then struck through.
                tvOldPrice.setText(String.format("%.2f", p * 100 / 75) + " " + selectedSku.getPriceCurrencyCode().toLowerCase() + " " + getResources()
                        .getString(R.string.annually));
                tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvAutomaticPay.setText(getResources().getText(R.string.after_trial) + " " + String.format("%.2f", p) + " " + selectedSku.getPriceCurrencyCode()
                        .toLowerCase() + getResources().getString(R.string.slash_year) + " " + getResources()
                        .getString(R.string.automatically) + " " + getResources()
                        .getString(R.string.site_links));
                final List<String> links = new ArrayList<>();
                links.add("Privacy Policy");
                links.add("Terms and Conditions");
                links.add("Cancel");
                SpannableString link = LinkSpans.linkify(tvAutomaticPay.getText(), links);

                tvAutomaticPay.setText(link);
                // LinkMovementMethod makes clickable spans in the TextView respond to taps, and
                // the transparent highlight color hides the tap highlight.
                tvAutomaticPay.setMovementMethod(LinkMovementMethod.getInstance());
                tvAutomaticPay.setHighlightColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Both buttons share this handler, and the click is logged even when the SKU has not loaded
     * and nothing is launched.
     */
    @OnClick({R.id.buttonSubscribe, R.id.buttonTrial})
    protected void onBuyClicked() {
        if (selectedSku != null) {
            subscriptionManager.launchPurchaseFlow(selectedSku, this);
        }
        EventLogger.logEvent(AnalyticsEvents.trialOfferScreenClickBuy);
    }

    @OnClick(R.id.ibClose)
    protected void onCloseClicked() {
        EventLogger.logEvent(AnalyticsEvents.trialOfferScreenClose);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The same client goes to the lifecycle observer and the SubscriptionManager. init must
        // run before loadTrialSku, because the query adds to the manager's disposables.
        billingClient = new c.g.a.a.c_2(new c.g.a.b.a_2(getApplicationContext(), new c.g.a.b.b_2<>()));
        getLifecycle().addObserver(new BillingConnectionManager<>(billingClient));

        subscriptionManager = new SubscriptionManager(this, billingClient);
        subscriptionManager.init();
        loadTrialSku();
    }

    @Override
    protected void onDestroy() {
        subscriptionManager.dispose();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventLogger.logEvent(AnalyticsEvents.trialOfferScreenOpen);
    }

    /**
     * Registers for purchase updates in the manager's container before calling super.onStart. Each
     * onStart adds one more subscription, and all of them end together in onDestroy.
     */
    @Override
    protected void onStart() {
        subscriptionManager.getDisposable().add(
                billingClient.c().subscribe(subscriptionManager.getListener()::onPurchasesUpdated, subscriptionManager.getListener()::onPurchaseUpdateError)
        );
        super.onStart();
    }

    /**
     * Consume results, consume errors and purchase update errors are all ignored.
     */
    @Override
    public void onConsumed() {

    }

    @Override
    public void onConsumeError(Throwable error) {

    }

    @Override
    public void onPurchaseUpdateError(Throwable error) {

    }
}
