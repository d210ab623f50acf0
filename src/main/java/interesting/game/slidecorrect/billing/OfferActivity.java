/*
 * Shows one discounted yearly subscription offer and runs its purchase. onCreate binds the views,
 * builds the billing client and a SubscriptionManager that reports back to this activity, then
 * asks for the "subscribe_offer" SKU. onSkuDetailsLoaded fills the price texts and keeps the SKU,
 * and the buy tap needs that SKU to start the purchase flow. Purchase results arrive in
 * onPurchasesUpdated through the subscription made in onStart; each purchase is consumed, the
 * offer flag is stored in App settings and the screen closes. Manager errors reach onError.
 */
package interesting.game.slidecorrect.billing;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import c.g.a.a.c_2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.correct.spelling.learn.english.R;
import com.jalvivo.rxbilling.lifecycle.BillingConnectionManager;
import com.google.android.material.snackbar.Snackbar;

import interesting.game.slidecorrect.App;
import interesting.game.slidecorrect.LinkSpans;
import interesting.game.slidecorrect.activities.FullscreenActivity;
import interesting.game.slidecorrect.analytics.AnalyticsEvents;
import interesting.game.slidecorrect.analytics.EventLogger;

import java.util.ArrayList;
import java.util.List;

public class OfferActivity extends FullscreenActivity implements SubscriptionManager.SubscriptionListener {
    @BindView(R.id.tvPrice)
    protected TextView tvPrice;
    @BindView(R.id.tvOldPrice)
    protected TextView tvOldPrice;
    @BindView(R.id.tvPricePerWeek)
    protected TextView tvPricePerWeek;
    @BindView(R.id.ibClose)
    protected ImageButton ibClose;
    @BindView(R.id.tvAutomaticPay)
    protected TextView tvAutomaticPay;
    // Not bound by ButterKnife, so it stays null
    protected FrameLayout flRoot;

    @BindView(R.id.flProgressBar)
    protected FrameLayout flProgressBar;
    /**
     * Set only when details for "subscribe_offer" arrive; while it is null, a buy tap only logs
     * the event.
     */
    private SkuDetails offerSku;

    /**
     * The same instance goes to the lifecycle observer and the SubscriptionManager, and onStart
     * subscribes to its c() stream.
     */
    private c.g.a.a.b_2 billingClient;
    private SubscriptionManager subscriptionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks the views up in
        // the inflated layout.
        setContentView(R.layout.activity_trial_offer);
        ButterKnife.bind(this);
        billingClient = new c_2(new c.g.a.b.a_2(getApplicationContext(), new c.g.a.b.b_2<>()));
        getLifecycle().addObserver(new BillingConnectionManager<>(billingClient));

