package app.dialog;

/**
 * Told when the value of a settings row has changed.
 */
public interface StringCallback {
    /**
     * @param key Id of the row whose value changed.
     */
    void onValueChanged(String key);
}
