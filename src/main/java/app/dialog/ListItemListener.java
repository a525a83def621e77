package app.dialog;

/**
 * Interface for list item listeners.
 *
 */
public interface ListItemListener {
    /**
     * Item pressed.
     * @param index index of pressed item
     */
    boolean onItemPressed(int index);
}