        // The activity passes itself as listener, so onSkuDetailsLoaded, onPurchasesUpdated and
        // onError below are this manager's callbacks.
        subscriptionManager = new SubscriptionManager(this, billingClient);
        subscriptionManager.init();
        querySkus();
        tintCloseButton();
    }

    private void querySkus() {
        List<String> skuList = new ArrayList<>();
        // This exact string is matched again in onSkuDetailsLoaded and onPurchasesUpdated, so all
        // three must change together.
        skuList.add("subscribe_offer");
        subscriptionManager.querySubscriptions(skuList);
    }

    private void tintCloseButton(){
        ibClose.setColorFilter(Color.WHITE);
    }

    @OnClick(R.id.ibClose)
    protected void onCloseClicked(){
        EventLogger.logEvent(AnalyticsEvents.offerClose);
        finish();
    }

    @OnClick(R.id.llBuy)
    protected void onBuyClicked(){
        // The event is logged on every tap, even before the SKU has loaded.
        EventLogger.logEvent(AnalyticsEvents.offerClickBuy);

        if (offerSku != null)
        subscriptionManager.launchPurchaseFlow(offerSku, this);
    }

    @Override
    protected void onStart() {
        // Emissions of billingClient.c() go to the listener's onPurchasesUpdated and errors to
        // onPurchaseUpdateError; the Disposable is handed to the manager's container, which
        // onDestroy disposes.
        subscriptionManager.getDisposable().add(billingClient.c()
                .subscribe(subscriptionManager.getListener()::onPurchasesUpdated, subscriptionManager.getListener()::onPurchaseUpdateError));
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        subscriptionManager.dispose();
        super.onDestroy();
    }

    @Override
    public void onError(Throwable error) {
        try {
            // If building or showing the snackbar throws, the catch shows the progress overlay
            // instead, so the error does not crash the activity.
            Snackbar snackbar = Snackbar.make(flRoot, getString(R.string.error_internet), Snackbar.LENGTH_INDEFINITE);
            snackbar.setActionTextColor(getResources().getColor(R.color.white));
            snackbar.setAction(R.string.back, this::finishScreen);
            snackbar.show();
        }catch (Throwable e){
            flProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches the View-taking signature a snackbar action needs, so it can be passed as a method
     * reference.
     */
    private void finishScreen(View view){
        finish();
    }

    @Override
    public void onSkuDetailsLoaded(List<SkuDetails> skuDetails) {
        // Hidden on every delivery, even when no SKU in the list matches.
        flProgressBar.setVisibility(View.GONE);
        for (SkuDetails sd : skuDetails) {
            if (sd.getSku().equalsIgnoreCase("subscribe_offer")) {
                offerSku = sd;
                // Converts micros to currency units, e.g. 29990000 micros gives 29.99.
                float annual = (float) (1.0f * sd.getPriceAmountMicros() / 1000000.0);


                // %.2f follows the default locale, so some devices show a comma separator; the
                // currency code is lowercased, e.g. "usd".
                tvPrice.setText(String.format("%.2f", annual) + " " + offerSku.getPriceCurrencyCode().toLowerCase() + " " + getResources().getString(R.string.annually));
                // Weekly figure is the annual price over 52 weeks: 40.00 gives 0.769..., shown as
                // 0.77.
                tvPricePerWeek.setText(String.format("%.2f", annual / 52) + " " + offerSku.getPriceCurrencyCode().toLowerCase() + " " + App.getContext().getResources().getString(R.string.weekly));

                // The shown old price is annual / 0.8, so the real price reads as 20% off: 40.00
                // gives an old price of 50.00.
                String oldPrice = String.format("%.2f", 100*annual  / 80) + " " + offerSku.getPriceCurrencyCode().toLowerCase() + " " + getResources().getString(R.string.annually);
                tvOldPrice.setText(oldPrice);
                // The flag is OR-ed in, so the view's existing paint flags are kept.
                tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                tvAutomaticPay.setText(getResources().getString(R.string.after_trial_new) + " " + String.format("%.2f", annual) + " " + offerSku.getPriceCurrencyCode().toLowerCase() +
                        getResources().getString(R.string.slash_year)+
                        " " + getResources().getString(R.string.automatically)
                        + " " + getResources().getString(R.string.cancel_at_google_play));

                List<String> texts = new ArrayList<>();
                texts.add("Cancel");

                // Linkification reads the text just set above, so it must run after that setText.
                SpannableString linkedString = LinkSpans.linkify(tvAutomaticPay.getText(), texts);
                tvAutomaticPay.setText(linkedString);
                tvAutomaticPay.setMovementMethod(LinkMovementMethod.getInstance());
                tvAutomaticPay.setHighlightColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void onPurchasesUpdated(c.g.a.a.a_2 purchaseUpdate) {
        // With an empty list nothing is saved and the screen stays open.
        if (purchaseUpdate.a().isEmpty()) return;

        for (int i = 0; i < purchaseUpdate.a().size(); i++) {
            // Every purchase is consumed by its token, whatever its SKU.
            subscriptionManager.consumePurchase(((Purchase) purchaseUpdate.a().get(i)).getPurchaseToken());
            // Only the first SKU of each purchase is checked, and it matches when it is a
            // substring of "subscribe_offer".
            if ("subscribe_offer".contains(((Purchase) purchaseUpdate.a().get(i)).getSkus().get(0))){
                App.getSettings().setOfferBuy(true);
            }
        }

        // Settings are saved once after the loop, then the screen closes.
        App.getSettings().save();
        finish();
    }

    @Override
    public void onPurchaseUpdateError(Throwable throwable) {

    }

    @Override
    public void onConsumed() {

    }

    @Override
    public void onConsumeError(Throwable throwable) {

    }

    @Override
    public void onPurchaseFlowFinished() {

    }

    @Override
    protected void onResume() {
        // Logged on every resume, not only on the first opening.
        EventLogger.logEvent(AnalyticsEvents.offerOpen);
        super.onResume();
    }
}
