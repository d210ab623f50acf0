/*
 * Static helpers for purchase state and navigation: they check a purchase list for a SKU, combine
 * the stored purchase flags from App settings into one access check, and start the purchase or
 * trial screens.
 */
package interesting.game.slidecorrect.billing;

import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.Purchase;

import interesting.game.slidecorrect.App;

import java.util.List;

public class BillingUtils {
    /**
     * Only the first SKU of each purchase is compared, ignoring case, and an empty list returns
     * false.
     */
    public static boolean hasPurchase(String sku, List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (sku.equalsIgnoreCase(purchase.getSkus().get(0))) {
                return true;
            }
        }
        return false;
    }
    public static boolean hasActiveAccess() {
        return App.getSettings().isUnlimBuy() || App.getSettings().isBasicBuy() || App.getSettings().isSuperBuy() || App
                .getSettings().isStartBuy() || App.getSettings().isSuperTrialBuy();
    }

    public  static void openPurchaseScreen(Context context) {
        Intent intent = new Intent(context, PurchaseActivity.class);
        // NEW_TASK lets this start from a context that is not an Activity, such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    public static void openTrialScreen(Context context) {
        Intent intent = new Intent(context, TrialActivity.class);
        context.startActivity(intent);

    }
}
