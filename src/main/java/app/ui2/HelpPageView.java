package app.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONObject;

import app.chart.IconButton;
import app.chart.Panel;
import app.config.LayoutContext;
import app.runtime.ActivityHost;
import app.runtime.ComponentRegistry;
import menu.LayoutListener;
import menu2.ContextMenuView;
import menu2.MenuItem2;
import zh.cytera.gpstesu.R;

//
// Page view showing the help document, opened at the section for the previous page
//
@SuppressWarnings("StringEquality")
public final class HelpPageView extends RelativeLayout {

  public final Panel toolbar;
  public final ContextMenuView menu;
  public final ActivityHost colors;
  public final int helpTitleId;
  public final LayoutListener layoutListener = new LayoutListener(4, this);
  public final ComponentRegistry settings;
  public final LayoutContext host;
  public View contentView;

  public HelpPageView(
      LayoutContext config,
      ComponentRegistry settings,
      ActivityHost colors,
      String fragmentArguments) {
    super(config.activity);

    this.host = config;
    this.settings = settings;
    this.colors = colors;
    this.menu =
        new ContextMenuView(config.activity, config, settings.shadowConfig, settings.layoutConfig);

    // Load the menu content
    menu.addItem(
        new MenuItem2(
            R.id.menu_about, 0, getContext().getString(R.string.menu_item_about)));
    menu.addItem(
        new MenuItem2(
            R.id.menu_privacy_policy,
            0,
            getContext().getString(R.string.menu_item_privacy_policy)));
    menu.setMenuClickListener(new MainMenuHandler(this));

    // Create toolbar containing a back button and a menu button
    toolbar = new Panel(settings.leftPanel, getContext().getString(R.string.title_help));
    toolbar.addLeftItem(
        new IconButton(
            getContext(), settings.speedTracker, R.id.button_back, R.drawable.img_back_small, false));
    toolbar.addRightItem(
        new IconButton(
            getContext(), settings.speedTracker, R.id.button_menu, R.drawable.img_menu_small, false));
    toolbar.listener = new MainMenuHandler(this);

    //
    // Generate the contents
    //
    int contentId = 0;

    // Obtain the previous page we were displayed from, so that we get the correct section
    // of the help document
    String lastPage = "";
    // Missing, empty or unparseable arguments, or no "previous_page" key, leave lastPage empty;
    // the parse exception is swallowed so the page still opens.
    if (!TextUtils.isEmpty(fragmentArguments)) {
      try {
        JSONObject params = new JSONObject(fragmentArguments);

        if (params.has("previous_page")) {
          lastPage = params.getString("previous_page");
        }
      } catch (Exception ignored) {
      }
    }

    // Page names must match exactly, case included. Any other value, including the empty default,
    // opens the first section, help_title_001.
    switch (lastPage) {
      case "TimePage":
        {
          contentId = R.id.help_title_008;
          break;
        }
      case "MapView":
        {
          contentId = R.id.help_title_004;
          break;
        }
      case "SatellitesPage":
        {
          contentId = R.id.help_title_003;
          break;
        }
      case "DashboardPage":
        {
          contentId = R.id.help_title_007;
          break;
        }
      case "LocationsPage":
        {
          contentId = R.id.help_title_009;
          break;
        }
      case "CompassPage":
        {
          contentId = R.id.help_title_005;
          break;
        }
      case "SnrPage":
        {
          contentId = R.id.help_title_002;
          break;
        }
      case "NavigationPage":
        {
          contentId = R.id.help_title_006;
          break;
        }
      default:
        {
          contentId = R.id.help_title_001;
          break;
        }
    }

    // Records the section picked above; it is set once here and never changes for this view.
    this.helpTitleId = contentId;

    LayoutInflater inflater =
        (LayoutInflater)
            config.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Without an inflater the page shows only its background and toolbar, and contentView stays
    // null, which layoutContent does not allow.
    if (inflater != null) {

      // Load the help content and lay it out within this view
      contentView = inflater.inflate(R.layout.help, findViewById(R.id.help_root));

      // Lay the content out again once the layout pass has run
      contentView
          .getViewTreeObserver()
          .addOnGlobalLayoutListener(
              layoutListener);
      // Nothing has been added to this layout yet, so the help_root lookup passed to inflate finds
      // nothing and the tree comes back unattached; this addView attaches it once. The view is not
      // measured yet, so the layoutContent call below passes a width and height of 0.
      addView(contentView);

      // Also lay the content out straight away
      layoutContent(getWidth(), getHeight());

      // Style the views of the help document
      ScrollView page = contentView.findViewById(R.id.help_root);
      if (page != null) {
        setPageLookAndFeel(page);
      }
    }

    // Let this view draw itself
    setWillNotDraw(false);
  }

