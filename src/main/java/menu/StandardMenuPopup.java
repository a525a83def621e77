/*
 * Shows a menu as a drop-down list anchored to a view. The constructor builds an adapter over the
 * menu and registers with it as a presenter. show() hooks layout and attach-state listeners onto
 * the anchor, measures the item width once, sizes and shows the list, and adds an optional title
 * header. The window dismissing runs onDismiss, which closes the menu, removes the listeners and
 * forwards to the client's dismiss listener; closing the menu or pressing MENU leads there through
 * dismiss. After onDismiss sets dismissed, show throws, so each instance is shown at most once.
 * showSubMenu opens a sub-menu popup at the same anchor and hands the dismiss listener to it.
 */
package menu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.compat.LayoutCompat;
import app.ui.DropDownListView;
import app.ui.ListPopupWindow;
import app.ui.MenuPopupWindow;

import zh.cytera.gpstesu.R;

public final class StandardMenuPopup extends MenuPopup implements PopupWindow.OnDismissListener, View.OnKeyListener {
    public final int defStyleAttr;
    public final int defStyleRes;
    /**
     * Passed to the adapter and handed on to sub-menu popups.
     */
    public final boolean forceShowIcon;
    public final MenuBuilder2 menu;
    public final PopupAttachListener attachListener;
    public final MenuAdapter adapter;
    public final LayoutListener layoutListener;
    public final MenuPopupWindow popup;
    public final Context context;
    public PopupWindow.OnDismissListener dismissListener;
    public View anchorView;
    /**
     * The observer the layout listener was added to; null when nothing is registered, which show
     * uses to register only once.
     */
    public ViewTreeObserver treeObserver;
    /**
     * Set by onDismiss; from then on isShowing is false and show throws.
     */
    public boolean dismissed;
    /**
     * Whether contentWidth is current; updateMenuView clears it so the next show measures again.
     */
    public boolean measured;
    public int contentWidth;
    public boolean showTitle;
    /**
     * Set through setAnchorView; show copies it into anchorView, which the listeners and sub-menus
     * use.
     */
    public View anchor;
    public int gravity;
    public final int menuMaxWidth;
    public MenuPresenterCallback presenterCallback;

    public StandardMenuPopup(int defStyleAttr, int defStyleRes, Context context, View anchor, MenuBuilder2 menu, boolean forceShowIcon) {
        this.layoutListener = new LayoutListener(1, this);
        this.attachListener = new PopupAttachListener(this, 1);
        this.gravity = 0;
        this.context = context;
        this.menu = menu;
        this.forceShowIcon = forceShowIcon;
        this.adapter = new MenuAdapter(menu, LayoutInflater.from(context), forceShowIcon, R.layout.abc_popup_menu_item_layout);
        this.defStyleAttr = defStyleAttr;
        this.defStyleRes = defStyleRes;
        Resources resources = context.getResources();
        // Half the screen width, but never below the preferred dialog width: a 1080px screen with
        // a 580px dimension gives max(540, 580) = 580.
        this.menuMaxWidth = Math.max(resources.getDisplayMetrics().widthPixels / 2, resources.getDimensionPixelSize(R.dimen.abc_config_prefDialogWidth));
        this.anchor = anchor;
        this.popup = new MenuPopupWindow(context, defStyleAttr, defStyleRes);
        // Registered as a presenter of the menu; onCloseMenu ignores close events from any other
        // menu.
        menu.addMenuPresenter(this, context);
    }

