package app.cursor;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import app.ui.DataSetObserverBridge;
import app.ui.SearchSuggestionsAdapter;

/**
 * Works over a cursor that has an "_id" column. While dataValid is false, getCount returns 0,
 * getItem and getDropDownView return null, getItemId returns 0 and getView throws. getDropDownView
 * casts this to SearchSuggestionsAdapter.
 */
public abstract class CursorAdapter extends BaseAdapter implements Filterable, ActivityContainer {
    /** If the adapter currently has a valid cursor, then dataValid is true; otherwise it's false. */
    public boolean dataValid;
    /**
     * Index of the "_id" column, or -1 while there is no cursor.
     */
    public int idColumn;

    public Cursor cursor;

    public CursorObserver changeObserver;

    public DataSetObserverBridge dataSetObserver;

    /** If set the adapter will call requery() on the cursor whenever a content change notification is delivered. */
    public boolean autoRequery;

    public SuggestionsFilter filter;

    public CursorAdapter(Context context) {
        this.autoRequery = true;
        this.cursor = null;
        this.dataValid = false;
        this.idColumn = -1;
        // The observer is created here with a Handler, so this constructor needs a thread with a
        // looper.
        this.changeObserver = new CursorObserver(this);
        this.dataSetObserver = new DataSetObserverBridge(1, this);
    }

    /**
     * Swaps in a new cursor, moves both observers to it, and closes the old one. Passing the
     * current cursor does nothing and does not close it. Passing null empties the adapter.
     */
    public void changeCursor(Cursor cursor) {
        Cursor oldCursor = this.cursor;
        if (cursor == oldCursor) {
            // Clearing oldCursor keeps the close at the end from closing the cursor that is still
            // in use.
            oldCursor = null;
        } else {
            if (oldCursor != null) {
                if (this.changeObserver != null) {
                    // Observers come off the old cursor before it is closed, so its notifications
                    // no longer reach this adapter.
                    oldCursor.unregisterContentObserver(this.changeObserver);
                }
                if (this.dataSetObserver != null) {
                    oldCursor.unregisterDataSetObserver(this.dataSetObserver);
                }
            }
            this.cursor = cursor;
            if (cursor != null) {
                if (this.changeObserver != null) {
                    cursor.registerContentObserver(this.changeObserver);
                }
                if (this.dataSetObserver != null) {
                    cursor.registerDataSetObserver(this.dataSetObserver);
                }
                // Throws IllegalArgumentException for a cursor without an "_id" column.
                this.idColumn = cursor.getColumnIndexOrThrow("_id");
                this.dataValid = true;
                // notify the observers about the new cursor
                notifyDataSetChanged();
            } else {
                this.idColumn = -1;
                this.dataValid = false;
                // notify the observers about the lack of a data set
                notifyDataSetInvalidated();
            }
        }
        // The old cursor is closed only after the new one is installed and the observers have been
        // notified.
        if (oldCursor != null) {
            oldCursor.close();
        }
    }

    /**
     * Converts the cursor's current row into a String.
     *
     * @param cursor The cursor.
     * @return The converted String.
     */
    public abstract String convertToString(Cursor cursor);

    @Override
    public final int getCount() {
        if (this.dataValid && this.cursor != null) {
            return this.cursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Unlike getView, an invalid state yields null here instead of an exception.
        if (this.dataValid) {
            this.cursor.moveToPosition(position);
            if (convertView == null) {
                convertView = ((SearchSuggestionsAdapter) this).inflater.inflate(((SearchSuggestionsAdapter) this).dropDownLayout, parent, false);
            }
            Cursor cursor = this.cursor;
            bindView(convertView, cursor);
            return convertView;
        } else {
            return null;
        }
    }

    @Override
    public final Filter getFilter() {
        if (this.filter == null) {
            this.filter = new SuggestionsFilter(this);
        }
        return this.filter;
    }

    @Override
    public final Object getItem(int position) {
        if (this.dataValid && this.cursor != null) {
            // The shared cursor itself is returned, positioned at the row. The next positioning
            // call on this adapter moves it, so read the row first.
            this.cursor.moveToPosition(position);
            return this.cursor;
        } else {
            return null;
        }
    }

    @Override
    public final long getItemId(int position) {
        if (this.dataValid && this.cursor != null) {
            // Positions outside the cursor give id 0.
            if (this.cursor.moveToPosition(position)) {
                return this.cursor.getLong(this.idColumn);
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        if (this.dataValid) {
            // Out-of-range positions throw.
            if (!this.cursor.moveToPosition(position)) {
                throw new IllegalStateException("couldn't move cursor to position " + position);
            }
            if (convertView == null) {
                v = newView(parent);
            } else {
                v = convertView;
            }
            Cursor cursor = this.cursor;
            bindView(v, cursor);
            return v;
        } else {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
    }

    /**
     * Binds the cursor to the existing view, which then uses it to populate the fields.
     *
     * @param view The view to be populated with values.
     * @param cursor The cursor to be used to populate the fields of the view.
     */
    public abstract void bindView(View view, Cursor cursor);

    /**
     * Creates a view to be inserted into the list and bound to a item off of the cursor.
     *
     * @param parent The parent the view will be inserted into.
     * @return The created cursor view.
     */
    public abstract View newView(ViewGroup parent);
}
