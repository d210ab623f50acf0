/*
 * Sells three subscriptions (weekly, monthly and yearly) on one screen, and may hand off to
 * OfferActivity when the user backs out. onCreate binds the views, builds the billing client and a
 * SubscriptionManager with this activity as listener, requests the three SKUs and wires press
 * feedback on the cards. onSkuDetailsLoaded stores each SKU in its own field and fills its price
 * texts; a card's click starts the purchase flow only once that card's SKU is set. Purchases
 * delivered through the onStart subscription are consumed, recorded as flags in App settings and
 * close the screen.
 */
package interesting.game.slidecorrect.billing;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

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

public class PurchaseActivity extends FullscreenActivity implements SubscriptionManager.SubscriptionListener {
    @BindView(R.id.ibClose)
    protected ImageButton ibClose;
    @BindView(R.id.flProgressBar)
    protected FrameLayout flProgressBar;
    @BindView(R.id.flStartPressed)
    protected FrameLayout flStartPressed;
    @BindView(R.id.flBasicPressed)
    protected FrameLayout flBasicPressed;
    @BindView(R.id.flSuperPressed)
    protected FrameLayout flSuperPressed;
    @BindView(R.id.tvStartPricePerWeek)
    protected TextView tvStartPricePerWeek;
    @BindView(R.id.tvStartPricePerWeekOld)
    protected TextView tvStartPricePerWeekOld;
    @BindView(R.id.tvBasicPricePerWeek)
    protected TextView tvBasicPricePerWeek;
    @BindView(R.id.tvBasicPriceAnnualy)
    protected TextView tvBasicPriceAnnualy;
    @BindView(R.id.tvBasicPriceOld)
    protected TextView tvBasicPriceOld;
    @BindView(R.id.tvSuperPricePerWeek)
    protected TextView tvSuperPricePerWeek;
    @BindView(R.id.tvSuperPriceAnnualy)
    protected TextView tvSuperPriceAnnualy;
    @BindView(R.id.tvSuperPriceOld)
    protected TextView tvSuperPriceOld;
    @BindView(R.id.cvStart)
    protected CardView cvStart;
    @BindView(R.id.cvBasic)
    protected CardView cvBasic;
    @BindView(R.id.cvSuper)
    protected CardView cvSuper;
    @BindView(R.id.tvAutomaticPay)
    protected TextView tvAutomaticPay;
    @BindView(R.id.weekDescr)
    protected TextView weekDescr;
    @BindView(R.id.monthDescr)
    protected TextView monthDescr;
    @BindView(R.id.yearDescr)
    protected TextView yearDescr;
    @BindView(R.id.flRoot)
    protected FrameLayout flRoot;

