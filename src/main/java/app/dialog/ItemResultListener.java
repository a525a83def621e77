package app.dialog;

/**
 * Result callback listener interface.
 *
 */
public interface ItemResultListener {
    /**
     * Result callback.
     * @param index Index of item.
     * @param value Item value.
     * @param id Item id.
     */
    public void onResult(final int index, final Object value, final String id);
}
