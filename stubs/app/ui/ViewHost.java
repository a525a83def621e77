// Stand-in for appcompat's ActionBar.TabListener as the library's tab host calls it.
package app.ui;

public interface ViewHost {
    void onTabSelected(int tabIndex);

    void onTabUnselected(int tabIndex);
}
