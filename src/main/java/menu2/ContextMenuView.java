/*
 * A popup menu panel that lists MenuItem2 entries in a ListView, sizes itself from the widest
 * title and the row height, and draws a blurred and a solid rounded shadow behind the list.
 * Callers add items and then call showAt, which fits the list's box within the given limits,
 * places it through layout margins and attaches the panel full-screen to the activity. Releasing
 * any touch removes the panel from its parent.
 */
package menu2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cytera.gpstest.MainActivity;

import app.config.LayoutContext;
import app.chart.cell.LayoutConfig;
import app.chart.cell.ShadowConfig;
import app.ui.ItemClickHandler;

import panel.OverlayPanel;

import java.util.ArrayList;

import zh.cytera.gpstesu.R;

@SuppressLint("ViewConstructor")
public final class ContextMenuView extends OverlayPanel {
   public final LayoutContext	   style;
   public final ShadowConfig	 shadow;
   public final LayoutConfig	  dimens;
   public final ArrayList<MenuItem2> items;
   /**
    * Screen box of the list as placed by showAt; onDraw draws the shadow around it, so it holds a
    * real position only after showAt.
    */
   public final RectF				   bounds;
   public final ListView			   list;
   public	   MenuItemListener	   menuClickListener;

   public ContextMenuView(Context context, LayoutContext style, ShadowConfig shadow, LayoutConfig dimens) {
      super(context);
      setWillNotDraw(false);
      this.style  = style;
      this.shadow = shadow;
      this.dimens = dimens;
      
      // The adapter is built over this same list object, so items added later are the ones it
      // shows.
      items   = new ArrayList<>();
      bounds  = new RectF();
   
      list = new ListView(context);
      list.setVerticalFadingEdgeEnabled(false);
      list.setHorizontalFadingEdgeEnabled(false);
      list.setDrawSelectorOnTop(true);
      list.setClickable(true);
      list.setDivider(null);
      list.setDividerHeight(0);
      list.setPadding(0, 0, 0, 0);
      list.setBackgroundColor(Color.TRANSPARENT);
      list.setCacheColorHint(Color.TRANSPARENT);
   
      StateListDrawable stateDraw = new StateListDrawable();
      // Pressed rows get a transparent drawable, so no visible pressed highlight is drawn.
      stateDraw.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(Color.TRANSPARENT));
   
      MenuAdapter adapter = new MenuAdapter(items, style, dimens);
      list.setSelector(stateDraw);
      list.setAdapter(adapter);
      list.setOnItemClickListener(new ItemClickHandler(this, 3));
      addView(list);
   
