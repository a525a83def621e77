// Stand-in for Firebase Installations' token result: token, expiry time, result code.
package y2;

public final class b_2 {
    public final String a;
    public final long b;
    public final e_2 c;

    public b_2(String token, Long tokenExpirationTimestamp, e_2 responseCode) {
        this.a = token;
        this.b = tokenExpirationTimestamp;
        this.c = responseCode;
    }
}
