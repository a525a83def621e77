package menu;

import android.view.View;
import android.view.ViewTreeObserver;

import app.about.AboutView;
import app.ui2.CalibrationView;
import app.ui2.HelpPageView;
import app.ui2.LocationDetailsView;
import app.ui2.LocationEditorView;
import app.ui2.LocationsView;

/**
 * Global layout hook; kind picks the owner. Kind 1 (StandardMenuPopup) keeps a non-modal popup in
 * step with its anchor. Kinds 2 to 7 lay a page's inflated content out again at the page's size
 * once the first layout pass has run: 2 CalibrationView, 3 LocationEditorView, 4 HelpPageView,
 * 5 LocationDetailsView, 6 LocationsView, 7 AboutView.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object owner;

    public LayoutListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        switch (kind) {
            case 1: {
                StandardMenuPopup popup = (StandardMenuPopup) owner;
                if (popup.isShowing() && !popup.popup.modal) {
                    View anchor = popup.anchorView;
                    if (anchor == null || !anchor.isShown()) {
                        popup.dismiss();
                    } else {
                        popup.popup.show();
                    }
                }
                return;
            }
            case 2: {
                CalibrationView page = (CalibrationView) owner;
                page.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                page.updateLayoutParams(page.getWidth(), page.getHeight());
                return;
            }
            case 3: {
                LocationEditorView page = (LocationEditorView) owner;
                page.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                page.updateLayoutParams(page.getWidth(), page.getHeight());
                return;
            }
            case 4: {
                HelpPageView page = (HelpPageView) owner;
                page.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                page.layoutContent(page.getWidth(), page.getHeight());
                // Once laid out, scroll to the section of the page the help was opened from.
                page.post(new app.ui2.ScrollToViewTask(page, page.helpTitleId));
                return;
            }
            case 5: {
                LocationDetailsView page = (LocationDetailsView) owner;
                page.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                page.applyLayoutParams(page.getWidth(), page.getHeight());
                return;
            }
            case 6: {
                LocationsView page = (LocationsView) owner;
                page.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                page.layoutList(page.getWidth(), page.getHeight());
                return;
            }
            default: {
                AboutView page = (AboutView) owner;
                page.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                page.layoutAbout(page.getWidth(), page.getHeight());
                return;
            }
        }
    }
}
