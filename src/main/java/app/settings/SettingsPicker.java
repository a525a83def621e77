/*
 * Builds one single-choice settings list inside a ListDialogView and translates between stored
 * setting values and the labels shown for them. Each constructor fills the dialog for one setting
 * and records a numeric type. setValue, labelForText and labelForValue later switch on that type
 * to decide whether item values are compared as Strings or as Integers. Every constructor that
 * preselects adds all items before calling setValue, because preselection only scans items already
 * in the dialog. Press handlers built around this picker are attached to the dialog; onSelected
 * shows it at the size of the activity's content view and onCleared dismisses it.
 */
package app.settings;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.chart.ActionButton;
import app.chart.GridGroup;
import app.chart.Panel;
import app.chart.ScreenModule;
import app.chart.cell.BarSeries;
import app.chart.cell.IconCell;
import app.chart.cell.SpacingSpec;
import app.config.LayoutContext;
import app.dialog.CellData;
import app.dialog.ItemCallbacks;
import app.dialog.ItemResultListener;
import app.dialog.ListDialogView;
import app.dialog.PlainTextItem;
import app.dialog.ShareItem;
import app.dialog.listeners.IntItemClickHandler;
import app.dialog.listeners.IntItemPickHandler;
import app.dialog.listeners.IntItemSelectAction;
import app.dialog.listeners.ItemAcceptHandler;
import app.dialog.listeners.ItemActivateHandler;
import app.dialog.listeners.ItemChooseHandler;
import app.dialog.listeners.ItemChoiceHandler;
import app.dialog.listeners.ItemClickHandler;
import app.dialog.listeners.ItemConfirmHandler;
import app.dialog.listeners.ItemEventHandler;
import app.dialog.listeners.ItemHitHandler;
import app.dialog.listeners.ItemOpenHandler;
import app.dialog.listeners.ItemPickHandler;
import app.dialog.listeners.ItemPressHandler;
import app.dialog.listeners.ItemSelectAction;
import app.dialog.listeners.ItemSelectHandler;
import app.dialog.listeners.ItemSubmitHandler;
import app.dialog.listeners.ItemTapHandler;
import app.dialog.listeners.ItemTouchHandler;
import app.runtime.ComponentRegistry;
import app.util.GeometryUtil;

import com.cytera.gpstest.MainActivity;

import geodesy.Datum;
import geodesy.Datums;

import zh.cytera.gpstesu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance owns one dialog for its whole life. The type field, fixed during construction, is
 * the only state that tells the shared lookup methods what kind of values the list holds. Types
 * 16, 18 and 20 are compared as Integers, and every other type is compared as Strings.
 */
public final class SettingsPicker implements ItemCallbacks
{
      /**
       * Created on every constructor path before any toolbar, item or listener is attached.
       * setValue and both label lookups read its items through getDialogItems, so their results
       * depend on the items and the order the constructor added.
       */
      public final ListDialogView dialog;

      /**
       * Taken from the LayoutContext on every constructor path. It supplies the Resources for
       * localized labels, is handed to each ShareItem row, and is searched by onSelected for the
       * content view that sizes the dialog.
       */
      public final MainActivity activity;
      /**
       * Fixed at 17, 11 or 3 by three constructors, or taken from the argument in the two that
       * accept one. It must match the kind of value the list holds, because the String branches
       * cast item values to String and the integer branches cast them to Integer.
       */
      public final int          type;

      /**
       * This class only stores this reference and never reads it itself. It stays null until
       * setListener is called.
       */
      public ItemResultListener listener;

      /**
       * Shows the dialog using the current width and height of the activity's android.R.id.content
       * view. If the lookup returns null, nothing is shown. Before that view has been laid out,
       * Android reports its width and height as 0, and those zeros are what get passed on.
       */
      @Override
      public final void onSelected()
      {

            // The lookup result is cast to ViewGroup before the null check. A null result passes
            // the cast unchanged, and the check below then skips the show call.
            ViewGroup parent = (ViewGroup) GeometryUtil.findView(activity, android.R.id.content);
            if (parent != null)
            {
                  dialog.show(activity, parent.getWidth(), parent.getHeight());
            }
      }
      /**
       * Only dismisses; this class keeps the same dialog and its items afterwards. A later
       * onSelected therefore shows the same instance again, with whatever selection state the
       * items still carry.
       */
      @Override
      public final void onCleared()
      {
            dialog.dismiss();
      }

      /**
       * Replaces any earlier listener. Passing null clears it.
       */
      public final void setListener(ItemResultListener listener)
      {
            this.listener = listener;
      }

      //////// VALUE ACCESS ///////////////////////////////////////////////////////////////


