// Stand-in for the reactive billing library's client (see b_2). It answers unpaid: the products
// come from billing-catalog.tsv beside the stubs, a purchase flow ends without a purchase, and only
// a test's own call to recordPurchase makes the user own a subscription, which then arrives
// through the update stream and the purchase queries. It writes what it does to the log under the
// tag "Billing".
package c.g.a.a;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.processors.PublishProcessor;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class c_2 implements b_2 {
    private static final List<Purchase> owned = Collections.synchronizedList(new ArrayList<>());
    private static final PublishProcessor<a_2> updates = PublishProcessor.create();

    private final c.g.a.b.a_2 factory;

    public c_2(c.g.a.b.a_2 factory) {
        this.factory = factory;
    }

    /** For tests only: the user buys this subscription. */
    public static Purchase recordPurchase(String sku) throws JSONException {
        JSONObject json = new JSONObject()
                .put("productId", sku)
                .put("purchaseToken", "token-" + sku + "-" + owned.size())
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 1)
                .put("autoRenewing", true);
        Purchase purchase = new Purchase(json.toString(), "");
        owned.add(purchase);
        updates.onNext(new a_2(Collections.singletonList(purchase)));
        return purchase;
    }

    /** For tests only: the user owns nothing again. */
    public static void clearPurchases() {
        owned.clear();
    }

    @Override
    public Flowable<b_2> connect() {
        return factory.connect(this);
    }

    @Override
    public Single<List<SkuDetails>> b(SkuDetailsParams params) {
        return Single.fromCallable(() -> {
            List<SkuDetails> details = new ArrayList<>();
            if (!"subs".equals(params.getSkuType())) return details;
            try (BufferedReader catalog = new BufferedReader(new InputStreamReader(
                    c_2.class.getResourceAsStream("/billing-catalog.tsv"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = catalog.readLine()) != null) {
                    String[] item = line.split("\t");
                    if (item.length < 3 || !params.getSkusList().contains(item[0])) continue;
                    long micros = Long.parseLong(item[1]);
                    details.add(new SkuDetails(new JSONObject()
                            .put("productId", item[0])
                            .put("type", "subs")
                            .put("price", String.format("%.2f %s", micros / 1e6, item[2]))
                            .put("price_amount_micros", micros)
                            .put("price_currency_code", item[2])
                            .put("title", item[0])
                            .put("description", item[0])
                            .toString()));
                }
            }
            return details;
        });
    }

    @Override
    public Flowable<a_2> c() {
        return updates;
    }

    @Override
    public Completable d(Activity activity, BillingFlowParams params) {
        return Completable.fromAction(() -> {
            // zzj() is the 4.0.0 library's public accessor of the params' product list
            for (SkuDetails sku : params.zzj()) Log.i("Billing", "purchase flow for " + sku.getSku());
            updates.onNext(new a_2(Collections.emptyList()));
        });
    }

    @Override
    public Single<List<Purchase>> e(String skuType) {
        return Single.fromCallable(() -> {
            synchronized (owned) {
                return "subs".equals(skuType) ? new ArrayList<>(owned) : new ArrayList<>();
            }
        });
    }

    @Override
    public Completable f(ConsumeParams params) {
        // only in-app products can be consumed, and this store sells subscriptions alone
        return Completable.error(new IllegalStateException("not consumable: " + params.getPurchaseToken()));
    }
}
