// Stand-in for a Firebase component provider interface (marker here).
package app.provider;

public interface ValueProvider {
}
