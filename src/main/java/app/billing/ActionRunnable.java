/*
 * Wraps a call on a BillingManager in a Runnable, so that a billing step can be posted to a
 * Handler and run later; the id picks the step.
 */
package app.billing;

public final class ActionRunnable implements Runnable {

    public final int id;
    public final BillingManager manager;

    public ActionRunnable(BillingManager manager, int id) {

        this.id = id;
        this.manager = manager;
    }

    @Override
    public final void run() {

        // Id 0 connects. Any other id, such as the 1 that ListLoadCallback posts for retries,
        // queries product details.
        switch (id) {
            case 0: manager.connect(); break;
            default: manager.queryProductDetails(); break;
        }
    }
}
