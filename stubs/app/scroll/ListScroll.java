// Stand-in for androidx core's ListViewCompat.scrollListBy.
package app.scroll;

import android.widget.ListView;

public final class ListScroll {
    private ListScroll() {
    }

    public static void scrollListBy(ListView list, int y) {
        // Calls ListView.scrollListBy directly, with none of ListViewCompat's fallback for API
        // levels below 19.
        list.scrollListBy(y);
    }
}
