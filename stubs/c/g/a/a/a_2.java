// Stand-in for the reactive billing library's purchase update (see b_2): the purchases that one
// update reports, empty when a flow ended without a purchase.
package c.g.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public class a_2 {
    private final List<Purchase> purchases;

    public a_2(List<Purchase> purchases) {
        this.purchases = purchases;
    }

    public List<Purchase> a() {
        return purchases;
    }
}
