// Stand-in for the fetch-completion listener Firebase Remote Config adds in developer mode.
package b3;

public final class a_2 {
    public static final a_2 a = new a_2();

    private a_2() {
    }
}
