// Stand-in for androidx's MenuHost seen from an ActionMenuView: the object its menu items are
// reported to.
package app.ui;

public interface MenuNavigator {
}
