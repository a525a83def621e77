// Stand-in for Play Billing's AcknowledgePurchaseParams: the purchase token (b).
package l0;

public final class a_2 {
    public String b;

    public a_2(int unused) {
    }
}
