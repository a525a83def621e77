// Stand-in for the owner of a callback registry in the library code: only passed to the
// constructor that builds the registry.
package app.ui;

public interface CallbackHost {
}
