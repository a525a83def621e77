package app.dialog;

/**
 * Closes a dialog that is shown on behalf of another object. When a dialog has one, the back key
 * closes the dialog through it instead of through ContentHost.close().
 */
public interface PopupController {
    void dismiss();
}
