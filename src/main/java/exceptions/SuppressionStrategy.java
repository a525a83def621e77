/*
 * Attaches one throwable to another as suppressed through the reflective handle that
 * ThrowableMethods looks up, silently doing nothing when that handle is null, and hands out a new
 * SuppressionDelegateImpl on each createDelegate call.
 */
package exceptions;

import java.lang.reflect.Method;

import app.util.GpsUtils;
import exceptions.delegates.SuppressionDelegate;
import exceptions.delegates.SuppressionDelegateImpl;

public class SuppressionStrategy {
    public SuppressionDelegate createDelegate() {
        return new SuppressionDelegateImpl();
    }

    public void addSuppressed(Throwable thrown, Throwable suppressed) {
        try {
            GpsUtils.checkParameterNotNull(thrown, "cause");
            GpsUtils.checkParameterNotNull(suppressed, "exception");
            Method addSuppressedMethod = ThrowableMethods.addSuppressedMethod;
            if (addSuppressedMethod != null) {
                addSuppressedMethod.invoke(thrown, suppressed);
            }
        } catch (Throwable t) {
            // Exceptions thrown inside addSuppressed arrive wrapped in InvocationTargetException
            // and are rethrown in that wrapper; rethrow never returns, so this throw only
            // satisfies the compiler.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
