// Stand-in for Play Billing's QueryProductDetailsParams and its builder: the product list (a).
package l0;

public final class k_2 {
    public Object a;

    public k_2() {
    }

    public k_2(k_2 builder) {
        this.a = builder.a;
    }
}
