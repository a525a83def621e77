/*
 * Forwards every value change from a settings dialog to a refresh of the target page's screen.
 * Kind is stored, but each branch of the switch, default included, makes the same call.
 */
package app.settings;

import app.dialog.StringCallback;

public final class DelegatingListener implements StringCallback {
    /**
     * Any value, including negatives and values above 20, ends in the same screen.refresh() call,
     * so kind has no effect on behavior.
     */
    public final int kind;
    /**
     * Its screen must be set before the first change arrives, since onValueChanged dereferences it
     * without a check.
     */
    public final PreferencesPage target;

    public DelegatingListener(PreferencesPage target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * newValue is not read; the change only triggers target.screen.refresh().
     */
    @Override
    public final void onValueChanged(String newValue) {
        switch (this.kind) {
            case 0:
                this.target.screen.refresh();
                break;
            case 1:
                this.target.screen.refresh();
                break;
            case 2:
                this.target.screen.refresh();
                break;
            case 3:
                this.target.screen.refresh();
                break;
            case 4:
                this.target.screen.refresh();
                break;
            case 5:
                this.target.screen.refresh();
                break;
            case 6:
                this.target.screen.refresh();
                break;
            case 7:
                this.target.screen.refresh();
                break;
            case 8:
                this.target.screen.refresh();
                break;
            case 9:
                this.target.screen.refresh();
                break;
            case 10:
                this.target.screen.refresh();
                break;
            case 11:
                this.target.screen.refresh();
                break;
            case 12:
                this.target.screen.refresh();
                break;
            case 13:
                this.target.screen.refresh();
                break;
            case 14:
                this.target.screen.refresh();
                break;
            case 15:
                this.target.screen.refresh();
                break;
            case 16:
                this.target.screen.refresh();
                break;
            case 17:
                this.target.screen.refresh();
                break;
            case 18:
                this.target.screen.refresh();
                break;
            case 19:
                this.target.screen.refresh();
                break;
            case 20:
                this.target.screen.refresh();
                break;
            default:
                this.target.screen.refresh();
                break;
        }
    }
}