    @Override
    public final void show() {
        // A second show while visible does nothing.
        if (isShowing()) {
            return;
        }
        if (this.dismissed || this.anchor == null) {
            throw new IllegalStateException("StandardMenuPopup cannot be used without an anchor");
        }
        this.anchorView = this.anchor;
        ListPopupWindow menuPopupWindow = this.popup;
        // Dismissal and item clicks are reported back to this object; focusable lets key events
        // reach the list's key listener.
        menuPopupWindow.popup.setOnDismissListener(this);
        menuPopupWindow.itemClickListener = this;
        menuPopupWindow.modal = true;
        PopupWindow popupWindow = menuPopupWindow.popup;
        popupWindow.setFocusable(true);
        View view = this.anchorView;
        // The layout listener is added only when no observer is held, so repeated show calls do
        // not register it twice.
        boolean isNewObserver = treeObserver == null;
        treeObserver = view.getViewTreeObserver();
        if (isNewObserver) {
            treeObserver.addOnGlobalLayoutListener(layoutListener);
        }
        view.addOnAttachStateChangeListener(attachListener);
        menuPopupWindow.dropDownAnchorView = view;
        menuPopupWindow.dropDownGravity = gravity;

        // Measured once and cached until updateMenuView clears measured.
        if (!measured) {
            contentWidth = MenuPopup.measureMenuWidth(adapter, context, menuMaxWidth);
            measured = true;
        }
        int measuredWidth = contentWidth;
        Drawable background = popupWindow.getBackground();
        // Background padding is added to the content: 8px left, 8px right and 200px of items give
        // a width of 216.
        if (background != null) {
            Rect rect = menuPopupWindow.tempRect;
            background.getPadding(rect);
            menuPopupWindow.dropDownWidth = rect.left + rect.right + measuredWidth;
        } else {
            menuPopupWindow.dropDownWidth = measuredWidth;
        }
        // Mode 2 is INPUT_METHOD_NOT_NEEDED, so the popup need not interact with the soft
        // keyboard.
        popupWindow.setInputMethodMode(2);
        Rect rect2 = this.epicenterBounds;
        // A copy is taken, so later changes to epicenterBounds do not reach the shown popup.
        menuPopupWindow.epicenterBounds = rect2 != null ? new Rect(rect2) : null;
        menuPopupWindow.show();
        // The list is read after the first show; it gets the key listener and an optional header
        // before the adapter is set and the popup is shown again.
        DropDownListView droplistview = menuPopupWindow.dropDownList;
        droplistview.setOnKeyListener(this);
        // The header row is added only when title display is on and the menu has a title; it is
        // disabled and cannot be selected.
        if (showTitle) {
            MenuBuilder2 menuBuilder = this.menu;
            if (menuBuilder.headerTitle != null) {
                FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.abc_popup_menu_header_item_layout, droplistview, false);
                TextView textView = (TextView) frameLayout.findViewById(android.R.id.title);
                if (textView != null) {
                    textView.setText(menuBuilder.headerTitle);
                }
                frameLayout.setEnabled(false);
                droplistview.addHeaderView(frameLayout, null, false);
            }
        }
        menuPopupWindow.setAdapter(this.adapter);
        menuPopupWindow.show();
    }

    @Override
    public final boolean showSubMenu(SubMenuBuilder subMenu) {
        // A sub-menu without visible items is not opened, and false is returned.
        boolean opened = subMenu.hasVisibleItems();
        if (opened) {
            Context context2 = this.context;
            View view = this.anchorView;
            boolean forceShowIcon = this.forceShowIcon;
            int defStyleAttr = this.defStyleAttr;
            int defStyleRes = this.defStyleRes;
            // The sub-menu popup reuses this popup's context, style, anchor view and icon setting.
            SubMenuPopup subMenuPopup = new SubMenuPopup(defStyleAttr, defStyleRes, context2, view, subMenu, forceShowIcon);
            MenuPresenterCallback moreRoutesActivity = this.presenterCallback;
            subMenuPopup.presenterCallback = moreRoutesActivity;
            MenuPopupInterface popupBase = subMenuPopup.popup;
            if (popupBase != null) {
                popupBase.setPresenterCallback(moreRoutesActivity);
            }
            // Icon spacing is forced when the sub-menu needs it, overriding the icon setting
            // passed to the constructor.
            boolean preserveIconSpacing = MenuPopup.shouldPreserveIconSpacing(subMenu);
            subMenuPopup.forceShowIcon = preserveIconSpacing;
            MenuPopup popupBase2 = subMenuPopup.popup;
            if (popupBase2 != null) {
                popupBase2.setForceShowIcon(preserveIconSpacing);
            }
            // The client's dismiss listener moves to the sub-menu, so it fires when the sub-menu
            // is dismissed rather than this popup.
            subMenuPopup.onDismissListener = this.dismissListener;
            this.dismissListener = null;
            this.menu.close(false);
            ListPopupWindow menuPopupWindow = this.popup;
            int horizontalOffset = menuPopupWindow.dropDownHorizontalOffset;
            // The vertical offset is used only after setVerticalOffset has been called; otherwise
            // it is 0.
            int verticalOffset = !menuPopupWindow.dropDownVerticalOffsetSet ? 0 : menuPopupWindow.dropDownVerticalOffset;
            // Align the sub menu to the right edge of the anchor for right gravity
            if ((Gravity.getAbsoluteGravity(this.gravity, LayoutCompat.getLayoutDirection(this.anchor)) & 7) == 5) {
                // Masking with 7 keeps the horizontal gravity bits, and 5 is RIGHT, which END
                // resolves to in left-to-right layouts; a 120px wide anchor shifts the offset by
                // 120.
                horizontalOffset += this.anchor.getWidth();
            }
            if (!subMenuPopup.isShowing()) {
                // Without an anchor view the sub-menu cannot show, so opened becomes false and the
                // presenter callback is skipped.
                if (subMenuPopup.anchorView == null) {
                    opened = false;
                } else {
                    subMenuPopup.showPopup(horizontalOffset, verticalOffset, true, true);
                }
            }
            if (opened) {
                MenuPresenterCallback presenterCallback = this.presenterCallback;
                if (presenterCallback != null) {
                    presenterCallback.onOpenSubMenu(subMenu);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setPresenterCallback(MenuPresenterCallback cb) {
        this.presenterCallback = cb;
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final void setShowTitle(boolean b) {
        showTitle = b;
    }

    @Override
    public final void onDismiss() {
        // Runs when the window closes. If the stored observer is no longer alive, the anchor's
        // current one is fetched so the layout listener can still be removed; the client's
        // listener is told last.
        dismissed = true;
        menu.close(true);
        ViewTreeObserver viewTreeObserver = treeObserver;
        if (viewTreeObserver != null) {
            if (!viewTreeObserver.isAlive()) {
                treeObserver = anchorView.getViewTreeObserver();
            }
            treeObserver.removeGlobalOnLayoutListener(layoutListener);
            treeObserver = null;
        }
        anchorView.removeOnAttachStateChangeListener(attachListener);
        PopupWindow.OnDismissListener onDismissListener = dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    @Override
    public final void updateMenuView() {
        // Makes the next show measure again, since the items may have changed.
        measured = false;
        MenuAdapter menuAdapter = this.adapter;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void initForMenu(MenuBuilder2 menu) {
    }


    @Override
    public final void onCloseMenu(MenuBuilder2 menu, boolean allMenusAreClosing) {
        // Close events from other menus are ignored; for this menu it dismisses and passes the
        // event on.
        if (menu != this.menu) {
            return;
        }
        dismiss();
        MenuPresenterCallback callback = this.presenterCallback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }


    @Override
    public final void dismiss() {
        if (isShowing()) {
            this.popup.dismiss();
        }
    }


    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of the MENU key dismisses and is consumed; any other key falls through.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public final boolean isShowing() {
        // False after onDismiss, whatever the window reports.
        return !this.dismissed && this.popup.isShowing();
    }

    @Override
    public final void setAnchorView(View view) {
        anchor = view;
    }

    @Override
    public final void setForceShowIcon(boolean forceShow) {
        // Changes only the adapter; the final forceShowIcon field passed to sub-menus keeps its
        // constructor value.
        this.adapter.forceShowIcon = forceShow;
    }

    @Override
    public final void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public final void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public final void setHorizontalOffset(int x) {
        // showSubMenu reads this as the base horizontal offset for a sub-menu.
        this.popup.dropDownHorizontalOffset = x;
    }

    @Override
    public final void setVerticalOffset(int y) {
        ListPopupWindow menuPopupWindow = this.popup;
        menuPopupWindow.dropDownVerticalOffset = y;
        // Marks the offset as set, so showSubMenu uses it instead of 0.
        menuPopupWindow.dropDownVerticalOffsetSet = true;
    }

    @Override
    public final ListView getListView() {
        return this.popup.dropDownList;
    }
}
