/*
 * Runs search-suggestion queries as a Filter for a SearchSuggestionsAdapter. performFiltering
 * queries on the filter's worker thread and packs the cursor and its row count into FilterResults.
 * publishResults then hands any new cursor to the adapter's changeCursor, which closes the cursor
 * it replaces.
 */
package app.cursor;

import android.database.Cursor;
import android.util.Log;
import android.widget.Filter;

import app.ui.SearchSuggestionsAdapter;

public final class SuggestionsFilter extends Filter {
    public final ActivityContainer adapter;

    public SuggestionsFilter(ActivityContainer adapter) {
        this.adapter = adapter;
    }

    @Override
    public final CharSequence convertResultToString(Object cursor) {
        ActivityContainer adapter = this.adapter;
        return ((SearchSuggestionsAdapter) adapter).convertToString((Cursor) cursor);
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        SearchSuggestionsAdapter adapter = (SearchSuggestionsAdapter) this.adapter;
        String prefix = constraint == null ? "" : constraint.toString();
        Cursor cursor = null;
        // Zero is View.VISIBLE; while the search view or its window is hidden, no query runs and
        // the results come back empty.
        if (adapter.searchView.getVisibility() == 0 && adapter.searchView.getWindowVisibility() == 0) {
            try {
                cursor = adapter.querySuggestions(adapter.searchable, prefix);
                if (cursor != null) {
                    // Reading the count inside the try means a failure here is logged and the
                    // result is treated as no cursor.
                    cursor.getCount();
                }
            } catch (RuntimeException ex) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", ex);
                cursor = null;
            }
        }

        FilterResults results = new FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        ActivityContainer adapter = this.adapter;
        Cursor oldCursor = ((CursorAdapter) adapter).cursor;
        Object values = results.values;
        // An empty result leaves the current cursor in place rather than clearing the list.
        if (values != null && values != oldCursor) {
            ((SearchSuggestionsAdapter) adapter).changeCursor((Cursor) values);
        }
    }
}
