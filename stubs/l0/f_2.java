// Stand-in for Play Billing's BillingFlowParams: the products to buy (a).
package l0;

import java.util.List;

public final class f_2 {
    public final List a;

    public f_2(List productDetailsParams) {
        this.a = productDetailsParams;
    }
}
