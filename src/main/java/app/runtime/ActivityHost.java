package app.runtime;

/**
 * The activity that hosts the pages; MainActivity implements it.
 */
public interface ActivityHost {
}
