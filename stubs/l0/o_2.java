// Stand-in for Play Billing's table of fixed BillingResults (response codes as the library
// documents them: 0 OK, -1 service disconnected, -2 feature not supported, -3 service timeout,
// 3 billing unavailable, 5 developer error).
package l0;

public final class o_2 {
    public static final g_2 i = new g_2(0, "");
    public static final g_2 c = new g_2(3, "Billing service unavailable on device.");
    public static final g_2 d = new g_2(5, "Client is already in the process of connecting to billing service.");
    public static final g_2 j = new g_2(-1, "Service connection is disconnected.");
    public static final g_2 b = new g_2(-2, "Client does not support acknowledging purchases.");
    public static final g_2 o = new g_2(-2, "Client does not support ProductDetails.");
    public static final g_2 g = new g_2(5, "Invalid purchase token.");
    public static final g_2 e = new g_2(5, "Invalid product type.");
    public static final g_2 h = new g_2(6, "An internal error occurred.");
    // SERVICE_TIMEOUT
    public static final g_2 m = new g_2(-3, "Timeout communicating with service.");

    private o_2() {
    }
}
