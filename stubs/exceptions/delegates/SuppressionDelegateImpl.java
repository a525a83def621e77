// Stand-in for the Kotlin standard library's default platform helper.
package exceptions.delegates;

public final class SuppressionDelegateImpl extends SuppressionDelegate {
}