      /* Turn off hardware acceleration for this view */
      try {
         // Invoked by reflection, so when the method cannot be found or called the exception is
         // swallowed and construction goes on.
         ContextMenuView.class.getMethod("setLayerType", int.class, Paint.class).invoke(this, 1, null); // LAYER_TYPE_SOFTWARE
      } catch (Exception e) {
         // setLayerType is not available
      }
   }
   
   public final void addItem(MenuItem2 item) {
      items.add(item);
   }
   
   public final void removeFromParent() {
      ViewGroup parent = (ViewGroup) getParent();
      if (parent != null) parent.removeView(this);
   }

   /**
    * Width is measured only in showAt, so call this before showAt for the new title to count
    * toward the menu width.
    */
   public final void setUpgradeTitle(String title) {
      for (MenuItem2 item : items) {
         if (item.id == R.id.menu_upgrade)
            item.title = title;
      }
   }
   
   /**
    * Every item with a matching id is changed; an id with no match changes nothing.
    */
   public final void setItemStyle(int id, int style) {
      for (MenuItem2 item : items) {
         if (item.id == id)
            item.style = style;
      }
   }

   public final void showAt(MainActivity activity, float left, float top, float maxWidth, float maxHeight) {
      float widthPx   = getMenuWidth();
      float itemCount = items.size();
      float heightPx  = itemCount * dimens.trackSize;
      float margin	= 4 * shadow.blurRadius;
      
      // Keep whole rows only: with trackSize 48 and blurRadius 4 (margin 16), ten items ask for
      // 480; maxHeight 300 leaves floor(284 / 48) = 5 rows, so the height becomes 240.
      if (heightPx > maxHeight - margin) {
         int rows = (int) (Math.floor((maxHeight - margin) / dimens.trackSize));
         heightPx = rows * dimens.trackSize;        
      }
      
      bounds.top	 = top;
      bounds.left	= left;
      bounds.bottom = top + heightPx;
      bounds.right  = left + widthPx;
   
      // Shift rather than shrink: top 100 with height 240 ends at 340, past 300, so the box moves
      // to 60 to 300.
      if (bounds.bottom > maxHeight) {
         bounds.bottom = maxHeight;
         bounds.top	 = maxHeight - heightPx;
      }
   
      if (bounds.right > maxWidth) {
         bounds.right = maxWidth;
         bounds.left  = maxWidth - widthPx;
      }
   
      // The margins place the list at the shifted box inside this full-screen panel.
      RelativeLayout.LayoutParams params = 
         new RelativeLayout.LayoutParams((int) widthPx, (int) heightPx);
      params.leftMargin = (int) bounds.left;
      params.topMargin  = (int) bounds.top;

      list.setLayoutParams(params);

      // With a null activity the list is still sized and placed, but the panel is not attached
      // here.
      if (activity != null)
         activity.addContentView(this, new RelativeLayout.LayoutParams(
                  LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

      requestFocus();
   }
   
   /**
    * The shared style paint keeps the typeface and size set here. A width below twice minSize is
    * raised to it: minSize 40 and width 30 give 80.
    */
   public float getMenuWidth() {
      Rect bounds = new Rect();

      // Width of widest text
      float widthPx = 0;
      Paint paint = style.paint;
      paint.setTypeface(Typeface.DEFAULT);
      paint.setTextSize(dimens.startPadding);
      
      boolean hasProgress = false;
      for (MenuItem2 item : items) {
         String text = item.title;
         paint.getTextBounds(text, 0, text.length(), bounds);
         float textWidth = bounds.right - bounds.left + 2 * dimens.endPadding;

         // Item styles 1 to 6 need extra room beside the text
         switch (item.style) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
               hasProgress = true;
               break;
            default:
         }
         
         // Only the widest item sets the width; the decoration room is added once after the loop
         // if any item has style 1 to 6.
         if (textWidth > widthPx)
            widthPx = textWidth;
      }
      
      // Allow for the extra item decoration
      if (hasProgress) widthPx += dimens.getProgress();
      
      // Absolute minimum width
      if (widthPx < 2 * dimens.minSize) widthPx = 2 * dimens.minSize;
   
      return widthPx;
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
   }
   
   @Override
   public final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
   }

   @Override
   public final void onDraw(Canvas canvas) {
      // shadow
      RectF sb = shadow.bounds;
      // shadow.bounds is reused as scratch space and first grown by blurRadius on every side for
      // the blurred light layer.
      sb.set(bounds);
      sb.inset(-shadow.blurRadius, -shadow.blurRadius);

      style.paint.setStyle(Paint.Style.FILL);
      style.paint.setColor(shadow.lightColor);
      style.paint.setMaskFilter(shadow.blurFilter);
      canvas.drawRoundRect(sb, shadow.offset, shadow.offset, style.paint);

      // The paint is shared, so the mask filter is cleared before the dark layer; otherwise that
      // layer and later draws would be blurred too.
      style.paint.setMaskFilter(null);
      style.paint.setColor(shadow.darkColor);
      // Undoes the earlier outset, so the dark rectangle matches bounds exactly.
      sb.inset(shadow.blurRadius, shadow.blurRadius);
      canvas.drawRoundRect(sb, shadow.offset, shadow.offset, style.paint);
      
      super.onDraw(canvas);
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      // Down and move only redraw, while any release closes the menu, even outside the list;
      // returning true consumes every touch.
      switch (event.getAction()) {
         case MotionEvent.ACTION_DOWN:
         case MotionEvent.ACTION_MOVE:
            invalidate();
            break;
         case MotionEvent.ACTION_UP:
            removeFromParent();
            invalidate();
            break;
         default:
      }

      return true;
   }
   
   public void setMenuClickListener(MenuItemListener menuClickListener) { this.menuClickListener = menuClickListener; }
}
