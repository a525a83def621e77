// Stand-in for the measurement SDK's flag supplier interface (the app.bridge suppliers implement it).
package app.bridge;

public interface FlagSupplier {
    Object get();
}
