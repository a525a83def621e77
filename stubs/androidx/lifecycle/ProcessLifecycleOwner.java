// Stand-in for androidx lifecycle's ProcessLifecycleOwner: started (a) and resumed (b) counters,
// pause-sent (c) and stop-sent (d) flags, and the registry (f) events go to.
package androidx.lifecycle;

public final class ProcessLifecycleOwner {
    public int a;
    public int b;
    public boolean c = true;
    public boolean d = true;
    public final Registry f = new Registry();

    public static final class Registry {
        public Lifecycle.Event current;

        public void o(Lifecycle.Event event) {
            this.current = event;
        }
    }
}