  // Set the page appearance, finding any subviews that are text views for subheadings / paragraphs
  // and setting their colour.
  @SuppressWarnings("ConstantConditions")
  private void setPageLookAndFeel(ViewGroup page) {

    // d is host.dpToPx(12). Paragraphs with a description get (int)(d * 1.5) extra top padding,
    // e.g. d = 24 gives 36.
    float d = host.dpToPx(12);

    // Depth-first walk: every ViewGroup is recursed into whatever its tag, so the children of
    // paragraph groups are styled too.
    for (int index = 0; index < page.getChildCount(); index++) {
      View kid = page.getChildAt(index);

      if (kid instanceof ViewGroup) {

        // Paragraph groups get a background too
        if ((kid.getTag() != null) && (kid.getTag().toString().equals("paragraph"))) {

          String cx = null;
          if (kid.getContentDescription() != null) {
            cx = kid.getContentDescription().toString();
          }

          // Padding is added to the current value, so running this pass twice over the same tree
          // would add it twice.
          if (cx != null) {
            // Leave room for the description above the content
            kid.setPadding(
                kid.getPaddingLeft(),
                kid.getPaddingTop() + (int) (d * 1.5f),
                kid.getPaddingRight(),
                kid.getPaddingBottom());
          }

          // The background is set even without a description; cx is then passed as null.
          kid.setBackground(
              settings.timeTracker.createButton(d, kid.getPaddingLeft(), cx));
        }

        setPageLookAndFeel((ViewGroup) kid);

      } else if (kid != null) {

        if (kid.getTag() != null) {

          // Unknown tags are left untouched. Views tagged "text", "subtext" or "paragraph" must be
          // TextViews, or the casts throw ClassCastException.
          switch (kid.getTag().toString()) {

            case "text":
              {
                ((TextView) kid).setTextColor(settings.timeTracker.textColor);
                break;
              }

            case "subtext":
              {
                ((TextView) kid).setTextColor(settings.timeTracker.strokeColor);
                break;
              }

            case "paragraph":
              {
                TextView paragraph = (TextView) kid;

                paragraph.setTextColor(settings.timeTracker.textColor);

                String cx = null;
                if (paragraph.getContentDescription() != null) {
                  cx = paragraph.getContentDescription().toString();
                }

                if (cx != null) {
                  // Leave room for the description above the content
                  paragraph.setPadding(
                      paragraph.getPaddingLeft(),
                      paragraph.getPaddingTop() + (int) (d * 1.5f),
                      paragraph.getPaddingRight(),
                      paragraph.getPaddingBottom());
                }

                paragraph.setBackground(
                    settings.timeTracker.createButton(d, paragraph.getPaddingLeft(), cx));
                break;
              }
          }

        }
      }
    }
  }

  // Position the help content inside the margins, below the toolbar
  public final void layoutContent(int ww, int h) {

    RelativeLayout.LayoutParams layoutParams =
        new RelativeLayout.LayoutParams(ww, h);
    // Width and height are used as passed and the margins inset the content. With margin 8 and a
    // toolbar item height of 48: 16 at each side, 80 at the top, 32 at the bottom.
    layoutParams.leftMargin = (int) (2 * settings.calibration.margin);
    layoutParams.rightMargin = (int) (2 * settings.calibration.margin);
    layoutParams.topMargin = (int) (settings.calibration.margin * 4 + toolbar.itemHeight());
    layoutParams.bottomMargin = (int) (settings.calibration.margin * 4);

    contentView.setLayoutParams(layoutParams);
  }

  // Draw this view and all sub-views for a given canvas
  @Override
  public final void draw(Canvas canvas) {

    // Fill the background of the pane
    settings.timeTracker.fillRect(canvas, host, getWidth(), getHeight());

    // Draw the title bar contents on the canvas
    toolbar.draw(canvas, host);

    // Draw the child views
    super.draw(canvas);
  }

  // Lay out the toolbar once the size is known
  @Override
  public final void onSizeChanged(int ww, int h, int oldw, int oldh) {
    // The toolbar is inset by one margin on every side of the new size.
    float sx = settings.calibration.margin;

    // Layout buttons across the top of this page
    toolbar.layout(sx, sx, ww - sx, h - sx);

    // Call up the hierarchy
    super.onSizeChanged(ww, h, oldw, oldh);
  }

  // Handle a touch event
  @SuppressLint("ClickableViewAccessibility")
  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    // All touches go to the toolbar in page coordinates; each branch invalidates so the toolbar
    // redraws with its new press state.
    int action = event.getAction();

    switch (action) {

      case MotionEvent.ACTION_DOWN:
        {
          toolbar.onTouchDown(x, y);
          invalidate();
          break;
        }

      case MotionEvent.ACTION_MOVE:
        {
          toolbar.onTouchMove(x, y);
          invalidate();
          break;
        }

      case MotionEvent.ACTION_UP:
        {
          toolbar.onRelease(x, y);
          invalidate();
          break;
        }

      // Cancel and outside both clear any pressed button instead of releasing it.
      case MotionEvent.ACTION_CANCEL:
        {
          toolbar.clearPressed();
          invalidate();
          break;
        }

      case MotionEvent.ACTION_OUTSIDE:
        {
          toolbar.clearPressed();
          invalidate();
          break;
        }
    }

    super.onTouchEvent(event);
    // Always returns true so this view keeps receiving the rest of every gesture; the result of
    // super is ignored.
    return true;
  }
}
