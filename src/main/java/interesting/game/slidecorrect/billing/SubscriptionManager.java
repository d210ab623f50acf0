/*
 * Loads subscription SKU details, launches the purchase flow for a chosen SKU and consumes
 * purchases through the billing client, reporting each outcome to a SubscriptionListener. All
 * requests share one CompositeDisposable that init creates and dispose ends. The getters expose
 * that container and the listener so a caller can register further subscriptions, such as purchase
 * updates, which then end together with the rest.
 */
package interesting.game.slidecorrect.billing;

import androidx.fragment.app.FragmentActivity;

import c.g.a.a.b_2;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SubscriptionManager {

    private final b_2 billingClient;
    private final SubscriptionListener listener;
    private CompositeDisposable disposables;

    public SubscriptionManager(SubscriptionListener subscriptionListener,
                               b_2 billingClient) {
        this.listener = subscriptionListener;
        this.billingClient = billingClient;
    }

    public void consumePurchase(String purchaseToken) {
        disposables.add(billingClient.f(
                ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
        ).subscribe(listener::onConsumed, listener::onConsumeError));
    }

    /**
     * A null SKU is ignored silently, so a click before the details load does nothing. Otherwise
     * the flow result reaches onPurchaseFlowFinished on the main thread.
     */
    public void launchPurchaseFlow(SkuDetails skuDetails, FragmentActivity activity) {
        if (skuDetails == null) {
            return;
        }
        disposables.add(billingClient.d(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onPurchaseFlowFinished, listener::onError)
        );
    }

    public SubscriptionListener getListener() {
        return listener;
    }

    /**
     * Returns null before init, and a disposed container after dispose.
     */
    public CompositeDisposable getDisposable() {
        return disposables;
    }

    /**
     * Requests details of type "subs" only. The list arrives on the main thread in
     * onSkuDetailsLoaded, and failures arrive in onError.
     */
    public void querySubscriptions(List<String> skuList) {
        disposables.add(billingClient.b( SkuDetailsParams.newBuilder().setSkusList(skuList).setType("subs").build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSkuDetailsLoaded, listener::onError)
        );
    }

    public void init() {
        disposables = new CompositeDisposable();
    }

    public void dispose() {
        disposables.dispose();
    }

    /**
     * This class never calls onPurchasesUpdated or onPurchaseUpdateError; a caller wires them
     * itself, as TrialActivity does in onStart.
     */
    public interface SubscriptionListener {

        void onSkuDetailsLoaded(List<SkuDetails> skuDetails);

        void onError(Throwable error);

        void onConsumed();

        void onConsumeError(Throwable error);

        void onPurchasesUpdated(c.g.a.a.a_2 purchases);

        void onPurchaseUpdateError(Throwable error);

        void onPurchaseFlowFinished();

    }
}
