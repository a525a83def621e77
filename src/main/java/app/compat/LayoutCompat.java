/*
 * Static pass-throughs that give callers one place to reach the relative-layout, layout-direction,
 * locale and display APIs on View, MarginLayoutParams, Configuration, Context, Display, TextPaint
 * and TextView. Every method forwards its arguments unchanged to the single matching framework
 * call and returns that call's result. There is no version check or fallback, so the device must
 * provide each API that is called. The class is abstract and holds no state.
 */
package app.compat;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

@SuppressWarnings("unused")
public abstract class LayoutCompat {
    /**
     * Start padding is the left padding in left-to-right layout and the right padding in
     * right-to-left layout; getPaddingEnd below is the mirror case.
     */
    public static int getPaddingStart(View ref) {
        return ref.getPaddingStart();
    }

    public static int getPaddingEnd(View ref) {
        return ref.getPaddingEnd();
    }

    public static int getConfigurationLayoutDirection(Configuration ref) {
        return ref.getLayoutDirection();
    }

    public static boolean isPaddingRelative(View ref) {
        return ref.isPaddingRelative();
    }

    /**
     * Start and end are resolved to left or right by the view's layout direction, so the same call
     * gives mirrored padding in right-to-left layout.
     */
    public static void setPaddingRelative(View ref, int start, int top, int end, int bottom) {
        ref.setPaddingRelative(start, top, end, bottom);
    }

    public static Context createConfigurationContext(Context ref, Configuration configuration) {
        return ref.createConfigurationContext(configuration);
    }

    public static void setConfigurationLocale(Configuration ref, Locale locale) {
        ref.setLocale(locale);
    }

    /**
     * Writes the full display size into the caller's Point rather than returning one, so the
     * caller allocates it and reads it after the call.
     */
    public static void getRealSize(Display ref, Point size) {
        ref.getRealSize(size);
    }

    public static Display getDisplay(View ref) {
        return ref.getDisplay();
    }

    public static int getMarginStart(ViewGroup.MarginLayoutParams ref) {
        return ref.getMarginStart();
    }

    public static int getMarginEnd(ViewGroup.MarginLayoutParams ref) {
        return ref.getMarginEnd();
    }

    public static int getMarginLayoutDirection(ViewGroup.MarginLayoutParams ref) {
        return ref.getLayoutDirection();
    }

    public static boolean isMarginRelative(ViewGroup.MarginLayoutParams ref) {
        return ref.isMarginRelative();
    }

    public static void setMarginStart(ViewGroup.MarginLayoutParams ref, int marginStart) {
        ref.setMarginStart(marginStart);
    }

    public static void setMarginEnd(ViewGroup.MarginLayoutParams ref, int marginEnd) {
        ref.setMarginEnd(marginEnd);
    }

    public static void setMarginLayoutDirection(ViewGroup.MarginLayoutParams ref, int layoutDirection) {
        ref.setLayoutDirection(layoutDirection);
    }

    /**
     * Resolves the start and end margins onto left and right for the given direction.
     */
    public static void resolveLayoutDirection(ViewGroup.MarginLayoutParams ref, int layoutDirection) {
        ref.resolveLayoutDirection(layoutDirection);
    }

    public static int getLayoutDirection(View ref) {
        return ref.getLayoutDirection();
    }

    public static void setViewLayoutDirection(View ref, int layoutDirection) {
        ref.setLayoutDirection(layoutDirection);
    }

    public static int getLabelFor(View ref) {
        return ref.getLabelFor();
    }

    public static void setLabelFor(View ref, int id) {
        ref.setLabelFor(id);
    }

    public static void setLayerPaint(View ref, Paint paint) {
        ref.setLayerPaint(paint);
    }

    public static int getTextDirection(View ref) {
        return ref.getTextDirection();
    }

    public static Locale getTextLocale(TextPaint ref) {
        return ref.getTextLocale();
    }

    public static void setTextLocale(TextView ref, Locale locale) {
        ref.setTextLocale(locale);
    }

    /**
     * requires API17
     */
    public static Drawable[] getCompoundDrawablesRelative(TextView ref) {
        return ref.getCompoundDrawablesRelative();
    }

    /**
     * requires API17
     */
    public static void setRelativeDrawablesIntrinsic(TextView ref, Drawable start, Drawable top, Drawable end, Drawable bottom) {
        // Each drawable's bounds are set to its intrinsic size, so callers need not call setBounds
        // first; null leaves that side empty.
        ref.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }

    /**
     * Takes drawable resource ids instead of Drawable objects; an id of 0 leaves that side without
     * a drawable.
     */
    public static void setRelativeDrawableResIntrinsic(TextView ref, int start, int top, int end, int bottom) {
        ref.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }
}
