// Stand-in for the fetch-completion listener Firebase Remote Config adds outside developer mode.
package a3;

public final class b_2 {
    public static final b_2 b = new b_2();

    private b_2() {
    }
}
