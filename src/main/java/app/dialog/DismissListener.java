package app.dialog;

/**
 * Listener for a press on a dialog's scrim, the area around the dialog panel.
 */
public interface DismissListener {
    /**
     * The scrim was pressed.
     */
    void onDismiss();
}
