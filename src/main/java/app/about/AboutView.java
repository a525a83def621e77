/*
 * Builds an about screen: a toolbar with a back button painted straight onto this layout's canvas,
 * above an inflated scrolling layout. The layout's tagged children are restyled from the theme,
 * and its version field is filled in. The constructor's order matters, because layoutAbout, the
 * styling pass and setVersionNumber all read aboutView and toolbar. After that, size changes place
 * the toolbar, draw paints background, toolbar and then children, and touch events drive the
 * toolbar's pressed state before reaching the base class.
 */
package app.about;

import app.chart.IconButton;
import app.chart.Panel;
import app.config.LayoutContext;
import app.draw.TypedHolder;
import menu.LayoutListener;
import app.runtime.ActivityHost;
import app.runtime.ComponentRegistry;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Locale;

import zh.cytera.gpstesu.R;

public final class AboutView extends RelativeLayout {
    /**
     * Supplies the activity used for inflation and strings, and the dp-to-pixel conversion.
     */
    public final LayoutContext host;
    /**
     * Theme source for panel colours, backgrounds, button icons and the border width used in every
     * margin and inset.
     */
    public final ComponentRegistry theme;
    public final ActivityHost panelStyle;
    public final Panel toolbar;
    /**
     * Stays null when no inflater service is available.
     */
    public View aboutView;

    public AboutView(LayoutContext context, ComponentRegistry componentRegistry, ActivityHost initializerData) {
        super(context.activity);

        // Created before anything is inflated, then attached to the inflated tree's observer once
        // aboutView exists.
        LayoutListener layoutListener = new LayoutListener(7, this);
        host = context;
        theme = componentRegistry;
        panelStyle = initializerData;

        // Build toolbar
        toolbar = new Panel(theme.leftPanel, getContext().getString(R.string.title_about));
        // The back button sits on the toolbar's left side, sized by theme.speedTracker.
        toolbar.addLeftItem(new IconButton(getContext(), theme.speedTracker, R.id.button_back, R.drawable.img_back_small, false));
        toolbar.listener = new TypedHolder(24, this);

        // Inflate our layout.
        Activity app = host.activity;
        LayoutInflater layoutInflater = (LayoutInflater)app.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            aboutView = layoutInflater.inflate(R.layout.about, findViewById(R.id.about_root));
            // The listener fires on every global layout pass of the inflated tree, not just the
            // first.
            aboutView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            addView(aboutView);
            // Must follow inflation, since layoutAbout writes aboutView's layout params.
            layoutAbout(getWidth(), getHeight());

            // The styling pass starts at the ScrollView with id about_root; if none is found, no
            // child is restyled.
            ScrollView scroller = (ScrollView)aboutView.findViewById(R.id.about_root);
            if (scroller != null) {
                setPageLookAndFeel(scroller);
            }
        }

        setVersionNumber(app);
        // ViewGroups skip draw by default, so this is needed for the overridden draw to paint the
        // background and toolbar.
        setWillNotDraw(false);
    }

    // Set the text and panel theme.
    private void setPageLookAndFeel(ViewGroup group) {
        // For example, if dpToPx(12) gives 24, a described panel's top padding grows by 36 pixels
        // to make room for its heading.
        float size = host.dpToPx(12);
        for (int i = 0; i < group.getChildCount(); ++i) {
            View v = group.getChildAt(i);
            String description = null;
            if (v instanceof ViewGroup) {
                // Recursion reaches every nested ViewGroup whatever its tag, but only groups
                // tagged "panel" get a themed background.
                if (v.getTag() != null && v.getTag().toString().equals("panel")) {
                    description = v.getContentDescription() != null ? v.getContentDescription().toString() : null;
                    if (description != null) {
                    	// Padding is added to the existing value, so running this pass twice on
                    	// the same tree would add the extra space twice.
                    	int newTop = v.getPaddingTop() + (int)(1.5f * size);
                    	v.setPadding(v.getPaddingLeft(), newTop, v.getPaddingRight(), v.getPaddingBottom());
                    }
                    v.setBackground(theme.timeTracker.createButton(size, v.getPaddingLeft(), description));
                }
                setPageLookAndFeel((ViewGroup)v);
            } else if (v != null && v.getTag() != null) {
                switch(v.getTag().toString()) {
                    case "text":
                        ((TextView)v).setTextColor(theme.timeTracker.paddingX);
                        break;
                    // A "paragraph" gets the text colour plus the same padding and background
                    // treatment as a panel group.
                    case "paragraph":
                        TextView tv = (TextView)v;
                        tv.setTextColor(theme.timeTracker.paddingX);
                        description = tv.getContentDescription() != null ? tv.getContentDescription().toString() : null;
                        if (description != null) {
                            int newTop = tv.getPaddingTop() + (int)(1.5f * size);
                            tv.setPadding(tv.getPaddingLeft(), newTop, tv.getPaddingRight(), tv.getPaddingBottom());
                        }
                        tv.setBackground(theme.timeTracker.createButton(size, tv.getPaddingLeft(), description));
                        break;
                }
            }
        }
    }

    /**
     * Shows the version number on the about box.
     */
    private void setVersionNumber(Activity callingActivity) {
        TextView versionView = (TextView)aboutView.findViewById(R.id.app_version);
        if (versionView != null) {
            // Locale.UK fixes the formatting rules; the literal version string fills the
            // resource's format placeholder.
            versionView.setText(String.format(Locale.UK, callingActivity.getString(R.string.app_version), "1.6.5"));
        }
    }

    public final void layoutAbout(int width, int height) {
        // The width and height are used as given; only the margins depend on the theme.
        RelativeLayout.LayoutParams scrollerParams = new RelativeLayout.LayoutParams(width, height);
        scrollerParams.leftMargin = (int)(2 * theme.screenSource.borderWidth);
        scrollerParams.rightMargin = (int)(2 * theme.screenSource.borderWidth);
        // For example, with borderWidth 3 and toolbar item height 48, the margins come out as left
        // and right 6, top 60 and bottom 12.
        scrollerParams.topMargin = (int)(toolbar.itemHeight() + 4 * theme.screenSource.borderWidth);
        scrollerParams.bottomMargin = (int)(4 * theme.screenSource.borderWidth);
        aboutView.setLayoutParams(scrollerParams);
    }

    @Override
    public final void draw(Canvas canvas) {
        theme.timeTracker.fillRect(canvas, host, getWidth(), getHeight());
        toolbar.draw(canvas, host);
        // Called last, so the inflated children paint over the background fill and the toolbar.
        super.draw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        float size = theme.screenSource.borderWidth;
        // The toolbar is given the full view bounds, inset by one border width on each side.
        toolbar.layout(size, size, w - size, h - size);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                toolbar.onTouchDown(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                toolbar.onRelease(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                toolbar.clearPressed();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                toolbar.onTouchMove(x, y);
                invalidate();
                break;
        }
        super.onTouchEvent(event);      // Allow underlying widgets access to the event.
        // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this view, so the
        // toolbar sees every move and release.
        return true;
    }
}
