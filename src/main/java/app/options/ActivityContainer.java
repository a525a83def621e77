package app.options;

/**
 * Marks the activity that receives GPS and orientation updates. FixListenerNotifier casts the
 * holder's value to it; MainActivity implements it.
 */
public interface ActivityContainer {
}
