package interesting.game.slidecorrect.billing;

import c.g.a.a.b_2;

import com.android.billingclient.api.Purchase;

import java.util.List;

public class PurchaseManager {

    private final b_2 billingClient;
    private final PurchaseListener listener;
    private d.b.t.a_2 disposables;

    public PurchaseManager(PurchaseListener purchaseListener, b_2 billingClient) {
        this.listener = purchaseListener;
        this.billingClient = billingClient;
    }

    public void consumePurchase(String purchaseToken) {
        disposables.b(billingClient.f(
                com.android.billingclient.api.a_2.b().b(purchaseToken).a()
        ).f(listener::onConsumed, listener::onConsumeError));
    }

    public void queryInAppPurchases() {
        disposables.b(billingClient.e("inapp")
                .k(d.b.z.a_2.a())
                .h(d.b.s.b.a_2.a())
                .i(listener::onInAppPurchases, listener::onError)
        );
    }

    public void querySubscriptionPurchases() {
        disposables.b(billingClient.e("subs")
                .k(d.b.z.a_2.a())
                .h(d.b.s.b.a_2.a())
                .i(listener::onSubscriptionPurchases, listener::onError)
        );
    }

    public void init() {
        disposables = new d.b.t.a_2();
    }

    public void dispose() {
        disposables.dispose();
    }

    public interface PurchaseListener {

        void onInAppPurchases(List<Purchase> list);

        void onSubscriptionPurchases(List<Purchase> list);

        void onError(Throwable error);

        void onConsumed();

        void onConsumeError(Throwable error);

    }
}
