/*
 * Builds and drives a popup grid dialog in one of two modes fixed by the constructor: mode 0 fills
 * it with screen layout choices for the current orientation plus a cancel button, mode 1 fills it
 * with one item per supplied colour value and preselects the current one. The dialog is shown at
 * the size of the activity's content view when onSelected is called and closed by onCleared.
 * Presses go to LayoutParamsListener in mode 0 and ListCheckHandler in mode 1, each built over
 * this picker.
 */
package app.settings;

import android.content.res.Resources;
import android.view.ViewGroup;

import com.cytera.gpstest.MainActivity;

import app.chart.ActionButton;
import app.chart.GridGroup;
import app.chart.Padding;
import app.chart.Panel;
import app.chart.ScreenModule;

import app.config.LayoutContext;

import app.dialog.CellData;
import app.dialog.GridDialogView;
import app.dialog.ItemCallbacks;
import app.dialog.ItemResultListener;
import app.dialog.PlainTextItem;
import app.dialog.listeners.ListCheckHandler;

import app.runtime.ComponentRegistry;

import app.util.GeometryUtil;

import zh.cytera.gpstesu.R;

// Popup dialog for selection of the screen layout or the display colour
// mode = 0 screen layout type
// mode = 1 display colour type
public final class LayoutPicker implements ItemCallbacks {

  /**
   * Set to 0 by the layout constructor and 1 by the colour constructor; every method switches on
   * it, and the colour path is also the default branch.
   */
  public final int mode;

  public final GridDialogView dialog;
  public final MainActivity activity;

  /**
   * Public and stored by setCallback; nothing in this class reads it.
   */
  public ItemResultListener callback;

