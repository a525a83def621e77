/*
 * Receives billing results for a BillingManager. Purchase lists go straight to handlePurchases.
 * Product details replace productMap when the result's b field is 0; otherwise a delayed reload is
 * posted, at most five times.
 */
package app.billing;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import l0.g_2;
import l0.j_2;

public final class ListLoadCallback  {

    public final BillingManager owner;

    public ListLoadCallback(BillingManager owner) {
        this.owner = owner;
    }

    public final void onItemsUpdated(List skuDetailsList) {
        owner.handlePurchases(skuDetailsList);
    }

    public final void onCacheLoaded(g_2 billingResult, ArrayList productDetailsList) {

        if (billingResult.b == 0) {

            j_2 thisDetails;

            // The map is cleared only on success, so a failed load keeps the previous products.
            owner.productMap.clear();

            for (Object product: productDetailsList) {

                thisDetails = ((j_2) product);
                owner.productMap.put(thisDetails.productId, thisDetails);
            }
        } else
            if (owner.retryCount < 5) {
                // Retry after a growing delay.
                new Handler().postDelayed(new ActionRunnable(owner, 1),
                        (owner.retryCount + 1) * 1500L);

                // The count goes up only after posting, so the first delay is 1500 ms, then 3000
                // ms, up to 7500 ms on the fifth try; once the count reaches 5, no further retry
                // is posted.
                owner.retryCount++;
            }
    }
}
