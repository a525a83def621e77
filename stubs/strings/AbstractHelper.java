// Stand-in for the Kotlin standard library facade base that strings.StringUtils extends.
package strings;

public abstract class AbstractHelper {
}