  /**
   * Layout mode. The licence check is read once here, so the items built from it keep that result
   * for the dialog's lifetime.
   */
  public LayoutPicker(final LayoutContext layoutContext, final ComponentRegistry compo) {
    mode = 0;

    activity = layoutContext.activity;

    final Resources objResources = activity.getResources();
    boolean blnAppIsLicensed = layoutContext.isLicensed();

    dialog = new GridDialogView(layoutContext, compo.spacing, 4);
    dialog.setToolbar( new Panel(compo.rightPanel, objResources.getString(R.string.title_screen_layout)));

    // Each array describes one layout: the first four numbers of every Padding read as left, top,
    // right and bottom fractions of the unit square, and the cells of one array tile it without
    // overlap. For example rel3 is a left and a right half, and rel4 is a full-width band from 0
    // to 2/3 with two half-width cells beneath it.
    Padding rel1[] = {
        new Padding(0, 0, 1, 1, 4)
    };
    Padding rel2[] = {
        new Padding(0, 0, 1, .5f, 4), new Padding(0, .5f, 1, 1, 4)
    };
    Padding rel3[] = {
        new Padding(0, 0, .5f, 1, 1), new Padding(.5f, 0, 1, 1, 7)
    };
    Padding rel4[]= {
        new Padding(0, 0, 1, 2.0f/3.0f, 4),
        new Padding(0, 2.0f/3.0f, .5f, 1, 1), new Padding(.5f, 2.0f/3.0f, 1, 1, 7)
    };
    Padding rel5[]= {
        new Padding(0, 0, .5f, 1.0f/3.0f, 1), new Padding(.5f, 0, 1, 1.0f/3.0f, 7),
        new Padding(0, 1.0f/3.0f, 1, 1, 4)
    };
    Padding rel6[] = {
        new Padding(0, 0, 1, 1.0f/3.0f, 4),
        new Padding(0, 1.0f/3.0f, 1, 2.0f/3.0f, 4),
        new Padding(0, 2.0f/3.0f, 1, 1, 4)
    };
    Padding rel7[]= {
        new Padding(0, 0, .5f, .5f, 1),
        new Padding(.5f, 0, 1, .5f, 7),
        new Padding(0, .5f, .5f, 1, 1),
        new Padding(.5f, .5f, 1, 1, 7)
    };
    Padding rel8[] = {
        new Padding(0, 0, 1, .25f, 4),
        new Padding(0, .25f, 1, .5f, 4),
        new Padding(0, .5f, 1, .75f, 4),
        new Padding(0, .75f, 1, 1, 4)
    };
    Padding rel9[] = {
        new Padding(0, 0, 1, .6f, 4),
        new Padding(0, .6f, .5f, .8f, 1),
        new Padding(.5f, .6f, 1, .8f, 7),
        new Padding(0, .8f, .5f, 1, 1),
        new Padding(.5f, .8f, 1, 1, 7)
    };
    Padding rel10[] = {
        new Padding(0, 0, .5f, .2f, 1),
        new Padding(.5f, 0, 1, .2f, 7),
        new Padding(0, .2f, .5f, .4f, 1),
        new Padding(.5f, .2f, 1, .4f, 7),
        new Padding(0, .4f, 1, 1, 4)
    };
    Padding rel11[] = {
        new Padding(0, 0, .5f, .2f, 1),
        new Padding(.5f, 0, 1, .2f, 7),
        new Padding(0, .2f, 1, .8f, 4),
        new Padding(0, .8f, .5f, 1, 1),
        new Padding(.5f, .8f, 1, 1, 7)
    };
    Padding rel12[] = {
        new Padding(0, 0, .5f, 1.0f/3.0f, 1),
        new Padding(.5f, 0, 1, 1.0f/3.0f, 7),
        new Padding(0, 1.0f/3.0f, .5f, 2.0f/3.0f, 1),
        new Padding(.5f, 1.0f/3.0f, 1, 2.0f/3.0f, 7),
        new Padding(0, 2.0f/3.0f, .5f, 1, 1),
        new Padding(.5f, 2.0f/3.0f, 1, 1, 7)
    };

    // The add order fixes each item's position in the dialog; the branches share several arrays at
    // different positions, so rel7 is the 7th item in portrait but the 10th in landscape, and
    // portrait adds 16 items against 17 in landscape.
    if (layoutContext.portrait) {
      // Portrait
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel1,true));
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel2,blnAppIsLicensed));
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel3,blnAppIsLicensed));

      // Like the first item (rel1), this rel4 item gets a constant true flag; every other item
      // takes the licence result.
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel4,true));
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel5,blnAppIsLicensed));
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel6,blnAppIsLicensed));

      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel7,blnAppIsLicensed));

      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel8,blnAppIsLicensed));
      // Portrait-only layouts rel13 to rel16 are declared inside this branch; rel13 stacks five
      // full-width bands of height 0.2 each.
      Padding rel13[] = {
          new Padding(0, 0, 1, .2f, 4),
          new Padding(0, .2f, 1, .4f, 4),
          new Padding(0, .4f, 1, .6f, 4),
          new Padding(0, .6f, 1, .8f, 4),
          new Padding(0, .8f, 1, 1, 4)
      };
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel13,blnAppIsLicensed));
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel9,blnAppIsLicensed));
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel10,blnAppIsLicensed));
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel11,blnAppIsLicensed));
      Padding rel14[] = {
          new Padding(0, 0, 1, 1.0f/3.0f, 4),
          new Padding(0, 1.0f/3.0f, .5f, 2.0f/3.0f, 1),
          new Padding(.5f, 1.0f/3.0f, 1, 2.0f/3.0f, 7),
          new Padding(0, 2.0f/3.0f, .5f, 1, 1),
          new Padding(.5f, 2.0f/3.0f, 1, 1, 7)
      };
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel14,blnAppIsLicensed));
      Padding rel15[] = {
          new Padding(0, 0, .5f, 1.0f/3.0f, 1),
          new Padding(.5f, 0, 1, 1.0f/3.0f, 7),
          new Padding(0, 1.0f/3.0f, .5f, 2.0f/3.0f, 1),
          new Padding(.5f, 1.0f/3.0f, 1, 2.0f/3.0f, 7),
          new Padding(0, 2.0f/3.0f, 1, 1, 4)
      };
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel15,blnAppIsLicensed));
      Padding rel16[] = {
          new Padding(0, 0, .5f, 1.0f/3.0f, 1),
          new Padding(.5f, 0, 1, 1.0f/3.0f, 7),
          new Padding(0, 1.0f/3.0f, 1, 2.0f/3.0f, 4),
          new Padding(0, 2.0f/3.0f, .5f, 1, 1),
          new Padding(.5f, 2.0f/3.0f, 1, 1, 7)
      };
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel16,blnAppIsLicensed));
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel12,blnAppIsLicensed));
    } else {
      // Landscape
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel1,true));
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel2,blnAppIsLicensed));
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel3,blnAppIsLicensed));
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel4,true));
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel5,blnAppIsLicensed));
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel6,blnAppIsLicensed));
      // Landscape-only layouts rel17 to rel21 split mostly by width: rel17 is three equal columns
      // at 1/3 and 2/3, and rel20 stacks four quarter-height cells in the left third beside one
      // cell filling the right two thirds.
      Padding rel17[]= {
          new Padding(0, 0, 1.0f/3.0f, 1, 1),
          new Padding(1.0f/3.0f, 0, 2.0f/3.0f, 1, 4),
          new Padding(2.0f/3.0f, 0, 1, 1, 7)
      };
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel17,blnAppIsLicensed));
      Padding rel18[] = {
          new Padding(0, 0, 1.0f/3.0f, .5f, 1),
          new Padding(0, .5f, 1.0f/3.0f, 1, 1),
          new Padding(1.0f/3.0f, 0, 1, 1, 4)
      };
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel18,blnAppIsLicensed));

      Padding rel19[] = {
          new Padding(0, 0, 2.0f/3.0f, 1, 4),
          new Padding(2.0f/3.0f, 0, 1, .5f, 7),
          new Padding(2.0f/3.0f, .5f, 1, 1, 7)
      };
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel19,blnAppIsLicensed));
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel7,blnAppIsLicensed));
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel8,blnAppIsLicensed));
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel9,blnAppIsLicensed));
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel10,blnAppIsLicensed));
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel11,blnAppIsLicensed));
      Padding rel20[] = {
          new Padding(0, 0, 1.0f/3.0f, .25f, 1),
          new Padding(0, .25f, 1.0f/3.0f, .5f, 1),
          new Padding(0, .5f, 1.0f/3.0f, .75f, 1),
          new Padding(0, .75f, 1.0f/3.0f, 1, 1),
          new Padding(1.0f/3.0f, 0, 1, 1, 4)
      };
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel20,blnAppIsLicensed));
      Padding rel21[] = {
          new Padding(0, 0, 2.0f/3.0f, 1, 4),
          new Padding(2.0f/3.0f, 0, 1, .25f, 7),
          new Padding(2.0f/3.0f, .25f, 1, .5f, 7),
          new Padding(2.0f/3.0f, .5f, 1, .75f, 7),
          new Padding(2.0f/3.0f, .75f, 1, 1, 7)
      };
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel21,blnAppIsLicensed));
      dialog.addItem(new PlainTextItem(compo.toggleSwitch, rel12,blnAppIsLicensed));
    }

    // Mode 0 gets a button row holding a single cancel button.
    GridGroup gridGroup = new GridGroup(compo.cellSize);
    gridGroup.addCell(new ActionButton(compo.leftToggle, R.id.button_cancel, objResources.getString(R.string.button_cancel)), 0,1);
    dialog.setButtonContainer(gridGroup);


    // Button and item presses each get their own LayoutParamsListener over this picker; no scrim
    // listener is set in this mode.
    dialog.setOnButtonPressListener(new LayoutParamsListener(this));
    dialog.setOnItemShortPressListener(new LayoutParamsListener(this));
  }

  /**
   * Colour mode. compo must be a ComponentRegistry or the cast below throws ClassCastException; no
   * button row is added, and a scrim press goes to a ListCheckHandler just as item presses do.
   */
  public LayoutPicker(final LayoutContext layoutContext, final ScreenModule compo, final int[] values, final int current) {
    mode = 1;

    activity = layoutContext.activity;

    final Resources objResources = activity.getResources();
    final ComponentRegistry registry = (ComponentRegistry) compo;

    dialog = new GridDialogView(layoutContext, registry.spacing, 5);
    dialog.setToolbar( new Panel(registry.rightPanel, objResources.getString(R.string.title_display_colour)));

    // One item per entry of values, in array order, with an empty label and the boxed value; an
    // empty array gives a dialog with no items.
    for (Integer v : values) {
      dialog.addItem(new PlainTextItem(registry.dotCell, "", v));
    }

    // Must run after the items are added, because setValue scans the dialog's current items for
    // the one matching current.
    setValue(current);

    dialog.setOnItemShortPressListener(new ListCheckHandler(this));
    dialog.setOnScrimPressListener(new ListCheckHandler(this));
  }

  /**
   * Both branches store the same field, so the mode makes no difference here.
   */
  public final void setCallback(final ItemResultListener callback) {
    switch (mode) {
      case 0:
        this.callback = callback;
        break;
      case 1:
      default:
        this.callback = callback;
    }
  }

  /**
   * Shows the dialog at the content view's width and height; if that view is not found the call
   * returns without showing anything. Both modes behave the same.
   */
  @Override
  public final void onSelected() {
    switch (mode) {
      case 0:
        final ViewGroup vg = (ViewGroup) GeometryUtil.findView(activity, android.R.id.content);

        if (vg != null) {
          dialog.show(activity, vg.getWidth(), vg.getHeight());
        }
        break;
      case 1:
      default:
        final ViewGroup vg1 = (ViewGroup) GeometryUtil.findView(activity, android.R.id.content);

        if (vg1 != null) {
          dialog.show(activity, vg1.getWidth(), vg1.getHeight());
        }
    }
  }

  /**
   * Closes the dialog in either mode.
   */
  @Override
  public final void onCleared() {

    switch (mode) {
      case 0:

        dialog.close();
        break;
      case 1:
      default:
        dialog.close();
    }
  }

  /**
   * Mode 0 ignores the value. In mode 1, lx must be a non-null Integer since it is cast and
   * unboxed; every item whose value equals it is marked selected, so duplicate values are all
   * marked and a value not in the list marks none. Items are only set to selected here, never
   * unset.
   */
  @Override
  public final void setValue(Object lx) {
    switch (mode) {
      case 0:
        break;
      case 1:
      default:

        for (CellData i : dialog.getDialogItems()) {
          if (((Integer)i.value()).intValue() == ((Integer)lx).intValue()) {
            i.setSelected(true);
          }
        }
    }
  }
}
