// Stand-in for appcompat's MenuPresenter: the presenter of a menu, registered on its MenuBuilder2.
package menu;

public interface MenuPopupInterface {
    void setPresenterCallback(MenuPresenterCallback callback);
}
