/*
 * A SuppressionStrategy that records exception as suppressed by cause, calling
 * Throwable.addSuppressed through reflection after both arguments pass GpsUtils null checks. Any
 * reflection failure is swallowed and the call then has no effect.
 */
package app.util2;

import app.util.GpsUtils;

import exceptions.SuppressionStrategy;

import java.lang.reflect.Method;

public class SuppressedExceptionHelper extends SuppressionStrategy {

    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
        GpsUtils.checkParameterNotNull(cause, "cause");
        GpsUtils.checkParameterNotNull(exception, "exception");

        try {
            Class<Throwable> clazz = Throwable.class;

            // getDeclaredMethod looks only at Throwable's own methods; a missing method or a
            // failing invoke lands in the catch below.
            Method addSuppressedMethod = clazz.getDeclaredMethod("addSuppressed", Throwable.class);

            addSuppressedMethod.invoke(cause, exception);
        } catch (final Exception error) {
            // suppress
        }
    }
}
