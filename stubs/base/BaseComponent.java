// Stand-in for the Kotlin standard library facade base that strings.AbstractRecord extends.
package base;

public abstract class BaseComponent {
}
