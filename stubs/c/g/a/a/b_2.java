// Stand-in for the reactive billing library's client interface (RxJava 2 over the Play Billing
// Library), which no registry here serves. c_2 is its one implementation: a store that sells
// nothing unless a test records a purchase.
package c.g.a.a;

import android.app.Activity;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.jalvivo.rxbilling.lifecycle.Connectable;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public interface b_2 extends Connectable<b_2> {
    /** The details of the requested products that the store sells. */
    Single<List<SkuDetails>> b(SkuDetailsParams params);

    /** Every purchase update, from now on. */
    Flowable<a_2> c();

    /** Runs the purchase flow for the product in the params. */
    Completable d(Activity activity, BillingFlowParams params);

    /** The purchases the user owns of one type ("inapp" or "subs"). */
    Single<List<Purchase>> e(String skuType);

    Completable f(ConsumeParams params);
}
