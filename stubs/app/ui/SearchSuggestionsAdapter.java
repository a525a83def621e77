// Stand-in for appcompat's SuggestionsAdapter: the cursor adapter of a SearchView's suggestions.
// The stand-in queries no provider, so it has no suggestions.
package app.ui;

import android.app.SearchableInfo;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.cursor.CursorAdapter;

public class SearchSuggestionsAdapter extends CursorAdapter {
    public final LayoutInflater inflater;
    public final int dropDownLayout;
    public final View searchView;
    public final SearchableInfo searchable;

    public SearchSuggestionsAdapter(Context context, View searchView, SearchableInfo searchable, int dropDownLayout) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.searchView = searchView;
        this.searchable = searchable;
        this.dropDownLayout = dropDownLayout;
    }

    public Cursor querySuggestions(SearchableInfo searchable, String query) {
        return null;
    }

    /**
     * The stub gives null for every row, so bindView sets no text. Appcompat's adapter returns the
     * row's suggestion query instead.
     */
    @Override
    public String convertToString(Cursor cursor) {
        return null;
    }

    @Override
    public View newView(ViewGroup parent) {
        return inflater.inflate(dropDownLayout, parent, false);
    }

    @Override
    public void bindView(View view, Cursor cursor) {
        if (view instanceof TextView) {
            ((TextView) view).setText(convertToString(cursor));
        }
    }
}
