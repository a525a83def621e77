// Stand-in for Firebase components' ComponentFactory.
package app.component;

public interface ObjectFactory {
    Object create(RowLabels container);
}
