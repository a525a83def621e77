package app.dialog;

/**
 * Listener for the buttons of a dialog's button bar (and of its toolbar, where the toolbar has no
 * listener of its own): gets the id of the pressed button.
 */
public interface ItemListener {
    /**
     * A button of the dialog was pressed.
     * @param buttonId Id of the pressed button.
     */
    void onButtonClick(int buttonId);
}
