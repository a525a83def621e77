/*
 * Keeps saved-state components in an IterableLinkedMap and, once restore is enabled, creates a
 * SavedStateRestarter on first use and records a class name for it.
 */
package savedstate;

import android.os.Bundle;

import androidx.lifecycle.h_2;

import app.collection.IterableLinkedMap;

public final class SavedStateRegistryController {
    public final IterableLinkedMap components = new IterableLinkedMap();
    public boolean restoreAllowed = true;
    public SavedStateRestarter restarter;
    public Bundle savedState;

    /**
     * Throws once restoreAllowed is false. Otherwise it reuses or creates the restarter, checks
     * that h_2 has a no-argument constructor (failing with IllegalArgumentException), and adds the
     * class name to the restarter's keys.
     */
    public final void enableSavedStateRestore() {
        boolean allowed;
        if (this.restoreAllowed) {
            allowed = true;
        } else {
            allowed = false;
        }

        if (!allowed) {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState".toString());
        } else {
            if (this.restarter == null) {
                this.restarter = new SavedStateRestarter(this);
            }

            try {
                h_2.class.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException("Class " + h_2.class.getSimpleName()
                        + " must have default constructor in order to be automatically recreated", e);
            }

            SavedStateRestarter currentRestarter = this.restarter;
            if (currentRestarter != null) {
                // A LinkedHashSet ignores a repeated name, so calling this twice keeps one entry.
                currentRestarter.keys.add(h_2.class.getName());
            }

        }
    }
}
