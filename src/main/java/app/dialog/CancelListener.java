/*
 * Called by RadialMenu when a touch ends inside its centre bounds.
 */
package app.dialog;

public interface CancelListener {
    void onCancel();
}