    /**
     * Same role as in OfferActivity: observed by the lifecycle manager, used by
     * SubscriptionManager, and subscribed to in onStart.
     */
    private c.g.a.a.b_2 billingClient;
    private SubscriptionManager subscriptionManager;
    /**
     * startSku, basicSku and superSku hold subscribe_week, subscribe_month and subscribe_year;
     * each stays null until its details load, and while null its card's click only logs.
     */
    private SkuDetails startSku;
    private SkuDetails basicSku;
    private SkuDetails superSku;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo);
        ButterKnife.bind(this);
        // The overlay is hidden at once, so the cards respond while the SKU query is still
        // running.
        flProgressBar.setVisibility(View.GONE);
        billingClient = new c_2(new c.g.a.b.a_2(getApplicationContext(), new c.g.a.b.b_2<>()));
        getLifecycle().addObserver(new BillingConnectionManager<>(billingClient));

        subscriptionManager = new SubscriptionManager(this, billingClient);
        subscriptionManager.init();
        // querySkus reads tvAutomaticPay, so it must run after ButterKnife.bind.
        querySkus();
        setupTouchListeners();
    }

    @Override
    protected void onStart() {
        // Emissions of billingClient.c() go to the listener's onPurchasesUpdated and errors to
        // onPurchaseUpdateError; the Disposable joins the manager's container, which onDestroy
        // disposes.
        subscriptionManager.getDisposable().add(billingClient.c()
                .subscribe(subscriptionManager.getListener()::onPurchasesUpdated, subscriptionManager.getListener()::onPurchaseUpdateError));
        super.onStart();
    }

    private void querySkus() {
        List<String> skuList = new ArrayList<>();
        // These three strings are matched again in onSkuDetailsLoaded and onPurchasesUpdated, so
        // all must change together.
        skuList.add("subscribe_week");
        skuList.add("subscribe_month");
        skuList.add("subscribe_year");
        subscriptionManager.querySubscriptions(skuList);


        // Linkifies the text tvAutomaticPay already has from the layout; unlike OfferActivity,
        // this does not wait for SKU details.
        List<String> texts = new ArrayList<>();
        texts.add("Cancel");

        SpannableString linkedString = LinkSpans.linkify(tvAutomaticPay.getText(), texts);
        tvAutomaticPay.setText(linkedString);
        tvAutomaticPay.setMovementMethod(LinkMovementMethod.getInstance());
        tvAutomaticPay.setHighlightColor(Color.TRANSPARENT);
    }

    private void setupTouchListeners(){
        // The close icon is tinted white here with the touch setup, not in a separate method.
        ibClose.setColorFilter(Color.WHITE);
        cvStart.setOnTouchListener(this::onStartTouch);
        cvBasic.setOnTouchListener(this::onBasicTouch);
        cvSuper.setOnTouchListener(this::onSuperTouch);
    }

    /**
     * Shows flStartPressed while the finger is down and hides it on release; other actions leave
     * it unchanged.
     */
    private boolean onStartTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                flStartPressed.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_UP:
                flStartPressed.setVisibility(View.GONE);
                break;
        }
        // Returning false leaves the event unconsumed, so the card still gets its normal click and
        // onStartClicked fires.
        return false;
    }

    /**
     * Same press feedback as onStartTouch, for the monthly card's overlay.
     */
    private boolean onBasicTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                flBasicPressed.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_UP:
                flBasicPressed.setVisibility(View.GONE);
                break;
        }

        return false;
    }

    /**
     * Same press feedback as onStartTouch, for the yearly card's overlay.
     */
    private boolean onSuperTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                flSuperPressed.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_UP:
                flSuperPressed.setVisibility(View.GONE);
                break;
        }

        return false;
    }

    @OnClick(R.id.ibClose)
    protected void onCloseClicked(){
        EventLogger.logEvent(AnalyticsEvents.purchaseActivityClosed);
        finish();
    }

    @OnClick(R.id.cvSuper)
    protected void onSuperClicked(){
        // The event is logged even when superSku has not loaded yet.
        EventLogger.logEvent(AnalyticsEvents.purchaseActivityClickSubscrYear);
        if (superSku != null)
            subscriptionManager.launchPurchaseFlow(superSku, this);
    }

    @OnClick(R.id.cvBasic)
    protected void onBasicClicked(){
        EventLogger.logEvent(AnalyticsEvents.purchaseActivityClickSubscrMonth);

        if (basicSku != null)
            subscriptionManager.launchPurchaseFlow(basicSku, this);
    }

    @OnClick(R.id.cvStart)
    protected void onStartClicked(){
        EventLogger.logEvent(AnalyticsEvents.purchaseActivityClickSubscrWeek);

        if (startSku != null)
            subscriptionManager.launchPurchaseFlow(startSku, this);
    }

    @Override
    protected void onDestroy() {
        subscriptionManager.dispose();
        super.onDestroy();
    }

    @Override
    public void onError(Throwable error) {
        // flRoot is bound in this activity, so the snackbar is shown without a try/catch; its back
        // action closes the screen through finishScreen.
        Snackbar snackbar = Snackbar.make(flRoot, getString(R.string.error_internet), Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        snackbar.setAction(R.string.back, this::finishScreen);
        snackbar.show();
    }


    @Override
    public void onBackPressed() {
        // || short-circuits: Math.random is drawn only once the offer has been shown, and the
        // offer then reopens when the draw exceeds 0.9, about one back press in ten.
        if (!App.getSettings().isOfferShown() || Math.random() > 0.9) {
            startActivity(new Intent(this, OfferActivity.class));
            // The flag is saved before finish, so the next back press takes the random branch.
            App.getSettings().setOfferShown(true);
            App.getSettings().save();
            // finish removes this screen from the stack, so leaving OfferActivity does not return
            // here.
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void finishScreen(View view){
        finish();
    }

    @Override
    public void onSkuDetailsLoaded(List<SkuDetails> skuDetails) {
        // Hidden again on delivery, even though onCreate already hid it.
        flProgressBar.setVisibility(View.GONE);
        for (SkuDetails sd : skuDetails) {
            // SKUs are compared ignoring case; an unknown SKU matches no branch and is skipped.
            if (sd.getSku().equalsIgnoreCase("subscribe_week")) {
                startSku = sd;

                // Micros to currency units: 2990000 micros gives 2.99.
                float weekly = (float) (1.0f * sd.getPriceAmountMicros() / 1000000.0);

                // %.2f follows the default locale, so the separator may be a comma; the currency
                // code is lowercased, e.g. "usd".
                tvStartPricePerWeek.setText(String.format("%.2f", weekly) + " " + startSku.getPriceCurrencyCode().toLowerCase() + " " + getResources().getString(R.string.weekly));
                weekDescr.setText(getResources().getString(R.string.after_trial_new_2) + " " + String.format("%.2f", weekly) + " " + startSku.getPriceCurrencyCode().toLowerCase()
                        + " " + getResources().getString(R.string.weekly) +
                        " " + getResources().getString(R.string.automatically)  );

            } else if (sd.getSku().equalsIgnoreCase("subscribe_month")) {
                basicSku = sd;

                float monthly = (float) (1.0f * sd.getPriceAmountMicros() / 1000000.0);
                tvBasicPriceAnnualy.setText(String.format("%.2f", monthly) + " " + basicSku.getPriceCurrencyCode().toLowerCase() + " " + getResources().getString(R.string.monthly));
                // The weekly figure treats a month as 4 weeks: 6.00 gives 1.50.
                tvBasicPricePerWeek.setText(String.format("%.2f", monthly / 4) + " " + basicSku.getPriceCurrencyCode().toLowerCase() + " " + App.getContext().getResources().getString(R.string.weekly));

                monthDescr.setText(getResources().getString(R.string.after_trial_new_2) + " " + String.format("%.2f", monthly) + " " + basicSku.getPriceCurrencyCode().toLowerCase() +
                        " " + getResources().getString(R.string.monthly) +
                        " " + getResources().getString(R.string.automatically));

            } else if (sd.getSku().equalsIgnoreCase("subscribe_year")) {
                superSku = sd;

                float annual = (float) (1.0f * sd.getPriceAmountMicros() / 1000000.0);
                tvSuperPriceAnnualy.setText(String.format("%.2f", annual) + " " + superSku.getPriceCurrencyCode().toLowerCase() + " " + getResources().getString(R.string.annually));
                // The weekly figure is the annual price over 52 weeks: 52.00 gives 1.00.
                tvSuperPricePerWeek.setText(String.format("%.2f", annual / 52) + " " + superSku.getPriceCurrencyCode().toLowerCase() + " " + App.getContext().getResources().getString(R.string.weekly));

                yearDescr.setText(getResources().getString(R.string.after_trial_new_2) + " " + String.format("%.2f", annual) + " " +
                        superSku.getPriceCurrencyCode().toLowerCase() + " " +  getResources().getString(R.string.annually) +
                        " " + getResources().getString(R.string.automatically));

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
            // Only the first SKU is tested, as a substring of each name in turn; "subscribe_month"
            // is not inside "subscribe_week", so it falls through to the month branch. A SKU that
            // matches no name sets no flag but is still consumed.
            if ("subscribe_week".contains(((Purchase) purchaseUpdate.a().get(i)).getSkus().get(0))){
                App.getSettings().setStartBuy(true);
            } else if ("subscribe_month".contains(((Purchase) purchaseUpdate.a().get(i)).getSkus().get(0))) {
                App.getSettings().setBasicBuy(true);
            } else if ("subscribe_year".contains(((Purchase) purchaseUpdate.a().get(i)).getSkus().get(0))) {
                App.getSettings().setSuperBuy(true);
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
        super.onResume();

        // Logged on every resume, not only on the first opening.
        EventLogger.logEvent(AnalyticsEvents.purchaseActivityOpened);
    }
}