      @Override
      public final void setValue(Object value)
      {
            // Marks as selected each item whose value equals the given value; the switch only
            // chooses how the two values are compared. The String branches call equals on the
            // item's value, so a null argument matches nothing. Types 16, 18 and 20 unbox both
            // sides, so their argument must be a non-null Integer. This method only ever passes
            // true to setSelected and never clears an earlier selection itself.
            switch (type)
            {
                  // Every matching item is marked, not just the first. When a list holds unique
                  // values, that means at most one item.
                  case 0 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              // The item's value is the receiver of equals, so a null stored value
                              // is tolerated and simply selects nothing.
                              if (((String) oneItem.value()).equals(value))
                              {
                                    oneItem.setSelected(true);
                              }
                        }
                        break;
                  // The language list is the one type that stops at the first match and falls back
                  // to the first entry when nothing matches.
                  case 1 :
                        // Example with the language list built by the String constructor: a stored
                        // "ru" selects the third entry. A stored "de" matches nothing, so the
                        // first entry, whose value is the empty string, is selected instead. The
                        // size check keeps an empty list from failing on get(0).
                        List<CellData> dialogItems = dialog.getDialogItems();
                        // Records whether the loop found a hit, so the fallback below runs only
                        // after a full pass without one.
                        boolean matched = false;
                        for (CellData oneItem : dialogItems)
                        {
                              if (((String) oneItem.value()).equals(value))
                              {
                                    oneItem.setSelected(true);
                                    matched = true;
                                    // Leaving the loop here means a repeated value further down
                                    // the list would stay unselected.
                                    break;
                              }
                        }
                        // nothing matched: select the first entry
                        if (!matched && (dialogItems.size() > 0))
                              dialogItems.get(0).setSelected(true);
                        break;
                  // Type 2 is the night theme list, whose values are full theme identifiers.
                  // equals is case-sensitive, so a stored value that differs only in letter case
                  // selects nothing.
                  case 2 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((String) oneItem.value()).equals(value))
                              {
                                    oneItem.setSelected(true);
                              }
                        }
                        break;
                  // Type 3 is the share list. Its constructor never calls setValue, so this branch
                  // runs only when a caller sets a value after construction.
                  case 3 :
                        for (CellData theItem : dialog.getDialogItems())
                        {
                              if (((String) theItem.value()).equals(value))
                              {
                                    theItem.setSelected(true);
                              }
                        }
                        break;
                  // From here on, the String branches also cast the argument to String. A
                  // non-String argument throws ClassCastException in these branches instead of
                  // just failing to match as in cases 0 to 3. A null argument still passes the
                  // cast.
                  case 4 :
                        for (CellData theItem : dialog.getDialogItems())
                        {
                              if (((String) theItem.value()).equals((String) value))
                              {
                                    theItem.setSelected(true);
                              }
                        }
                        break;
                  // Type 5 is the altitude units list, with the values "imperial" and "metric". A
                  // stored "nautical" selects nothing here, because only the distance and speed
                  // lists carry nautical values.
                  case 5 :
                        for (CellData theItem : dialog.getDialogItems())
                        {
                              if (((String) theItem.value()).equals((String) value))
                              {
                                    theItem.setSelected(true);
                              }
                        }
                        break;
                  // Type 6 is the angle units list, with the values "degrees" and "mils".
                  case 6 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((String) oneItem.value()).equals((String) value))
                              {
                                    oneItem.setSelected(true);
                              }
                        }
                        break;
                  // Type 7 is the compass sensor list. Its values "auto", "rotation.vector" and
                  // "accelerometer" must match exactly, dots included.
                  case 7 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((String) oneItem.value()).equals((String) value))
                              {
                                    oneItem.setSelected(true);
                              }
                        }
                        break;
                  // Type 8 is the date format list. "dd.mm.yy" and "dd.mmm.yy" are different
                  // values, so the exact match keeps them apart.
                  case 8 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((String) oneItem.value()).equals((String) value))
                              {
                                    oneItem.setSelected(true);
                              }
                        }
                        break;
                  // Type 9 is the datum list, whose values are the datum codes added by the
                  // constructor. Those codes must be Strings for the cast here to succeed.
                  case 9 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((String) oneItem.value()).equals((String) value))
                              {
                                    oneItem.setSelected(true);
                              }
                        }
                        break;
                  // Type 10 is the distance units list, with four values including
                  // "nautical.imperial" and "nautical.metric".
                  case 10 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((String) oneItem.value()).equals((String) value))
                              {
                                    oneItem.setSelected(true);
                              }
                        }
                        break;
                  // Type 11 is the file list, whose values are bare file names as File.list
                  // returns them. A full path passed here would not match, and that constructor
                  // never preselects.
                  case 11 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((String) oneItem.value()).equals((String) value))
                              {
                                    oneItem.setSelected(true);
                              }
                        }
                        break;
                  // Type 12 is the display font list. Every entry carries the same label text, so
                  // only this value comparison tells the entries apart.
                  case 12 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((String) oneItem.value()).equals((String) value))
                              {
                                    oneItem.setSelected(true);
                              }
                        }
                        break;
                  // Type 13 is the heading device list, with the values "auto", "compass" and
                  // "gnss". The compass sensor list also uses "auto", so the same word means
                  // different things in the two lists.
                  case 13 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((String) oneItem.value()).equals((String) value))
                              {
                                    oneItem.setSelected(true);
                              }
                        }
                        break;
                  // Type 14 is the north reference list. Its value "true" is the text, so a
                  // Boolean argument fails the String cast here rather than matching.
                  case 14 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((String) oneItem.value()).equals((String) value))
                              {
                                    oneItem.setSelected(true);
                              }
                        }
                        break;
                  // Type 15 is the position format list, with twelve identifiers. Pairs such as
                  // "osgb" and "osgb.grid" are distinct values, so the full identifier must be
                  // stored.
                  case 15 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((String) oneItem.value()).equals((String) value))
                              {
                                    oneItem.setSelected(true);
                              }
                        }
                        break;
                  // Compares unboxed ints. The position precision list built by the int
                  // constructor's default branch gets this comparison only when it was created
                  // with type 16; with other unhandled types, its Integer values reach a String
                  // branch.
                  case 16 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((Integer) oneItem.value()).intValue() == ((Integer) value).intValue())
                              {
                                    oneItem.setSelected(true);
                              }
                        }
                        break;
                  // Type 17 is the press behaviour list, with the values "disabled", "settings"
                  // and "fullscreen".
                  case 17 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((String) oneItem.value()).equals((String) value))
                              {
                                    oneItem.setSelected(true);
                              }
                        }
                        break;
                  // Type 18 is the screen orientation list, whose values are ActivityInfo
                  // constants. Example: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT selects the
                  // second entry.
                  case 18 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((Integer) oneItem.value()).intValue() == ((Integer) value).intValue())
                              {
                                    oneItem.setSelected(true);
                              }
                        }
                        break;
                  // Type 19 is the speed units list, with the values "imperial", "metric" and
                  // "nautical".
                  case 19 :
                        for (CellData theItem : dialog.getDialogItems())
                        {
                              if (((String) theItem.value()).equals((String) value))
                              {
                                    theItem.setSelected(true);
                              }
                        }
                        break;
                  // Type 20 is the speed limit list. Example: a stored 15 selects the entry whose
                  // label comes from lookup_speed_limit_150. Any int not among the eleven values
                  // selects nothing.
                  case 20 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((Integer) oneItem.value()).intValue() == ((Integer) value).intValue())
                              {
                                    oneItem.setSelected(true);
                              }
                        }
                        break;
                  // Type 21 is the time format list. Its values carry a "24" or "12" suffix, such
                  // as "hh.mm.ss.24".
                  case 21 :
                        for (CellData theItem : dialog.getDialogItems())
                        {
                              if (((String) theItem.value()).equals((String) value))
                              {
                                    theItem.setSelected(true);
                              }
                        }
                        break;
                  // Type 22 and any other number without a case land here and use the same exact
                  // String match.
                  default :
                        for (CellData theItem : dialog.getDialogItems())
                        {
                              if (((String) theItem.value()).equals((String) value))
                              {
                                    theItem.setSelected(true);
                              }
                        }
                        break;
            }
      }
      /**
       * Returns the label of the first item whose value equals the given text, or the empty string
       * when none does, including for a null argument. Every branch uses the same comparison, so
       * the result does not depend on type as long as the items hold Strings. Lists with Integer
       * values need labelForValue instead.
       */
      public final String labelForText(String _withText)
      {
            // Types 3, 11, 12, 16, 18, 20 and 22 have no case of their own here and take the
            // default branch.
            switch (type)
            {
                  case 0 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              // Returning from inside the loop means the first match wins. With
                              // the language list, an empty-string argument returns the label
                              // "Default Language".
                              if (((String) oneItem.value()).equals(_withText))
                                    return oneItem.label();
                        }
                        break;
                  case 1 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((String) oneItem.value()).equals(_withText))
                                    return oneItem.label();
                        }
                        break;
                  case 2 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((String) oneItem.value()).equals(_withText))
                                    return oneItem.label();
                        }
                        break;
                  // Example with type 4: "metric" returns the label loaded from
                  // lookup_accuracy_units_metric. "Metric" returns the empty string, because the
                  // comparison is case-sensitive.
                  case 4 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((String) oneItem.value()).equals(_withText))
                                    return oneItem.label();
                        }
                        break;
                  case 5 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((String) oneItem.value()).equals(_withText))
                                    return oneItem.label();
                        }
                        break;
                  case 6 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((String) oneItem.value()).equals(_withText))
                                    return oneItem.label();
                        }
                        break;
                  case 7 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((String) oneItem.value()).equals(_withText))
                                    return oneItem.label();
                        }
                        break;
                  case 8 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((String) oneItem.value()).equals(_withText))
                                    return oneItem.label();
                        }
                        break;
                  // For the datum list, the text to pass is the datum code that was stored as the
                  // item's value.
                  case 9 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((String) oneItem.value()).equals(_withText))
                                    return oneItem.label();
                        }
                        break;
                  case 10 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((String) oneItem.value()).equals(_withText))
                                    return oneItem.label();
                        }
                        break;
                  case 13 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((String) oneItem.value()).equals(_withText))
                                    return oneItem.label();
                        }
                        break;
                  case 14 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((String) oneItem.value()).equals(_withText))
                                    return oneItem.label();
                        }
                        break;
                  case 15 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((String) oneItem.value()).equals(_withText))
                                    return oneItem.label();
                        }
                        break;
                  // Type 17 example: "fullscreen" returns the third entry's label, and any other
                  // word returns the empty string.
                  case 17 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((String) oneItem.value()).equals(_withText))
                                    return oneItem.label();
                        }
                        break;
                  case 19 :
                        for (CellData theItem : dialog.getDialogItems())
                        {
                              if (((String) theItem.value()).equals(_withText))
                                    return theItem.label();
                        }
                        break;
                  case 21 :
                        for (CellData theItem : dialog.getDialogItems())
                        {
                              if (((String) theItem.value()).equals(_withText))
                                    return theItem.label();
                        }
                        break;
                  // This branch serves the share, file, font and timer lists. For the file list,
                  // passing a bare file name returns that same name, because it was used as both
                  // label and value.
                  default :
                        for (CellData theItem : dialog.getDialogItems())
                        {
                              if (((String) theItem.value()).equals(_withText))
                                    return theItem.label();
                        }
                        break;
            }
            // Reached when no item matched. Callers get an empty label rather than null, so the
            // result can be displayed without a null check.
            return "";
      }

      /**
       * Integer counterpart of labelForText: returns the label of the first item whose value
       * unboxes to the same int, or the empty string. _forValue must not be null. Every branch,
       * including the default, casts item values to Integer, so this method is only for the lists
       * built with Integer values.
       */
      public final String labelForValue(Integer _forValue)
      {
            switch (type)
            {
                  // Example with type 16 and the position precision list: 3 returns the label
                  // loaded from lookup_position_precision_100m.
                  case 16 :
                        for (CellData oneItem : dialog.getDialogItems())
                        {
                              if (((Integer) oneItem.value()).intValue() == _forValue.intValue())
                                    return oneItem.label();
                        }
                        break;
                  // Example: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE returns the landscape
                  // label. An orientation constant that is not one of the five entries returns the
                  // empty string.
                  case 18 :
                        for (CellData theItem : dialog.getDialogItems())
                        {
                              if (((Integer) theItem.value()).intValue() == _forValue.intValue())
                                    return theItem.label();
                        }
                        break;
                  // Type 20, the speed limit list, has no case of its own and lands here with the
                  // same int comparison.
                  default :
                        for (CellData theItem : dialog.getDialogItems())
                        {
                              if (((Integer) theItem.value()).intValue() == _forValue.intValue())
                                    return theItem.label();
                        }
                        break;
            }
            return "";
      }

      /**
       * Builds the type 17 list of three press behaviours and preselects storedValue. The module
       * must actually be a ComponentRegistry, because it is cast without a check.
       */
      public SettingsPicker(LayoutContext lcontext, ScreenModule module, String title, String storedValue)
      {
            // Assigned first because setValue, called further down, switches on it. As a final
            // field, it must also be set on this constructor path.
            type = 17;
            // Android Context:
            this.activity = lcontext.activity;

            // Supplies the localized labels. The values stay fixed identifiers, so a stored value
            // keeps matching after the app language changes.
            Resources resources = activity.getResources();

            // The cast gives access to the registry's spacing, right panel style and formatter.
            // Any other ScreenModule implementation makes this cast throw ClassCastException.
            ComponentRegistry moduleRegistry = (ComponentRegistry) module;
            SpacingSpec spacing = moduleRegistry.spacing;
            BarSeries panelBase = moduleRegistry.rightPanel;

            // The dialog has to exist before the toolbar, items and listeners can be attached to
            // it.
            dialog = new ListDialogView(lcontext, spacing);
            dialog.setToolbar(new Panel(panelBase, title));

            dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_press_behaviour_disabled), "disabled"));
            dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_press_behaviour_settings), "settings"));
            dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_press_behaviour_fullscreen), "fullscreen"));

            // Runs after all three items exist, because setValue only scans items already in the
            // dialog. A storedValue other than the three identifiers leaves nothing selected.
            setValue(storedValue);

            // Short presses on an item and presses on the scrim go to two separate
            // ItemEventHandler instances, each holding this picker.
            dialog.setOnItemShortPressListener(new ItemEventHandler(this));
            dialog.setOnScrimPressListener(new ItemEventHandler(this));
      }
      /**
       * Builds the type 11 list from the files directly inside externalDirectory whose names end
       * in .gpx or .kml, ignoring letter case. Each accepted name becomes one row, and nothing is
       * preselected.
       */
      public SettingsPicker(LayoutContext lcontext, ComponentRegistry moduleRegistry, String title, File externalDirectory)
      {
            type = 11;
            // Android Context:
            this.activity = lcontext.activity;

            // This constructor takes the ComponentRegistry directly, so no cast from ScreenModule
            // is needed.
            SpacingSpec spacing = moduleRegistry.spacing;
            BarSeries panelBase = moduleRegistry.rightPanel;

            dialog = new ListDialogView(lcontext, spacing);
            dialog.setToolbar(new Panel(panelBase, title));

            // File.list returns bare names rather than paths, in no guaranteed order. It returns
            // null when the path is not a directory or cannot be read, and the check below then
            // leaves the list empty.
            String[] files = externalDirectory.list();
            if (files != null)
            {
                  for (String oneFile : files)
                  {

                        // Holds comma-separated name suffixes and is split again for each file.
                        final String filter = ".gpx,.kml";

                        // an empty filter accepts every file:
                        boolean accept = true;

                        if (!TextUtils.isEmpty(filter))
                        {
                              accept = false;

                              // Example: splitting gives ".gpx" and ".kml". "Track.GPX" lowercases
                              // to "track.gpx" and is accepted, while "notes.txt" is rejected.
                              String items[] = filter.split(",");
                              for (String item:items)
                              {
                                    // This holds the whole lowercased file name, not only its
                                    // extension, so the test is a suffix match. "route.gpx.bak" is
                                    // rejected, while "a.kml" is accepted.
                                    String extension = oneFile.toLowerCase();
                                    String pattern = item.toLowerCase();
                                    // The loop keeps going after a match, but accept only ever
                                    // becomes true inside it, so a single matching suffix is
                                    // enough.
                                    if (extension.endsWith(pattern))
                                          accept = true;
                              }
                        }

                        if (accept)
                        {
                              // The file name serves as both label and value, so setValue and
                              // labelForText work with bare names. Every row gets the same small
                              // file icon.
                              ShareItem errorsectorItem = new ShareItem(this.activity, moduleRegistry.iconCell, R.drawable.img_file_small, oneFile, oneFile, 0);
                              dialog.addItem(errorsectorItem);
                        }
                  }
            }
            // Presses on an item and on the scrim each get their own ItemOpenHandler instance
            // holding this picker.
            dialog.setOnItemShortPressListener(new ItemOpenHandler(this));
            dialog.setOnScrimPressListener(new ItemOpenHandler(this));
      }
      /**
       * Builds one of three Integer-valued lists, chosen by type: screen orientation for 18, speed
       * limit for 20, and position precision for every other type. Despite its name,
       * selectedOrientation carries the stored value for whichever list is built.
       */
      public SettingsPicker(LayoutContext lcontext, ScreenModule module, int selectedOrientation, int type)
      {
            // Stored before the switch because setValue, called inside each case, switches on it
            // as well.
            this.type = type;

            ComponentRegistry moduleRegistry = (ComponentRegistry) module;

            // Every branch assigns activity and dialog, because both are final fields that each
            // path through the constructor must set exactly once.
            switch (type)
            {
                  case 18 :
                        // Android Context:
                        this.activity = lcontext.activity;

                        // Locals declared in this case stay in scope for the later cases of the
                        // same switch block, but Java does not treat them as assigned there. Each
                        // later case therefore assigns them again without redeclaring them.
                        Resources resources = activity.getResources();

                        SpacingSpec spacing = moduleRegistry.spacing;
                        BarSeries panelBase = moduleRegistry.rightPanel;

                        dialog = new ListDialogView(lcontext, spacing);
                        dialog.setToolbar(new Panel(panelBase, resources.getString(R.string.title_screen_orientation)));

                        // The item values are the platform's ActivityInfo orientation constants
                        // themselves. setValue and labelForValue compare them as ints.
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_screen_orientation_auto), ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_screen_orientation_portrait), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_screen_orientation_landscape), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_screen_orientation_reverse_portrait), ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_screen_orientation_reverse_landscape), ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE));

                        // The int is autoboxed to Integer, which matches the Integer comparison of
                        // case 18 in setValue.
                        setValue(selectedOrientation);

                        // Item presses and scrim presses each get their own IntItemPickHandler
                        // instance.
                        dialog.setOnItemShortPressListener(new IntItemPickHandler(this));
                        dialog.setOnScrimPressListener(new IntItemPickHandler(this));
                        break;
                  case 20 :
                        // Android Context:
                        this.activity = lcontext.activity;

                        resources = activity.getResources();

                        spacing = moduleRegistry.spacing;
                        panelBase = moduleRegistry.rightPanel;

                        dialog = new ListDialogView(lcontext, spacing);
                        dialog.setToolbar(new Panel(panelBase, resources.getString(R.string.title_speedometer_limit)));

                        // Each value is one tenth of the number in its resource name. For example,
                        // lookup_speed_limit_150 is stored as 15 and lookup_speed_limit_600 as 60.
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_speed_limit_10), 1));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_speed_limit_20), 2));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_speed_limit_30), 3));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_speed_limit_40), 4));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_speed_limit_50), 5));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_speed_limit_100), 10));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_speed_limit_150), 15));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_speed_limit_200), 20));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_speed_limit_250), 25));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_speed_limit_300), 30));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_speed_limit_600), 60));

                        // The stored speed limit arrives through the parameter named
                        // selectedOrientation and is compared as an int by case 20 of setValue.
                        setValue(selectedOrientation);

                        // Item presses and scrim presses each get their own IntItemSelectAction
                        // instance.
                        dialog.setOnItemShortPressListener(new IntItemSelectAction(this));
                        dialog.setOnScrimPressListener(new IntItemSelectAction(this));
                        break;
                  default :
                        // Android Context:
                        this.activity = lcontext.activity;

                        resources = activity.getResources();

                        spacing = moduleRegistry.spacing;
                        panelBase = moduleRegistry.rightPanel;

                        dialog = new ListDialogView(lcontext, spacing);
                        // This branch serves type 16 and any other unhandled type. setValue
                        // compares Integers only for 16, 18 and 20, so this list must be created
                        // with type 16 for the preselection below to work.
                        dialog.setToolbar(new Panel(panelBase, resources.getString(R.string.title_position_precision)));

                        // Values count down from 5 for the 1 m entry to 1 for the 10 km entry, so
                        // a higher stored number means a finer step. For example, 4 selects the 10
                        // m entry.
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_position_precision_1m), 5));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_position_precision_10m), 4));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_position_precision_100m), 3));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_position_precision_1k), 2));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_position_precision_10k), 1));

                        setValue(selectedOrientation);

                        // Item presses and scrim presses each get their own IntItemClickHandler
                        // instance.
                        dialog.setOnItemShortPressListener(new IntItemClickHandler(this));
                        dialog.setOnScrimPressListener(new IntItemClickHandler(this));
                        break;
            }
      }
      /**
       * Builds the type 3 share list: a row for each share action, with a lock icon on three rows
       * when unlicensed, plus a cancel button. No value is preselected.
       */
      public SettingsPicker(LayoutContext lcontext, ComponentRegistry moduleRegistry)
      {
            type = 3;
            // Android Context:
            this.activity = lcontext.activity;

            Resources resources = activity.getResources();

            SpacingSpec spacing = moduleRegistry.spacing;

            dialog = new ListDialogView(lcontext, spacing);
            // Only this list sets a preferred width below; the other lists leave the dialog's
            // default sizing in place.
            dialog.setToolbar(new Panel(moduleRegistry.rightPanel, resources.getString(R.string.title_share)));

            dialog.setPreferredWidth(420);

            // The same icon cell style is shared by every row, and only the drawable differs from
            // row to row.
            IconCell fileIconCell = moduleRegistry.iconCell;

            ShareItem errorsectorItem;

            // Each row pairs a localized label with a fixed value such as "location" or "address",
            // and that value is what setValue and labelForText match.
            errorsectorItem = new ShareItem(this.activity, fileIconCell, R.drawable.img_share_friend, resources.getString(R.string.lookup_share_gps_test), "gps.test", 0);
            dialog.addItem(errorsectorItem);

            errorsectorItem = new ShareItem(this.activity, fileIconCell, R.drawable.img_share_map, resources.getString(R.string.lookup_share_google_map), "google.map", 0);
            dialog.addItem(errorsectorItem);

            errorsectorItem = new ShareItem(this.activity, fileIconCell, R.drawable.img_share_map, resources.getString(R.string.lookup_share_open_street_map), "open.street.map", 0);
            dialog.addItem(errorsectorItem);

            errorsectorItem = new ShareItem(this.activity, fileIconCell, R.drawable.img_share_map, resources.getString(R.string.lookup_share_yandex_map), "yandex.map", 0);
            dialog.addItem(errorsectorItem);

            errorsectorItem = new ShareItem(this.activity, fileIconCell, R.drawable.img_share_location, resources.getString(R.string.lookup_share_location), "location", 0);
            dialog.addItem(errorsectorItem);

            // Licensing only swaps the icon of the last three rows for a lock. Their labels and
            // values are identical either way, so value lookups cannot tell a locked row from an
            // unlocked one.
            if (lcontext.isLicensed())
            {
                  errorsectorItem = new ShareItem(this.activity, fileIconCell, R.drawable.img_share_address, resources.getString(R.string.lookup_share_address), "address", 0);
                  dialog.addItem(errorsectorItem);

                  errorsectorItem = new ShareItem(this.activity, fileIconCell, R.drawable.img_share_file, resources.getString(R.string.lookup_share_exported_locations), "exported.locations", 0);
                  dialog.addItem(errorsectorItem);

                  errorsectorItem = new ShareItem(this.activity, fileIconCell, R.drawable.img_share_location, resources.getString(R.string.lookup_share_position), "position", 0);
                  dialog.addItem(errorsectorItem);
            }
            else
            {
                  errorsectorItem = new ShareItem(this.activity, fileIconCell, R.drawable.img_locked_small, resources.getString(R.string.lookup_share_address), "address", 0);
                  dialog.addItem(errorsectorItem);

                  errorsectorItem = new ShareItem(this.activity, fileIconCell, R.drawable.img_locked_small, resources.getString(R.string.lookup_share_exported_locations), "exported.locations", 0);
                  dialog.addItem(errorsectorItem);

                  errorsectorItem = new ShareItem(this.activity, fileIconCell, R.drawable.img_locked_small, resources.getString(R.string.lookup_share_position), "position", 0);
                  dialog.addItem(errorsectorItem);
            }

            // The cancel button is placed at cell (0, 1) of a grid sized by the registry's
            // cellSize.
            GridGroup buttonGroup = new GridGroup(moduleRegistry.cellSize);
            buttonGroup.addCell(new ActionButton(moduleRegistry.leftToggle, R.id.button_cancel, resources.getString(R.string.button_cancel)), 0, 1);

            dialog.setButtonContainer(buttonGroup);

            // Button presses and item short presses use two ButtonPressHandler instances. No scrim
            // press listener is registered for this list, unlike the lists without buttons.
            dialog.setOnButtonPressListener(new ButtonPressHandler(this));
            dialog.setOnItemShortPressListener(new ButtonPressHandler(this));
      }
      /**
       * Builds one String-valued list chosen by type and preselects storedValue. Types without
       * their own case, such as 0, get the day theme list from the default branch.
       */
      public SettingsPicker(LayoutContext lcontext, ScreenModule module, String storedValue, int type)
      {
            // Stored before the switch because each case calls setValue, which switches on it.
            this.type = type;

            // The cast throws ClassCastException unless the module is a ComponentRegistry.
            ComponentRegistry moduleRegistry = (ComponentRegistry) module;

            // The cases appear out of numeric order, and each one builds its own dialog because
            // dialog and activity are final and must be set on every path.
            switch (type)
            {
                  // Type 4 is the accuracy units list.
                  case 4 :

                        // Android Context:
                        this.activity = lcontext.activity;

                        Resources resources = activity.getResources();

                        SpacingSpec spacing = moduleRegistry.spacing;
                        BarSeries panelBase = moduleRegistry.rightPanel;

                        dialog = new ListDialogView(lcontext, spacing);
                        dialog.setToolbar(new Panel(panelBase, resources.getString(R.string.title_accuracy_units)));

                        // The accuracy, altitude, distance and speed lists reuse the same words
                        // "imperial" and "metric". The meaning of a stored value therefore depends
                        // on which list it was chosen from.
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_accuracy_units_imperial), "imperial"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_accuracy_units_metric), "metric"));

                        setValue(storedValue);

                        // Item presses and scrim presses each get their own ItemClickHandler
                        // instance.
                        dialog.setOnItemShortPressListener(new ItemClickHandler(this));
                        dialog.setOnScrimPressListener(new ItemClickHandler(this));
                        break;
                  // Type 5 is the altitude units list, built the same way as type 4 apart from its
                  // title, labels and handler class.
                  case 5 :

                        // Android Context:
                        this.activity = lcontext.activity;

                        resources = activity.getResources();

                        spacing = moduleRegistry.spacing;
                        panelBase = moduleRegistry.rightPanel;

                        dialog = new ListDialogView(lcontext, spacing);
                        dialog.setToolbar(new Panel(panelBase, resources.getString(R.string.title_altitude_units)));

                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_altitude_units_imperial), "imperial"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_altitude_units_metric), "metric"));

                        setValue(storedValue);

                        dialog.setOnItemShortPressListener(new ItemSelectHandler(this));
                        dialog.setOnScrimPressListener(new ItemSelectHandler(this));
                        break;
                  // Type 6 is the angle units list, with the values "degrees" and "mils".
                  case 6 :

                        // Android Context:
                        this.activity = lcontext.activity;

                        resources = activity.getResources();

                        spacing = moduleRegistry.spacing;
                        panelBase = moduleRegistry.rightPanel;

                        dialog = new ListDialogView(lcontext, spacing);
                        dialog.setToolbar(new Panel(panelBase, resources.getString(R.string.title_angle_units)));

                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_angle_units_degrees), "degrees"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_angle_units_mils), "mils"));

                        setValue(storedValue);

                        dialog.setOnItemShortPressListener(new ItemChoiceHandler(this));
                        dialog.setOnScrimPressListener(new ItemChoiceHandler(this));
                        break;
                  // Type 7 is the compass sensor list, with three values.
                  case 7 :

                        // Android Context:
                        this.activity = lcontext.activity;

                        resources = activity.getResources();

                        spacing = moduleRegistry.spacing;
                        panelBase = moduleRegistry.rightPanel;

                        dialog = new ListDialogView(lcontext, spacing);
                        dialog.setToolbar(new Panel(panelBase, resources.getString(R.string.title_compass_sensor)));

                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_compass_sensor_automatic), "auto"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_compass_sensor_rotation_vector), "rotation.vector"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_compass_sensor_accelerometer), "accelerometer"));

                        setValue(storedValue);

                        dialog.setOnItemShortPressListener(new ItemPickHandler(this));
                        dialog.setOnScrimPressListener(new ItemPickHandler(this));
                        break;
                  // Type 2 is the night theme list, and it also gets a cancel button.
                  case 2 :

                        // Android Context:
                        this.activity = lcontext.activity;

                        resources = activity.getResources();

                        spacing = moduleRegistry.spacing;
                        panelBase = moduleRegistry.rightPanel;

                        dialog = new ListDialogView(lcontext, spacing);
                        dialog.setToolbar(new Panel(panelBase, resources.getString(R.string.title_night_theme)));

                        // These values share a prefix with the day theme values in the default
                        // branch, but the "night" segment keeps them distinct. A day theme value
                        // therefore preselects nothing here.
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_theme_red), "com.cytera.look.and.feel.classic.night.red"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_theme_green), "com.cytera.look.and.feel.classic.night.green"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_theme_blue), "com.cytera.look.and.feel.classic.night.blue"));

                        setValue(storedValue);

                        // Only the theme, language and share lists add a cancel button. They
                        // register their handler for button presses and do not register a scrim
                        // press listener.
                        GridGroup buttonContainer = new GridGroup(moduleRegistry.cellSize);
                        buttonContainer.addCell(new ActionButton(moduleRegistry.leftToggle, R.id.button_cancel, resources.getString(R.string.button_cancel)), 0, 1);

                        dialog.setButtonContainer(buttonContainer);

                        // ShortPressHandler is also the handler class of the day theme list in the
                        // default branch.
                        dialog.setOnButtonPressListener(new ShortPressHandler(this));
                        dialog.setOnItemShortPressListener(new ShortPressHandler(this));
                        break;
                  // Type 1 is the language list. It is the only type whose setValue falls back to
                  // the first entry.
                  case 1 :
                        // Android Context:
                        this.activity = lcontext.activity;

                        resources = activity.getResources();

                        spacing = moduleRegistry.spacing;
                        panelBase = moduleRegistry.rightPanel;

                        dialog = new ListDialogView(lcontext, spacing);
                        dialog.setToolbar(new Panel(panelBase, resources.getString(R.string.title_language)));

                        // These labels are literal text rather than string resources, so they read
                        // the same in every app language. The empty value marks the default choice
                        // and is what setValue selects when nothing matches.
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, "Default Language", ""));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, "English", "en"));

                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, "Русский", "ru"));

                        // With three items present and the first-entry fallback in setValue, this
                        // list has an entry selected once construction is done.
                        setValue(storedValue);

                        buttonContainer = new GridGroup(moduleRegistry.cellSize);
                        buttonContainer.addCell(new ActionButton(moduleRegistry.leftToggle, R.id.button_cancel, resources.getString(R.string.button_cancel)), 0, 1);

                        dialog.setButtonContainer(buttonContainer);

                        // Button presses and item presses each get their own
                        // DialogSelectionHandler instance.
                        dialog.setOnButtonPressListener(new DialogSelectionHandler(this));
                        dialog.setOnItemShortPressListener(new DialogSelectionHandler(this));
                        break;

                  // Type 8 is the date format list, with four values.
                  case 8 :

                        // Android Context:
                        this.activity = lcontext.activity;

                        resources = activity.getResources();

                        spacing = moduleRegistry.spacing;
                        panelBase = moduleRegistry.rightPanel;

                        dialog = new ListDialogView(lcontext, spacing);
                        dialog.setToolbar(new Panel(panelBase, resources.getString(R.string.title_date_format)));

                        // "dd.mm.yy" and "dd.mmm.yy" differ by one letter, and each needs an exact
                        // stored match.
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_date_format_dd_mm_yy), "dd.mm.yy"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_date_format_yy_mm_dd), "yy.mm.dd"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_date_format_mm_dd_yy), "mm.dd.yy"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_date_format_dd_mmm_yy), "dd.mmm.yy"));

                        setValue(storedValue);

                        dialog.setOnItemShortPressListener(new ItemTapHandler(this));
                        dialog.setOnScrimPressListener(new ItemTapHandler(this));
                        break;
                  // Type 9 is the datum list, whose entries come from Datums.datums rather than
                  // fixed resources.
                  case 9 :

                        // Android Context:
                        this.activity = lcontext.activity;

                        resources = activity.getResources();

                        spacing = moduleRegistry.spacing;
                        panelBase = moduleRegistry.rightPanel;

                        dialog = new ListDialogView(lcontext, spacing);
                        dialog.setToolbar(new Panel(panelBase, resources.getString(R.string.title_datum)));

                        {
                              // The datums are copied into a list and added in that list's order,
                              // which is the iteration order of Datums.datums. Each entry shows
                              // the name over the description, and its value is the datum code.
                              ArrayList<Datum> items = new ArrayList<Datum>(Datums.datums.values());
                              for (Datum dItem : items)
                              {
                                    // The datum code is the value passed here, and setValue casts
                                    // it to String for type 9, so a stored value must equal one of
                                    // these codes.
                                    dialog.addItem(new PlainTextItem(moduleRegistry.formatter, dItem.name, dItem.description, dItem.code));
                              }
                        }
                        // Called after the loop has added every datum, so a stored code for any
                        // listed datum can be found.
                        setValue(storedValue);

                        dialog.setOnItemShortPressListener(new ItemPressHandler(this));
                        dialog.setOnScrimPressListener(new ItemPressHandler(this));
                        break;
                  // Type 10 is the distance units list.
                  case 10 :

                        // Android Context:
                        this.activity = lcontext.activity;

                        resources = activity.getResources();

                        spacing = moduleRegistry.spacing;
                        panelBase = moduleRegistry.rightPanel;

                        dialog = new ListDialogView(lcontext, spacing);
                        dialog.setToolbar(new Panel(panelBase, resources.getString(R.string.title_distance_units)));

                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_distance_units_imperial), "imperial"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_distance_units_metric), "metric"));
                        // The nautical choices have their own values, so this list accepts four
                        // stored words where the accuracy and altitude lists accept two.
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_distance_units_nautical_imperial), "nautical.imperial"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_distance_units_nautical_metric), "nautical.metric"));

                        setValue(storedValue);

                        // Item presses and scrim presses each get their own ItemTouchHandler
                        // instance.
                        dialog.setOnItemShortPressListener(new ItemTouchHandler(this));
                        dialog.setOnScrimPressListener(new ItemTouchHandler(this));
                        break;
                  // Type 13 is the heading device list, with the values "auto", "compass" and
                  // "gnss".
                  case 13 :

                        // Android Context:
                        this.activity = lcontext.activity;

                        resources = activity.getResources();

                        spacing = moduleRegistry.spacing;
                        panelBase = moduleRegistry.rightPanel;

                        dialog = new ListDialogView(lcontext, spacing);
                        dialog.setToolbar(new Panel(panelBase, resources.getString(R.string.title_heading_device)));

                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_heading_device_auto), "auto"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_heading_device_compass), "compass"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_heading_device_gnss), "gnss"));

                        setValue(storedValue);

                        dialog.setOnItemShortPressListener(new ItemActivateHandler(this));
                        dialog.setOnScrimPressListener(new ItemActivateHandler(this));
                        break;
                  // Type 14 is the north reference list.
                  case 14 :

                        // Android Context:
                        this.activity = lcontext.activity;

                        resources = activity.getResources();

                        spacing = moduleRegistry.spacing;
                        panelBase = moduleRegistry.rightPanel;

                        dialog = new ListDialogView(lcontext, spacing);
                        dialog.setToolbar(new Panel(panelBase, resources.getString(R.string.title_north_reference)));

                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_north_reference_magnetic), "magnetic"));
                        // The value is the text "true", not a boolean, and setValue compares it as
                        // a String.
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_north_reference_true), "true"));

                        setValue(storedValue);

                        dialog.setOnItemShortPressListener(new ItemConfirmHandler(this));
                        dialog.setOnScrimPressListener(new ItemConfirmHandler(this));
                        break;
                  // Type 15 is the position format list, with twelve entries in display order.
                  case 15 :

                        // Android Context:
                        this.activity = lcontext.activity;

                        resources = activity.getResources();

                        spacing = moduleRegistry.spacing;
                        panelBase = moduleRegistry.rightPanel;

                        dialog = new ListDialogView(lcontext, spacing);
                        dialog.setToolbar(new Panel(panelBase, resources.getString(R.string.title_position_format)));

                        // Pairs such as "osgb" and "osgb.grid", or "osni" and "osni.grid", are
                        // distinct values with separate labels, so setValue and labelForText need
                        // the full identifier.
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_position_format_deg_min_sec), "dd.mm.ss"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_position_format_deg_min), "dd.mm.mm"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_position_format_deg), "dddddd"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_position_format_utm), "utm"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_position_format_mgrs), "mgrs"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_position_format_usng), "usng"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_position_format_osgb_en), "osgb"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_position_format_osgb_gref), "osgb.grid"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_position_format_maidenhead), "maidenhead"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_position_format_ch1903), "ch1903"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_position_format_osni_en), "osni"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_position_format_osni_gref), "osni.grid"));

                        setValue(storedValue);

                        dialog.setOnItemShortPressListener(new ItemAcceptHandler(this));
                        dialog.setOnScrimPressListener(new ItemAcceptHandler(this));
                        break;
                  // Type 19 is the speed units list, with three values including "nautical".
                  case 19 :
                        // Android Context:
                        this.activity = lcontext.activity;

                        resources = activity.getResources();

                        spacing = moduleRegistry.spacing;
                        panelBase = moduleRegistry.rightPanel;

                        {
                              // Creating the dialog inside this nested block changes nothing about
                              // the scope of the fields it sets.
                              dialog = new ListDialogView(lcontext, spacing);
                              dialog.setToolbar(new Panel(panelBase, resources.getString(R.string.title_speed_units)));

                              dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_speed_units_imperial), "imperial"));
                              dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_speed_units_metric), "metric"));
                              dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_speed_units_nautical), "nautical"));

                              setValue(storedValue);
                              dialog.setOnItemShortPressListener(new ItemSelectAction(this));
                              dialog.setOnScrimPressListener(new ItemSelectAction(this));
                        }
                        break;
                  // Type 12 is the display font list.
                  case 12 :

                        // Android Context:
                        this.activity = lcontext.activity;

                        resources = activity.getResources();

                        spacing = moduleRegistry.spacing;
                        panelBase = moduleRegistry.rightPanel;

                        dialog = new ListDialogView(lcontext, spacing);
                        dialog.setToolbar(new Panel(panelBase, resources.getString(R.string.title_display_font)));

                        // Every entry shows the same digit string through the registry's fontItem
                        // rather than its formatter. Only the value differs, so labelForText
                        // returns the same text for every font.
                        dialog.addItem(new PlainTextItem(moduleRegistry.fontItem, "0123456789", "com.cytera.font.ascii"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.fontItem, "0123456789", "com.cytera.font.ascii.bold"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.fontItem, "0123456789", "com.cytera.font.seven.segment"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.fontItem, "0123456789", "com.cytera.font.seven.segment.bold"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.fontItem, "0123456789", "com.cytera.font.matrix.45"));

                        // The font values have no case in labelForText, but setValue's case 12
                        // uses the same exact String match as the other lists.
                        setValue(storedValue);

                        dialog.setOnItemShortPressListener(new ItemSubmitHandler(this));
                        dialog.setOnScrimPressListener(new ItemSubmitHandler(this));

                        break;
                  // Type 21 is the time format list.
                  case 21 :
                        // Android Context:
                        this.activity = lcontext.activity;

                        resources = activity.getResources();

                        spacing = moduleRegistry.spacing;
                        panelBase = moduleRegistry.rightPanel;

                        dialog = new ListDialogView(lcontext, spacing);
                        dialog.setToolbar(new Panel(panelBase, resources.getString(R.string.title_time_format)));

                        // Each value carries a 24 or 12 suffix, so a stored timer format value
                        // such as "hh.mm.ss" selects nothing in this list.
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_time_format_hh_mm_ss_24), "hh.mm.ss.24"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_time_format_hh_mm_ss_12), "hh.mm.ss.12"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_time_format_hh_mm_24), "hh.mm.24"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_time_format_hh_mm_12), "hh.mm.12"));

                        setValue(storedValue);

                        dialog.setOnItemShortPressListener(new ItemHitHandler(this));
                        dialog.setOnScrimPressListener(new ItemHitHandler(this));
                        break;
                  // Type 22 is the timer format list. It has no case in setValue or labelForText;
                  // both fall to their default String branches, which compare the same way.
                  case 22 :

                        // Android Context:
                        this.activity = lcontext.activity;

                        resources = activity.getResources();

                        spacing = moduleRegistry.spacing;
                        panelBase = moduleRegistry.rightPanel;

                        dialog = new ListDialogView(lcontext, spacing);
                        dialog.setToolbar(new Panel(panelBase, resources.getString(R.string.title_timer_format)));

                        // These values have no 12 or 24 suffix, so a stored time format value such
                        // as "hh.mm.24" selects nothing here.
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_time_format_hh_mm_ss), "hh.mm.ss"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_time_format_hh_mm), "hh.mm"));

                        setValue(storedValue);

                        dialog.setOnItemShortPressListener(new ItemChooseHandler(this));
                        dialog.setOnScrimPressListener(new ItemChooseHandler(this));

                        break;
                  // Builds the day theme list for any type not handled above.
                  default :

                        // Android Context:
                        this.activity = lcontext.activity;

                        resources = activity.getResources();

                        spacing = moduleRegistry.spacing;
                        panelBase = moduleRegistry.rightPanel;

                        dialog = new ListDialogView(lcontext, spacing);
                        dialog.setToolbar(new Panel(panelBase, resources.getString(R.string.title_day_theme)));

                        // Eight theme identifiers that differ only in their last segment. A night
                        // theme value selects nothing here, because of the "day" segment.
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_theme_classic), "com.cytera.look.and.feel.classic.day.classic"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_theme_light), "com.cytera.look.and.feel.classic.day.light"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_theme_dark), "com.cytera.look.and.feel.classic.day.dark"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_theme_green), "com.cytera.look.and.feel.classic.day.green"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_theme_amber), "com.cytera.look.and.feel.classic.day.amber"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_theme_blue), "com.cytera.look.and.feel.classic.day.blue"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_theme_orange), "com.cytera.look.and.feel.classic.day.orange"));
                        dialog.addItem(new PlainTextItem(moduleRegistry.formatter, resources.getString(R.string.lookup_theme_cyan), "com.cytera.look.and.feel.classic.day.cyan"));

                        // Runs after all eight items are added. An unknown theme identifier leaves
                        // no entry selected.
                        setValue(storedValue);

                        // Like the night theme list, this one gets a cancel button in a one-cell
                        // grid.
                        buttonContainer = new GridGroup(moduleRegistry.cellSize);
                        buttonContainer.addCell(new ActionButton(moduleRegistry.leftToggle, R.id.button_cancel, resources.getString(R.string.button_cancel)), 0, 1);

                        dialog.setButtonContainer(buttonContainer);

                        // Button presses and item presses each get their own ShortPressHandler
                        // instance.
                        dialog.setOnButtonPressListener(new ShortPressHandler(this));
                        dialog.setOnItemShortPressListener(new ShortPressHandler(this));
                        break;
            }
      }
}
