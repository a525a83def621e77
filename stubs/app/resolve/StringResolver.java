// Stand-in for a Firebase string-resolving callback.
package app.resolve;

public interface StringResolver {
    String resolve(String first, String second);
}
