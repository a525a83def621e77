// Stand-in for androidx cursoradapter's CursorFilter.CursorFilterClient: the adapter a
// SuggestionsFilter works for (every use casts it to the adapter class).
package app.cursor;

public interface ActivityContainer {
}
