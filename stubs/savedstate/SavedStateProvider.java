// Stand-in for androidx savedstate's SavedStateRegistry.SavedStateProvider (marker here).
package savedstate;

public interface SavedStateProvider {
}
