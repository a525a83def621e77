// Stand-in for Play Billing's BillingResult: a response code (b) and a debug message (a).
package l0;

public final class g_2 {
    public final int b;
    public final String a;

    public g_2(int responseCode, String debugMessage) {
        this.b = responseCode;
        this.a = debugMessage;
    }
}
