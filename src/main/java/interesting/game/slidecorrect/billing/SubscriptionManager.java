package interesting.game.slidecorrect.billing;

import androidx.fragment.app.FragmentActivity;

import c.g.a.a.b_2;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.List;

public class SubscriptionManager {

    private final b_2 billingClient;
    private final SubscriptionListener listener;
    private d.b.t.a_2 disposables;

    public SubscriptionManager(SubscriptionListener subscriptionListener,
                               b_2 billingClient) {
        this.listener = subscriptionListener;
        this.billingClient = billingClient;
    }

    public void consumePurchase(String purchaseToken) {
        disposables.b(billingClient.f(
                com.android.billingclient.api.a_2.b().b(purchaseToken).a()
        ).f(listener::onConsumed, listener::onConsumeError));
    }

    public void launchPurchaseFlow(SkuDetails skuDetails, FragmentActivity activity) {
        if (skuDetails == null) {
            return;
        }
        disposables.b(billingClient.d(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())
                .h(d.b.z.a_2.a())
                .e(d.b.s.b.a_2.a())
                .f(listener::onPurchaseFlowFinished, listener::onError)
        );
    }

    public SubscriptionListener getListener() {
        return listener;
    }

    public d.b.t.a_2 getDisposable() {
        return disposables;
    }

    public void querySubscriptions(List<String> skuList) {
        disposables.b(billingClient.b( SkuDetailsParams.newBuilder().setSkusList(skuList).setType("subs").build())
                .k(d.b.z.a_2.a())
                .h(d.b.s.b.a_2.a())
                .i(listener::onSkuDetailsLoaded, listener::onError)
        );
    }

    public void init() {
        disposables = new d.b.t.a_2();
    }

    public void dispose() {
        disposables.dispose();
    }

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
