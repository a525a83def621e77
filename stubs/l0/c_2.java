// Stand-in for Play Billing's BillingFlowParams.Builder: the product details params list (a).
package l0;

import java.util.ArrayList;

public final class c_2 {
    public ArrayList a;

    public final f_2 a() {
        if (this.a == null || this.a.isEmpty()) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        return new f_2(this.a);
    }
}
