package app.ui2;

import java.io.Serializable;

/**
 * One page on the page stack: its name and the argument it was opened with (often JSON).
 */
public final class PageEntry implements Serializable {
    public final String name;
    public final String argument;

    public PageEntry(String name, String argument) {
        this.name = name;
        this.argument = argument;
    }
}
