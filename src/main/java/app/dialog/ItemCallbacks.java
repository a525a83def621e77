package app.dialog;

/**
 * Interface for callbacks of a dialog item.
 *
 */
public interface ItemCallbacks {
    /**
     * Dialog item selected.
     */
    void onSelected();

    /**
     * Dialog item cleared.
     */
    void onCleared();

    /**
     * Set item value.
     * @param value Value of item.
     */
    void setValue(final Object value);
}
