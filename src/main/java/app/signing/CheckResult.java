/*
 * Holds the outcome of a certificate signature test, a success flag with an optional message and
 * cause, plus one shared SUCCESS instance that has neither.
 */
package app.signing;

/**
 * Message returned with certificate signature test
 */
public class CheckResult {
    public final boolean success;

    public String getMessage() { return message; }

    public final String message;
    public final Throwable cause;

    public final static CheckResult SUCCESS = new CheckResult(true, null, null);

    public CheckResult(boolean success, String message, Exception cause) {
        this.success = success;
        this.message = message;
        this.cause = cause;
    }
}
