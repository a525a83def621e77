// Stand-in for Firebase components' ComponentContainer: getRows gives the registered library versions.
package app.component;

import java.util.Set;

public interface RowLabels {
    Set getRows();
}
