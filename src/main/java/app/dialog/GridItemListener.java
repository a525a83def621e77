package app.dialog;

/**
 * interface for grid item listening.
 *
 */
public interface GridItemListener {
    /**
     * Item pressed event.
     * @param index index of pressed item
     */
    void onItemPressed(final int index);
}
