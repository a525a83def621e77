// Stand-in for the Kotlin standard library's platform random/exception helper type.
package exceptions.delegates;

public abstract class SuppressionDelegate {
}
