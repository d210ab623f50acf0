/*
 * Queries owned in-app and subscription purchases and consumes purchases through the billing
 * client, passing each result or error to a PurchaseListener. Every request adds its subscription
 * to one CompositeDisposable, so init must run before any request, and dispose ends all pending
 * ones. After dispose, a new init is needed, because a disposed CompositeDisposable immediately
 * disposes anything added to it later.
 */
package interesting.game.slidecorrect.billing;

import c.g.a.a.b_2;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PurchaseManager {

    private final b_2 billingClient;
    private final PurchaseListener listener;
    private CompositeDisposable disposables;

    public PurchaseManager(PurchaseListener purchaseListener, b_2 billingClient) {
        this.listener = purchaseListener;
        this.billingClient = billingClient;
    }

    /**
     * No schedulers are set here, unlike the queries, so onConsumed and onConsumeError run on
     * whatever thread the client's result arrives on.
     */
    public void consumePurchase(String purchaseToken) {
        disposables.add(billingClient.f(
                ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
        ).subscribe(listener::onConsumed, listener::onConsumeError));
    }

    /**
     * The work is subscribed on the io scheduler and results come back on the Android main thread,
     * so listener callbacks may update views. The subscription query below differs only in the
     * "subs" type and its callback.
     */
    public void queryInAppPurchases() {
        disposables.add(billingClient.e("inapp")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onInAppPurchases, listener::onError)
        );
    }

    public void querySubscriptionPurchases() {
        disposables.add(billingClient.e("subs")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSubscriptionPurchases, listener::onError)
        );
    }

    public void init() {
        disposables = new CompositeDisposable();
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
