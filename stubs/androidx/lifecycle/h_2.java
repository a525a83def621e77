// Stand-in for the androidx class that SavedStateRegistryController registers for automatic
// recreation; it only needs a no-argument constructor.
package androidx.lifecycle;

public final class h_2 {
    public h_2() {
    }
}
