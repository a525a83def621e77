/*
 * Maps an integer theme id to the ARGB colors and color arrays that the NavData getters return. It
 * also serves as an inert MenuPresenterCallback and as a set of pass-through editor and package
 * hooks. The theme field is set by one of four constructors and is the only instance state the
 * getters read; nothing in this class changes it afterwards, though it is public. The static
 * deleteEmojis routine does not depend on the theme. It turns a caret plus before and after
 * lengths into a deletion range, counted in chars or in code points by the two private walkers,
 * widens that range over any a0_2 spans, and deletes it inside a batch edit. No getter calls
 * another, so they can be called in any order.
 */
package app.theme;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.KeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.emoji2.text.a0_2;
import androidx.emoji2.text.n_2;

import menu.MenuBuilder2;
import menu.MenuPresenterCallback;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.units.NavData;

/**
 * Gives the colors for one theme id, plus helpers for emoji deletion and pass-through editor
 * hooks. Every color getter switches on theme with cases 23 to 28 and a default. A new id needs a
 * case in every getter; otherwise it takes the default palette, and isShaded reports it as
 * light. Color.argb packs channels as alpha, red, green, blue, so argb(255, 255, 215, 0) is
 * 0xFFFFD700. Themes 23, 24, 26 and 28 scale one full color. For theme 23 the full color is (255,
 * 215, 0), about 65% is (166, 140, 0), half is (128, 107, 0) and a quarter is (64, 54, 0).
 */
public class ThemeColors implements MenuPresenterCallback, NavData
{
    public static ThemeColors instance;
    // Theme id; 23 to 28 select the alternative palettes, any other value the default one.
    public int theme;

    /**
     * Starts with theme 7, an id outside 23 to 28, so every getter on an object built this way
     * yields the default palette and isShaded returns true.
     */
    public ThemeColors()
    {
        this(7);
    }

    /**
     * Stores the id without any range check. For example, new ThemeColors(25) selects case 25 in
     * every switch, while a negative id or 29 lands in each switch's default branch.
     */
    public ThemeColors(int theme)
    {
        this.theme = theme;
    }

    /**
     * Sets theme 1 when mode equals 1 and theme 0 for anything else, such as 2 or -1, and ignores
     * the second argument. Both results lie outside 23 to 28, so they select the default palette.
     */
    public ThemeColors(int mode, int unused)
    {
        this(mode == 1 ? 1 : 0);
    }

    /**
     * Fixes the theme at 18, which selects the default palette, before reading the JSON. A
     * JSONException thrown by the read below propagates out of the constructor, so the caller
     * never receives the object.
     */
    public ThemeColors(JSONObject jsonSection) throws JSONException
    {
        this(18);

        // The values are read but not kept; a missing commitment count throws.
        jsonSection.getInt("commitmentPaymentsCount");
        // optInt returns 0 when the key is absent or not numeric instead of throwing, so only the
        // getInt read above can make construction fail.
        jsonSection.optInt("subsequentCommitmentPaymentsCount");
    }

    // Deletes text around a collapsed selection, widened to cover any touched emoji spans.
    // Returns whether anything was deleted.
    public static boolean deleteEmojis(InputConnection inputConnection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints)
    {
        Object sharedState = n_2.i;
        // Stays false unless every guard below passes and at least one a0_2 span overlaps the
        // computed range.
        boolean deleted = false;

        // Below API level 19 the method returns false without reading or changing the text.
        if (Build.VERSION.SDK_INT >= 19)
        {
            // A null Editable or InputConnection, or a negative length, also yields false. Zero
            // for both lengths is accepted, and the range then starts out empty before span
            // widening.
            if ((editable != null) && (inputConnection != null) && (beforeLength >= 0) && (afterLength >= 0))
            {
                // Selection.getSelectionStart and getSelectionEnd return -1 when the text carries
                // no selection; hasInvalidSelection then rejects it.
                int selectionStart = Selection.getSelectionStart(editable);
                int selectionEnd = Selection.getSelectionEnd(editable);
                // Only a collapsed caret proceeds. A selected range such as 3 to 7 makes the
                // method return false and leaves the text unchanged.
                if (!(hasInvalidSelection(selectionStart, selectionEnd)))
                {
                    int deleteStart;
                    // With inCodePoints set, the counts are code points, so a supplementary
                    // character stored as a surrogate pair counts once but covers two chars.
                    // findCodePointStart returns -1 if the walk would split a pair.
                    if (inCodePoints)
                    {
                        deleteStart = findCodePointStart(editable, selectionStart, beforeLength);
                    }
                    else
                    {
                        // Counting in chars, the start is clamped at 0: caret 2 with beforeLength
                        // 5 gives 0 instead of -3.
                        deleteStart = Math.max(selectionStart - beforeLength, 0);
                    }

                    int deleteEnd;
                    if (inCodePoints)
                    {
                        // findCodePointEnd walks forward in the same way and also returns -1 for a
                        // broken pair.
                        deleteEnd = findCodePointEnd(editable, selectionEnd, afterLength);
                    }
                    else
                    {
                        // Counting in chars, the end is clamped to the text length: caret 8,
                        // afterLength 10 and length 12 give 12, not 18.
                        deleteEnd = Math.min(selectionEnd + afterLength, editable.length());
                    }

                    // A -1 from either code-point walker ends the method with false, so text
                    // around a malformed surrogate sequence is not deleted.
                    if (deleteStart != -1 && deleteEnd != -1)
                    {
                        // Only a0_2 spans overlapping the computed range are fetched. Spans of
                        // other types neither widen the range nor change the result.
                        a0_2[] spans = editable.getSpans(deleteStart, deleteEnd, a0_2.class);
                        // With no such span the method deletes nothing and returns false, even
                        // when the range covers ordinary text.
                        if (spans != null && spans.length > 0)
                        {
                            a0_2[] spanArray = spans;
                            int spanCount = spans.length;

                            // Widens the range to the union of itself and every fetched span, so
                            // no span is cut in half. Example: range 5 to 6 and a span 3 to 7 give
                            // 3 to 7; a second span 6 to 10 then makes it 3 to 10.
                            for (int index = 0; index < spanCount; ++index)
                            {
                                a0_2 span = spanArray[index];
                                int spanStart = editable.getSpanStart(span);
                                int spanEnd = editable.getSpanEnd(span);
                                deleteStart = Math.min(spanStart, deleteStart);
                                deleteEnd = Math.max(spanEnd, deleteEnd);
                            }

                            // Clamping keeps both bounds between 0 and the current length, so the
                            // delete call receives a range inside the text.
                            deleteStart = Math.max(deleteStart, 0);
                            deleteEnd = Math.min(deleteEnd, editable.length());
                            // beginBatchEdit and endBatchEdit on the InputConnection group the
                            // deletion into one batch. The two calls must stay paired around the
                            // delete.
                            inputConnection.beginBatchEdit();
                            editable.delete(deleteStart, deleteEnd);
                            inputConnection.endBatchEdit();
                            // True is returned only after the delete call has run.
                            deleted = true;
                        }
                    }
                }
            }
        }

        // Every failed guard above falls through to here with false.
        return deleted;
    }

    // Steps back over count code points from start; returns -1 on a broken surrogate pair.
    private static int findCodePointStart(Editable editable, int start, int count)
    {
        // A negative count is treated as zero, so the walk returns start unchanged when start lies
        // inside the text.
        int remaining = Math.max(count, 0);
        int length = editable.length();
        // A start before 0 or past the end of the text gives -1. Start equal to the length is
        // allowed, so a caret at the very end can walk backwards.
        if (start < 0 || length < start || remaining < 0)
        {
            return -1;
        }
        // Set after stepping onto a low surrogate; the next char back must then be the high
        // surrogate that completes the pair.
        boolean expectHighSurrogate = false;
        while (true)
        {
            // The walk ends once count code points have been passed, and start marks the first
            // char to delete. Example: for "a" followed by one emoji stored as two chars, start 3
            // and count 1 step over both surrogates and return 1.
            if (remaining == 0)
            {
                return start;
            }
            start--;
            // Reaching the front of the text ends the walk early. It returns 0 when the last step
            // completed a character, so 5 code points before offset 2 of "ab" gives 0. It returns
            // -1 when a low surrogate at offset 0 had no high surrogate before it.
            if (start < 0)
            {
                return expectHighSurrogate ? -1 : 0;
            }
            char charAt = editable.charAt(start);
            // The previous step found a low surrogate. A high surrogate here closes the pair,
            // which counts as one code point; any other char means the pair is broken.
            if (expectHighSurrogate)
            {
                if (!Character.isHighSurrogate(charAt))
                {
                    return -1;
                }
                remaining--;
                expectHighSurrogate = false;
            }
            else if (!Character.isSurrogate(charAt))
            {
                remaining--;
            }
            else if (Character.isHighSurrogate(charAt))
            {
                return -1;
            }
            else
            {
                expectHighSurrogate = true;
            }
        }
    }

    // Steps forward over count code points from end; returns -1 on a broken surrogate pair.
    private static int findCodePointEnd(Editable editable, int end, int count)
    {
        // As in findCodePointStart, a negative count acts as zero.
        int remaining = Math.max(count, 0);
        int length = editable.length();
        // end may equal the length, which is where a caret at the end of the text sits. Anything
        // outside 0 to length yields -1.
        if (end < 0 || length < end || remaining < 0)
        {
            return -1;
        }
        // Set after stepping past a high surrogate; the next char must then be the matching low
        // surrogate.
        boolean expectLowSurrogate = false;
        while (true)
        {
            if (remaining == 0)
            {
                // Returns the exclusive end of the deletion range. Example: for an emoji stored as
                // two chars followed by "b", end 0 and count 1 step past both surrogates and
                // return 2.
                return end;
            }
            // Running out of text returns the length, so asking for 10 code points after the caret
            // in a 4-char text stops at 4. The exception is a final high surrogate still waiting
            // for its low half, which gives -1.
            if (end >= length)
            {
                return expectLowSurrogate ? -1 : length;
            }
            char charAt = editable.charAt(end);
            // A low surrogate here completes the pair and counts once; any other char means the
            // high surrogate was unpaired.
            if (expectLowSurrogate)
            {
                if (!Character.isLowSurrogate(charAt))
                {
                    return -1;
                }
                remaining--;
                end++;
                expectLowSurrogate = false;
            }
            else if (!Character.isSurrogate(charAt))
            {
                remaining--;
                end++;
            }
            else if (Character.isLowSurrogate(charAt))
            {
                return -1;
            }
            else
            {
                end++;
                expectLowSurrogate = true;
            }
        }
    }

    /**
     * Returns true when either end is -1, meaning no selection, or when the ends differ, meaning a
     * real range. For example, (4, 4) is valid, while (4, 6) and (-1, -1) are not.
     */
    private static boolean hasInvalidSelection(int selectionStart, int selectionEnd)
    {
        boolean invalid = false;
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd)
        {
            invalid = true;
        }
        return invalid;
    }

    /**
     * Returns the caller's array itself, so no filter is added and the same array object comes
     * back.
     */
    public InputFilter[] getInputFilters(InputFilter[] inputFilters)
    {
        return inputFilters;
    }

    /**
     * Hands back the same listener without wrapping it.
     */
    public KeyListener getKeyListener(KeyListener keyListener)
    {
        return keyListener;
    }

    /**
     * The flag 64 is PackageManager.GET_SIGNATURES, which makes the returned PackageInfo carry its
     * signatures array. An unknown package name throws NameNotFoundException to the caller.
     */
    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException
    {
        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 64);
        return packageInfo.signatures;
    }

    /**
     * Ignores the flag; no field changes.
     */
    public void setFocusable(boolean focusable)
    {

    }

    /**
     * Ignores the flag; nothing on this object or in deleteEmojis reads it.
     */
    public void setEmojiSpansEnabled(boolean enabled)
    {

    }

    /**
     * Returns false whatever the Spannable holds.
     */
    public boolean shouldHandleSpan(Spannable spannable)
    {
        return false;
    }

    /**
     * Collections.emptyList() is immutable, so adding to the result throws
     * UnsupportedOperationException. The package manager and intent are not consulted.
     */
    public List queryResolveInfos(PackageManager packageManager, Intent intent)
    {
        return Collections.emptyList();
    }

    /**
     * Every call throws IllegalStateException whatever the argument, so no provider info can be
     * obtained through this object.
     */
    public ProviderInfo getProviderInfo(ResolveInfo resolveInfo)
    {
        throw new IllegalStateException("Unable to get provider info prior to API 19");
    }

    /**
     * Returns the given connection unchanged; the EditorInfo is not read.
     */
    public InputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo)
    {
        return inputConnection;
    }

    /**
     * Menu close events are ignored.
     */
    @Override
    public void onCloseMenu(MenuBuilder2 menu, boolean allMenusAreClosing)
    {

    }

    /**
     * Returns false for every menu, reporting the submenu as not handled here.
     */
    @Override
    public boolean onOpenSubMenu(MenuBuilder2 menu)
    {
        return false;
    }

    /**
     * For themes 23 to 28 this is the about-65% shade; for example 215 × 0.65 ≈ 140 gives theme
     * 23's green channel. Values match dialFaceColour and highlightColour in all cases except
     * default, which is opaque black here.
     */
    @Override
    public int buttonTextColour()
    {
        // For theme 24 the same scaling gives 128 × 0.65 ≈ 83 and 255 × 0.65 ≈ 166, hence (0, 83,
        // 166). Themes 25 and 27 use a flat grey 164 instead of a scaled hue.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 166, 140, 0);
            case 24:
                return Color.argb(255, 0, 83, 166);
            case 25:
                return Color.argb(255, 164, 164, 164);
            case 26:
                return Color.argb(255, 0, 166, 166);
            case 27:
                return Color.argb(255, 164, 164, 164);
            case 28:
                return Color.argb(255, 0, 166, 0);
            default:
                return Color.argb(255, 0, 0, 0);
        }
    }

    /**
     * Theme 23 is the only single-hue theme that returns its half shade here, (128, 107, 0).
     * Themes 24, 26 and 28 return their full color, and 25, 27 and the default return opaque white
     * 0xFFFFFFFF. dropShadowEdgeColour returns the same value for every theme.
     */
    @Override
    public int buttonHighlightColour()
    {
        switch(theme)
        {
            case 23:
                return Color.argb(255, 128, 107, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 255, 255, 255);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 255, 255, 255);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 255, 255, 255);
        }
    }

    /**
     * Returns the same value as textColour, cellFillColour, trailLabelColour and handColour for
     * every theme. Each is a separate switch, so a change must be repeated in every one meant to
     * follow.
     */
    @Override
    public int primaryColour()
    {
        // Theme 27 returns mid grey (164, 164, 164), 0xFFA4A4A4, the one value here that is
        // neither a full hue, white nor black.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 255, 255, 255);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 164, 164, 164);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 0, 0, 0);
        }
    }

    @Override
    public int textColour()
    {
        // The default's opaque black 0xFF000000 contrasts with the opaque white that
        // backgroundColour returns for the same default case.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 255, 255, 255);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 164, 164, 164);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 0, 0, 0);
        }
    }

    /**
     * Single-hue themes scale their full color by 100/255, roughly 39%: theme 23 gets 215 × 100 /
     * 255 ≈ 84 for green and theme 24 gets 128 × 100 / 255 ≈ 50. Themes 25 and 27 share (58, 88,
     * 124), and the default is light grey 220.
     */
    @Override
    public int panelBorderColour()
    {
        switch(theme)
        {
            case 23:
                return Color.argb(255, 100, 84, 0);
            case 24:
                return Color.argb(255, 0, 50, 100);
            case 25:
                return Color.argb(255, 58, 88, 124);
            case 26:
                return Color.argb(255, 0, 100, 100);
            case 27:
                return Color.argb(255, 58, 88, 124);
            case 28:
                return Color.argb(255, 0, 100, 0);
            default:
                return Color.argb(255, 220, 220, 220);
        }
    }

    /**
     * Returns the same value as itemColour, labelTextColour, dialRimColour, tileTextColour,
     * cellEdgeColour, buttonPressedColour and panelColour for every theme. It differs from
     * primaryColour only for theme 27, which is white here and grey there.
     */
    @Override
    public int dialMarkColour()
    {
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 255, 255, 255);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 255, 255, 255);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 0, 0, 0);
        }
    }

    /**
     * Single-hue themes use 132/255, roughly 52%, of their full color: 215 × 132 / 255 ≈ 111 and
     * 128 × 132 / 255 ≈ 66. Themes 25 and 27 both give green (0, 170, 0). The default (102, 153,
     * 0) matches the first default entry of statusColours.
     */
    @Override
    public int secondMarkerFillColour()
    {
        switch(theme)
        {
            case 23:
                return Color.argb(255, 132, 111, 0);
            case 24:
                return Color.argb(255, 0, 66, 132);
            case 25:
                return Color.argb(255, 0, 170, 0);
            case 26:
                return Color.argb(255, 0, 132, 132);
            case 27:
                return Color.argb(255, 0, 170, 0);
            case 28:
                return Color.argb(255, 0, 132, 0);
            default:
                return Color.argb(255, 102, 153, 0);
        }
    }

    /**
     * The factor here is 148/255, about 58%: theme 23 gets 215 × 148 / 255 ≈ 125 and theme 24 gets
     * 128 × 148 / 255 ≈ 74. Themes 25 and 27 use the equal grey 148, and the default uses a darker
     * grey 96.
     */
    @Override
    public int dialMinorMarkColour()
    {
        switch(theme)
        {
            case 23:
                return Color.argb(255, 148, 125, 0);
            case 24:
                return Color.argb(255, 0, 74, 148);
            case 25:
                return Color.argb(255, 148, 148, 148);
            case 26:
                return Color.argb(255, 0, 148, 148);
            case 27:
                return Color.argb(255, 148, 148, 148);
            case 28:
                return Color.argb(255, 0, 148, 0);
            default:
                return Color.argb(255, 96, 96, 96);
        }
    }

    /**
     * The full values here pack to 0xFF0080FF, 0xFF00FFFF and 0xFF00FF00 for themes 24, 26 and 28;
     * themes 25 and 27 give 0xFFFFFFFF.
     */
    @Override
    public int itemColour()
    {
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 255, 255, 255);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 255, 255, 255);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 0, 0, 0);
        }
    }

    /**
     * Builds a new six-entry array on every call, so a caller may change its copy without
     * affecting later results. Entries 1 and 2 are opaque black in every theme. Single-hue themes
     * put black in entry 0 and their quarter, half and full shades in entries 3 to 5. Theme 25
     * uses red, orange (255, 128, 0), yellow and green in those slots, and theme 27 returns
     * exactly the default array.
     */
    @Override
    public int[] dotColours()
    {
        int[] color;

        switch(theme)
        {
            case 23:
                color = new int[]
                { Color.argb(255, 0, 0, 0), Color.argb(255, 0, 0, 0), Color.argb(255, 0, 0, 0), Color.argb(255, 64, 54, 0), Color.argb(255, 128, 107, 0), Color.argb(255, 255, 215, 0) };
                break;
            case 24:
                color = new int[]
                { Color.argb(255, 0, 0, 0), Color.argb(255, 0, 0, 0), Color.argb(255, 0, 0, 0), Color.argb(255, 0, 32, 64), Color.argb(255, 0, 64, 128), Color.argb(255, 0, 128, 255) };
                break;
            case 25:
                color = new int[]
                { Color.argb(255, 255, 0, 0), Color.argb(255, 0, 0, 0), Color.argb(255, 0, 0, 0), Color.argb(255, 255, 128, 0), Color.argb(255, 255, 255, 0), Color.argb(255, 0, 255, 0) };
                break;
            case 26:
                color = new int[]
                { Color.argb(255, 0, 0, 0), Color.argb(255, 0, 0, 0), Color.argb(255, 0, 0, 0), Color.argb(255, 0, 64, 64), Color.argb(255, 0, 128, 128), Color.argb(255, 0, 255, 255) };
                break;
            case 27:
                color = new int[]
                { Color.argb(255, 232, 82, 82), Color.argb(255, 0, 0, 0), Color.argb(255, 0, 0, 0), Color.argb(255, 250, 148, 29), Color.argb(255, 247, 212, 56), Color.argb(255, 175, 215, 54) };
                break;
            case 28:
                color = new int[]
                { Color.argb(255, 0, 0, 0), Color.argb(255, 0, 0, 0), Color.argb(255, 0, 0, 0), Color.argb(255, 0, 64, 0), Color.argb(255, 0, 128, 0), Color.argb(255, 0, 255, 0) };
                break;
            default:
                color = new int[]
                { Color.argb(255, 232, 82, 82), Color.argb(255, 0, 0, 0), Color.argb(255, 0, 0, 0), Color.argb(255, 250, 148, 29), Color.argb(255, 247, 212, 56), Color.argb(255, 175, 215, 54) };
        }

        return color;
    }

    /**
     * Always returns a fresh five-entry array. Single-hue themes ramp upward through 80, 107, 142,
     * 179 and 220 out of 255 of their full color, so theme 23's green of 215 becomes 67, 90, 120,
     * 151 and 185. Theme 25 steps from red through orange, yellow and (167, 255, 0) to green,
     * while theme 27 and the default each have their own five colors.
     */
    @Override
    public int[] tileColours()
    {
        int[] color;
        switch(theme)
        {
            case 23:
                color = new int[]
                { Color.argb(255, 80, 67, 0), Color.argb(255, 107, 90, 0), Color.argb(255, 142, 120, 0), Color.argb(255, 179, 151, 0), Color.argb(255, 220, 185, 0) };
                break;
            case 24:
                color = new int[]
                { Color.argb(255, 0, 40, 80), Color.argb(255, 0, 53, 107), Color.argb(255, 0, 71, 142), Color.argb(255, 0, 90, 179), Color.argb(255, 0, 110, 220) };
                break;
            case 25:
                color = new int[]
                { Color.argb(255, 255, 0, 0), Color.argb(255, 255, 128, 0), Color.argb(255, 255, 255, 0), Color.argb(255, 167, 255, 0), Color.argb(255, 0, 255, 0) };
                break;
            case 26:
                color = new int[]
                { Color.argb(255, 0, 80, 80), Color.argb(255, 0, 107, 107), Color.argb(255, 0, 142, 142), Color.argb(255, 0, 179, 179), Color.argb(255, 0, 220, 220) };
                break;
            case 27:
                color = new int[]
                { Color.argb(255, 243, 66, 53), Color.argb(255, 254, 151, 0), Color.argb(255, 254, 234, 58), Color.argb(255, 138, 194, 73), Color.argb(255, 75, 174, 79) };
                break;
            case 28:
                color = new int[]
                { Color.argb(255, 0, 80, 0), Color.argb(255, 0, 107, 0), Color.argb(255, 0, 142, 0), Color.argb(255, 0, 179, 0), Color.argb(255, 0, 220, 0) };
                break;
            default:
                color = new int[]
                { Color.argb(255, 232, 82, 82), Color.argb(255, 250, 148, 29), Color.argb(255, 251, 193, 77), Color.argb(255, 175, 215, 54), Color.argb(255, 136, 177, 57) };
        }

        return color;
    }

    /**
     * Single-hue themes use their quarter shade here, the same value as buttonFaceColour and
     * modeOnTextColour.
     */
    @Override
    public int shadowEdgeColour()
    {
        // Themes 25 and 27 share (42, 70, 82), and the default is a pale (213, 238, 245).
        // iconColour returns the same value as this getter for every theme.
        int color;
        switch(theme)
        {
            case 23:
                color = Color.argb(255, 64, 54, 0);
                break;
            case 24:
                color = Color.argb(255, 0, 32, 64);
                break;
            case 25:
                color = Color.argb(255, 42, 70, 82);
                break;
            case 26:
                color = Color.argb(255, 0, 64, 64);
                break;
            case 27:
                color = Color.argb(255, 42, 70, 82);
                break;
            case 28:
                color = Color.argb(255, 0, 64, 0);
                break;
            default:
                color = Color.argb(255, 213, 238, 245);
        }

        return color;
    }

    @Override
    public int backgroundColour()
    {
        // Themes 23, 24, 26 and 28 use pure black, theme 25 a dark blue (0, 0, 65), theme 27 a
        // near-black (16, 21, 25), and only the default is white. isShaded returns false for all
        // six alternative ids and true for the default, matching where this background is dark or
        // white.
        int color;
        switch(theme)
        {
            case 23:
                color = Color.argb(255, 0, 0, 0);
                break;
            case 24:
                color = Color.argb(255, 0, 0, 0);
                break;
            case 25:
                color = Color.argb(255, 0, 0, 65);
                break;
            case 26:
                color = Color.argb(255, 0, 0, 0);
                break;
            case 27:
                color = Color.argb(255, 16, 21, 25);
                break;
            case 28:
                color = Color.argb(255, 0, 0, 0);
                break;
            default:
                color = Color.argb(255, 255, 255, 255);
        }
        return color;
    }

    @Override
    public int labelTextColour()
    {
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 255, 255, 255);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 255, 255, 255);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 0, 0, 0);
        }
    }

    @Override
    public int dialRimColour()
    {
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 255, 255, 255);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 255, 255, 255);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 0, 0, 0);
        }
    }

    @Override
    public int shadowColour()
    {
        // Every branch returns the same value, so the theme does not change the result: alpha 64
        // out of 255, about 25% opaque black, which packs to 0x40000000.
        switch(theme)
        {
            case 23:
                return Color.argb(64, 0, 0, 0);
            case 24:
                return Color.argb(64, 0, 0, 0);
            case 25:
                return Color.argb(64, 0, 0, 0);
            case 26:
                return Color.argb(64, 0, 0, 0);
            case 27:
                return Color.argb(64, 0, 0, 0);
            case 28:
                return Color.argb(64, 0, 0, 0);
            default:
                return Color.argb(64, 0, 0, 0);
        }
    }

    @Override
    public int buttonFaceColour()
    {
        // Single-hue themes use their quarter shade, 64/255 of the full color. Themes 25 and 27
        // share the slate (38, 50, 56), and the default is the near-white grey 246.
        int color;
        switch(theme)
        {
            case 23:
                color = Color.argb(255, 64, 54, 0);
                break;
            case 24:
                color = Color.argb(255, 0, 32, 64);
                break;
            case 25:
                color = Color.argb(255, 38, 50, 56);
                break;
            case 26:
                color = Color.argb(255, 0, 64, 64);
                break;
            case 27:
                color = Color.argb(255, 38, 50, 56);
                break;
            case 28:
                color = Color.argb(255, 0, 64, 0);
                break;
            default:
                color = Color.argb(255, 246, 246, 246);
        }
        return color;
    }

    @Override
    public int[] accentColours()
    {
        // Every theme returns a fresh nine-entry array whose last entry is gold (255, 215, 0).
        // Entry 0 is white for ids 23 to 28 and black for the default. Themes 23, 25 and 26 share
        // one set of saturated colors, and themes 24 and 28 share another. Theme 27 matches the
        // default in every entry except entry 0.
        int[] color;
        switch(theme)
        {
            case 23:
                color = new int[]
                { Color.argb(255, 255, 255, 255), Color.argb(255, 255, 0, 0), Color.argb(255, 0, 255, 0), Color.argb(255, 255, 255, 0), Color.argb(255, 0, 255, 255), Color.argb(255, 255, 111, 0),
                        Color.argb(255, 255, 0, 255), Color.argb(255, 219, 148, 240), Color.argb(255, 255, 215, 0) };
                break;
            case 24:
                color = new int[]
                { Color.argb(255, 255, 255, 255), Color.argb(255, 255, 0, 0), Color.argb(255, 0, 255, 0), Color.argb(255, 255, 180, 0), Color.argb(255, 0, 153, 204), Color.argb(255, 255, 100, 0),
                        Color.argb(255, 233, 29, 98), Color.argb(255, 156, 38, 176), Color.argb(255, 255, 215, 0) };
                break;
            case 25:
                color = new int[]
                { Color.argb(255, 255, 255, 255), Color.argb(255, 255, 0, 0), Color.argb(255, 0, 255, 0), Color.argb(255, 255, 255, 0), Color.argb(255, 0, 255, 255), Color.argb(255, 255, 111, 0),
                        Color.argb(255, 255, 0, 255), Color.argb(255, 219, 148, 240), Color.argb(255, 255, 215, 0) };
                break;
            case 26:
                color = new int[]
                { Color.argb(255, 255, 255, 255), Color.argb(255, 255, 0, 0), Color.argb(255, 0, 255, 0), Color.argb(255, 255, 255, 0), Color.argb(255, 0, 255, 255), Color.argb(255, 255, 111, 0),
                        Color.argb(255, 255, 0, 255), Color.argb(255, 219, 148, 240), Color.argb(255, 255, 215, 0) };
                break;
            case 27:
                color = new int[]
                { Color.argb(255, 255, 255, 255), Color.argb(255, 204, 0, 0), Color.argb(255, 102, 153, 0), Color.argb(255, 255, 180, 0), Color.argb(255, 0, 153, 204), Color.argb(255, 255, 100, 0),
                        Color.argb(255, 233, 29, 98), Color.argb(255, 156, 38, 176), Color.argb(255, 255, 215, 0) };
                break;
            case 28:
                color = new int[]
                { Color.argb(255, 255, 255, 255), Color.argb(255, 255, 0, 0), Color.argb(255, 0, 255, 0), Color.argb(255, 255, 180, 0), Color.argb(255, 0, 153, 204), Color.argb(255, 255, 100, 0),
                        Color.argb(255, 233, 29, 98), Color.argb(255, 156, 38, 176), Color.argb(255, 255, 215, 0) };
                break;
            default:
                color = new int[]
                { Color.argb(255, 0, 0, 0), Color.argb(255, 204, 0, 0), Color.argb(255, 102, 153, 0), Color.argb(255, 255, 180, 0), Color.argb(255, 0, 153, 204), Color.argb(255, 255, 100, 0),
                        Color.argb(255, 233, 29, 98), Color.argb(255, 156, 38, 176), Color.argb(255, 255, 215, 0) };
        }
        return color;
    }

    @Override
    public int modeOffEdgeColour()
    {
        // The single-hue factor here is 170/255, two thirds: 215 × 2 / 3 ≈ 143 for theme 23 and
        // 128 × 2 / 3 ≈ 85 for theme 24. Themes 25 and 27 share (85, 128, 181), and the default is
        // white.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 170, 143, 0);
            case 24:
                return Color.argb(255, 0, 85, 170);
            case 25:
                return Color.argb(255, 85, 128, 181);
            case 26:
                return Color.argb(255, 0, 170, 170);
            case 27:
                return Color.argb(255, 85, 128, 181);
            case 28:
                return Color.argb(255, 0, 170, 0);
            default:
                return Color.argb(255, 255, 255, 255);
        }
    }

    @Override
    public int trailColour()
    {
        // Theme 23 returns its full gold here, while themes 24, 26 and 28 return their half shades
        // (0, 64, 128), (0, 128, 128) and (0, 128, 0). Themes 25 and 27 give cyan, and the default
        // (3, 155, 229) is also the default of barFillColour and secondBarFillColour.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 64, 128);
            case 25:
                return Color.argb(255, 0, 255, 255);
            case 26:
                return Color.argb(255, 0, 128, 128);
            case 27:
                return Color.argb(255, 0, 255, 255);
            case 28:
                return Color.argb(255, 0, 128, 0);
            default:
                return Color.argb(255, 3, 155, 229);
        }
    }

    @Override
    public int secondBarFillColour()
    {
        // Themes 25, 26 and 27 all return the same cyan (0, 255, 255) here. Only themes 23, 24 and
        // 28 and the default give other values.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 0, 255, 255);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 0, 255, 255);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 3, 155, 229);
        }
    }

    @Override
    public int cellFillColour()
    {
        // Like primaryColour, this keeps theme 27 at grey 164, whereas dialMarkColour and the
        // getters that follow it give white for that id. Moving a color between the two groups
        // therefore changes only theme 27.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 255, 255, 255);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 164, 164, 164);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 0, 0, 0);
        }
    }

    @Override
    public int markerEdgeColour()
    {
        // Single-hue themes return their full color. Themes 25 and 27 use (255, 210, 0), and the
        // default uses (255, 180, 0), which is also entry 3 of the default accentColours array.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 255, 210, 0);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 255, 210, 0);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 255, 180, 0);
        }
    }

    @Override
    public int secondaryColour()
    {
        // Opaque black for every alternative id and white for the default. itemBackgroundColour,
        // trailBackgroundColour and tileBorderColour return the same value for every theme, while
        // backgroundColour departs from it for themes 25 and 27.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 0, 0, 0);
            case 24:
                return Color.argb(255, 0, 0, 0);
            case 25:
                return Color.argb(255, 0, 0, 0);
            case 26:
                return Color.argb(255, 0, 0, 0);
            case 27:
                return Color.argb(255, 0, 0, 0);
            case 28:
                return Color.argb(255, 0, 0, 0);
            default:
                return Color.argb(255, 255, 255, 255);
        }
    }

    @Override
    public int tileColour()
    {
        // Black for themes 23, 24, 26 and 28, grey 114 for 25, (31, 36, 40) for 27 and light grey
        // 200 by default. outlineColour agrees with this for 25, 27 and the default but gives a
        // dim hue instead of black for the single-hue themes.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 0, 0, 0);
            case 24:
                return Color.argb(255, 0, 0, 0);
            case 25:
                return Color.argb(255, 114, 114, 114);
            case 26:
                return Color.argb(255, 0, 0, 0);
            case 27:
                return Color.argb(255, 31, 36, 40);
            case 28:
                return Color.argb(255, 0, 0, 0);
            default:
                return Color.argb(255, 200, 200, 200);
        }
    }

    /**
     * Returns the same value as switchColour for every theme. For example 215 × 160 / 255 ≈ 135
     * gives theme 23's green channel.
     */
    @Override
    public int selectorFillColour()
    {
        // Theme 25 uses a brighter teal (0, 180, 180) than the (0, 160, 160) of themes 26 and 27,
        // and the default is (2, 124, 183).
        switch(theme)
        {
            case 23:
                return Color.argb(255, 160, 135, 0);
            case 24:
                return Color.argb(255, 0, 80, 160);
            case 25:
                return Color.argb(255, 0, 180, 180);
            case 26:
                return Color.argb(255, 0, 160, 160);
            case 27:
                return Color.argb(255, 0, 160, 160);
            case 28:
                return Color.argb(255, 0, 160, 0);
            default:
                return Color.argb(255, 2, 124, 183);
        }
    }

    @Override
    public int trailEndColour()
    {
        // The single-hue factor is 200/255, about 78%: 215 × 200 / 255 ≈ 169 and 128 × 200 / 255 ≈
        // 100. Themes 25 and 27 give teal (0, 128, 128), and the default a pale blue (159, 210,
        // 243).
        switch(theme)
        {
            case 23:
                return Color.argb(255, 200, 169, 0);
            case 24:
                return Color.argb(255, 0, 100, 200);
            case 25:
                return Color.argb(255, 0, 128, 128);
            case 26:
                return Color.argb(255, 0, 200, 200);
            case 27:
                return Color.argb(255, 0, 128, 128);
            case 28:
                return Color.argb(255, 0, 200, 0);
            default:
                return Color.argb(255, 159, 210, 243);
        }
    }

    @Override
    public int barEdgeColour()
    {
        // Single-hue themes use their half shade. Themes 25 and 27 share (55, 91, 107), and the
        // default is the pale (223, 248, 255).
        switch(theme)
        {
            case 23:
                return Color.argb(255, 128, 107, 0);
            case 24:
                return Color.argb(255, 0, 64, 128);
            case 25:
                return Color.argb(255, 55, 91, 107);
            case 26:
                return Color.argb(255, 0, 128, 128);
            case 27:
                return Color.argb(255, 55, 91, 107);
            case 28:
                return Color.argb(255, 0, 128, 0);
            default:
                return Color.argb(255, 223, 248, 255);
        }
    }

    @Override
    public int gridLabelColour()
    {
        // All seven branches give alpha 96 black, 0x60000000, roughly 38% opaque; the id has no
        // effect.
        switch(theme)
        {
            case 23:
                return Color.argb(96, 0, 0, 0);
            case 24:
                return Color.argb(96, 0, 0, 0);
            case 25:
                return Color.argb(96, 0, 0, 0);
            case 26:
                return Color.argb(96, 0, 0, 0);
            case 27:
                return Color.argb(96, 0, 0, 0);
            case 28:
                return Color.argb(96, 0, 0, 0);
            default:
                return Color.argb(96, 0, 0, 0);
        }
    }

    @Override
    public int dropShadowColour()
{
    // Every branch gives alpha 164 black, 0xA4000000, about 64% opaque, whatever the id.
    switch(theme)
    {
        case 23:
            return Color.argb(164, 0, 0, 0);
        case 24:
            return Color.argb(164, 0, 0, 0);
        case 25:
            return Color.argb(164, 0, 0, 0);
        case 26:
            return Color.argb(164, 0, 0, 0);
        case 27:
            return Color.argb(164, 0, 0, 0);
        case 28:
            return Color.argb(164, 0, 0, 0);
        default:
            return Color.argb(164, 0, 0, 0);
    }
}

    @Override
    public int dialPinColour()
    {
        // Only the alpha of black varies: 128 (0x80000000) for themes 23, 24, 26 and 28, 164
        // (0xA4000000) for 25 and 27, and 192 (0xC0000000) for the default.
        switch(theme)
        {
            case 23:
                return Color.argb(128, 0, 0, 0);
            case 24:
                return Color.argb(128, 0, 0, 0);
            case 25:
                return Color.argb(164, 0, 0, 0);
            case 26:
                return Color.argb(128, 0, 0, 0);
            case 27:
                return Color.argb(164, 0, 0, 0);
            case 28:
                return Color.argb(128, 0, 0, 0);
            default:
                return Color.argb(192, 0, 0, 0);
        }
    }

    /**
     * Returns the same value as highlightColour for every theme, and the same as buttonTextColour for
     * every theme except the default.
     */
    @Override
    public int dialFaceColour()
    {
        // The default grey 196, 0xFFC4C4C4, is also the default of dialCentreColour.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 166, 140, 0);
            case 24:
                return Color.argb(255, 0, 83, 166);
            case 25:
                return Color.argb(255, 164, 164, 164);
            case 26:
                return Color.argb(255, 0, 166, 166);
            case 27:
                return Color.argb(255, 164, 164, 164);
            case 28:
                return Color.argb(255, 0, 166, 0);
            default:
                return Color.argb(255, 196, 196, 196);
        }
    }

    /**
     * modeOffFillColour returns the same value for every theme, so the on and off fills never
     * differ. The default white matches themes 25 and 27.
     */
    @Override
    public int modeOnFillColour()
    {
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 255, 255, 255);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 255, 255, 255);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 255, 255, 255);
        }
    }

    @Override
    public int itemBackgroundColour()
    {
        // Equal to secondaryColour in every case. Unlike backgroundColour, it stays pure black for
        // themes 25 and 27.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 0, 0, 0);
            case 24:
                return Color.argb(255, 0, 0, 0);
            case 25:
                return Color.argb(255, 0, 0, 0);
            case 26:
                return Color.argb(255, 0, 0, 0);
            case 27:
                return Color.argb(255, 0, 0, 0);
            case 28:
                return Color.argb(255, 0, 0, 0);
            default:
                return Color.argb(255, 255, 255, 255);
        }
    }

    @Override
    public int modeOffFillColour()
    {
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 255, 255, 255);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 255, 255, 255);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 255, 255, 255);
        }
    }

    @Override
    public int moonDarkColour()
    {
        // Opaque black 0xFF000000 in all seven branches, whatever the id.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 0, 0, 0);
            case 24:
                return Color.argb(255, 0, 0, 0);
            case 25:
                return Color.argb(255, 0, 0, 0);
            case 26:
                return Color.argb(255, 0, 0, 0);
            case 27:
                return Color.argb(255, 0, 0, 0);
            case 28:
                return Color.argb(255, 0, 0, 0);
            default:
                return Color.argb(255, 0, 0, 0);
        }
    }

    @Override
    public int modeOnTextColour()
    {
        // Single-hue themes use their quarter shade; themes 25, 27 and the default share the dark
        // grey 64.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 64, 54, 0);
            case 24:
                return Color.argb(255, 0, 32, 64);
            case 25:
                return Color.argb(255, 64, 64, 64);
            case 26:
                return Color.argb(255, 0, 64, 64);
            case 27:
                return Color.argb(255, 64, 64, 64);
            case 28:
                return Color.argb(255, 0, 64, 0);
            default:
                return Color.argb(255, 64, 64, 64);
        }
    }

    /**
     * Returns the same value as modeOnEdgeColour, buttonBorderColour and itemBorderColour for every
     * theme. dialCentreColour differs from these only in the default case.
     */
    @Override
    public int tertiaryColour()
    {
        // Single-hue themes take their half shade, and themes 25, 27 and the default share mid
        // grey 128, 0xFF808080.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 128, 107, 0);
            case 24:
                return Color.argb(255, 0, 64, 128);
            case 25:
                return Color.argb(255, 128, 128, 128);
            case 26:
                return Color.argb(255, 0, 128, 128);
            case 27:
                return Color.argb(255, 128, 128, 128);
            case 28:
                return Color.argb(255, 0, 128, 0);
            default:
                return Color.argb(255, 128, 128, 128);
        }
    }

    @Override
    public int markerFillColour()
    {
        // Yellow (255, 255, 0), 0xFFFFFF00, for 25, 27 and the default, and the full hue for the
        // single-hue themes.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 255, 255, 0);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 255, 255, 0);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 255, 255, 0);
        }
    }

    @Override
    public int gridMinorColour()
    {
        // Constant alpha 192 black, 0xC0000000, about 75% opaque, for every id.
        switch(theme)
        {
            case 23:
                return Color.argb(192, 0, 0, 0);
            case 24:
                return Color.argb(192, 0, 0, 0);
            case 25:
                return Color.argb(192, 0, 0, 0);
            case 26:
                return Color.argb(192, 0, 0, 0);
            case 27:
                return Color.argb(192, 0, 0, 0);
            case 28:
                return Color.argb(192, 0, 0, 0);
            default:
                return Color.argb(192, 0, 0, 0);
        }
    }

    @Override
    public int dialNeedleColour()
    {
        // Themes 25, 27 and the default share the red (232, 82, 82), which is also entry 0 of
        // dotColours for theme 27 and the default. Single-hue themes return their full color.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 232, 82, 82);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 232, 82, 82);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 232, 82, 82);
        }
    }

    @Override
    public int buttonShadowColour()
    {
        // Single-hue themes use their quarter shade. Theme 25 is pure black, theme 27 grey 48, and
        // the default a near-black grey 12, dark even though the default background is white.
        int color;
        switch(theme)
        {
            case 23:
                color = Color.argb(255, 64, 54, 0);
                break;
            case 24:
                color = Color.argb(255, 0, 32, 64);
                break;
            case 25:
                color = Color.argb(255, 0, 0, 0);
                break;
            case 26:
                color = Color.argb(255, 0, 64, 64);
                break;
            case 27:
                color = Color.argb(255, 48, 48, 48);
                break;
            case 28:
                color = Color.argb(255, 0, 64, 0);
                break;
            default:
                color = Color.argb(255, 12, 12, 12);
        }
        return color;
    }

    @Override
    public int circleFillColour()
    {
        // Black for the single-hue themes, grey 48 for 25, grey 16 for 27 and white for the
        // default.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 0, 0, 0);
            case 24:
                return Color.argb(255, 0, 0, 0);
            case 25:
                return Color.argb(255, 48, 48, 48);
            case 26:
                return Color.argb(255, 0, 0, 0);
            case 27:
                return Color.argb(255, 16, 16, 16);
            case 28:
                return Color.argb(255, 0, 0, 0);
            default:
                return Color.argb(255, 255, 255, 255);
        }
    }

    @Override
    public int dropShadowEdgeColour()
    {
        // As in buttonHighlightColour, theme 23 takes its half shade while 24, 26 and 28 take
        // their full color.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 128, 107, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 255, 255, 255);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 255, 255, 255);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 255, 255, 255);
        }
    }

    @Override
    public int itemBorderColour()
    {
        switch(theme)
        {
            case 23:
                return Color.argb(255, 128, 107, 0);
            case 24:
                return Color.argb(255, 0, 64, 128);
            case 25:
                return Color.argb(255, 128, 128, 128);
            case 26:
                return Color.argb(255, 0, 128, 128);
            case 27:
                return Color.argb(255, 128, 128, 128);
            case 28:
                return Color.argb(255, 0, 128, 0);
            default:
                return Color.argb(255, 128, 128, 128);
        }

    }

    @Override
    public int modeOffTextColour()
    {
        // Quarter shade for single-hue themes and grey 48 for 25, 27 and the default;
        // modeOnTextColour uses grey 64 for those three instead.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 64, 54, 0);
            case 24:
                return Color.argb(255, 0, 32, 64);
            case 25:
                return Color.argb(255, 48, 48, 48);
            case 26:
                return Color.argb(255, 0, 64, 64);
            case 27:
                return Color.argb(255, 48, 48, 48);
            case 28:
                return Color.argb(255, 0, 64, 0);
            default:
                return Color.argb(255, 48, 48, 48);
        }
    }

    @Override
    public int trailGridColour()
    {
        // circleEdgeColour returns the same value for every theme. This getter matches
        // modeOffTextColour except in the default case, which is grey 112 here.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 64, 54, 0);
            case 24:
                return Color.argb(255, 0, 32, 64);
            case 25:
                return Color.argb(255, 48, 48, 48);
            case 26:
                return Color.argb(255, 0, 64, 64);
            case 27:
                return Color.argb(255, 48, 48, 48);
            case 28:
                return Color.argb(255, 0, 64, 0);
            default:
                return Color.argb(255, 112, 112, 112);
        }
    }

    @Override
    public int outlineColour()
    {
        // Single-hue themes use an eighth of their full color, 32/255: theme 23 gets 215 × 32 /
        // 255 ≈ 27 and theme 24 gets 128 × 32 / 255 ≈ 16. Themes 25 and 27 and the default match
        // tileColour.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 32, 27, 0);
            case 24:
                return Color.argb(255, 0, 16, 32);
            case 25:
                return Color.argb(255, 114, 114, 114);
            case 26:
                return Color.argb(255, 0, 32, 32);
            case 27:
                return Color.argb(255, 31, 36, 40);
            case 28:
                return Color.argb(255, 0, 32, 0);
            default:
                return Color.argb(255, 200, 200, 200);
        }
    }

    @Override
    public int trailLabelColour()
    {
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 255, 255, 255);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 164, 164, 164);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 0, 0, 0);
        }
    }

    @Override
    public int faceRingColour()
    {
        // Full hue for the single-hue themes and white for 25, 27 and the default. gridColour,
        // secondMarkerEdgeColour, trailPointColour, moonLightColour, secondHandColour,
        // modeOnFillColour and modeOffFillColour return the same value for every theme.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 255, 255, 255);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 255, 255, 255);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 255, 255, 255);
        }
    }

    @Override
    public int tileTextColour()
    {
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 255, 255, 255);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 255, 255, 255);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 0, 0, 0);
        }
    }

    @Override
    public int cellEdgeColour()
    {
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 255, 255, 255);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 255, 255, 255);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 0, 0, 0);
        }
    }

    @Override
    public int buttonPressedColour()
    {
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 255, 255, 255);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 255, 255, 255);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 0, 0, 0);
        }
    }

    @Override
    public int circleColour()
    {
        // The single-hue factor is 70/255, about 27%: 215 × 70 / 255 ≈ 59 and 128 × 70 / 255 ≈ 35.
        // Themes 25 and 27 share (42, 70, 82), and the default is a pale blue (193, 234, 255).
        int color;
        switch(theme)
        {
            case 23:
                color = Color.argb(255, 70, 59, 0);
                break;
            case 24:
                color = Color.argb(255, 0, 35, 70);
                break;
            case 25:
                color = Color.argb(255, 42, 70, 82);
                break;
            case 26:
                color = Color.argb(255, 0, 70, 70);
                break;
            case 27:
                color = Color.argb(255, 42, 70, 82);
                break;
            case 28:
                color = Color.argb(255, 0, 70, 0);
                break;
            default:
                color = Color.argb(255, 193, 234, 255);
        }
        return color;
    }

    @Override
    public int trailStartColour()
    {
        // Half shades for the single-hue themes, (139, 192, 74) for 25 and 27, and (0, 155, 0) by
        // default. trailEndColour uses 200/255 for the same single-hue themes, against 128/255
        // here.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 128, 107, 0);
            case 24:
                return Color.argb(255, 0, 64, 128);
            case 25:
                return Color.argb(255, 139, 192, 74);
            case 26:
                return Color.argb(255, 0, 128, 128);
            case 27:
                return Color.argb(255, 139, 192, 74);
            case 28:
                return Color.argb(255, 0, 128, 0);
            default:
                return Color.argb(255, 0, 155, 0);
        }
    }

    /**
     * Returns the same value as secondBarFillColour for every theme.
     */
    @Override
    public int barFillColour()
    {
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 0, 255, 255);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 0, 255, 255);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 3, 155, 229);
        }
    }

    @Override
    public int secondBarEdgeColour()
    {
        // Half shades for single-hue themes. Themes 25 and 27 share (72, 100, 112), and the
        // default (213, 238, 245) is the same pale color that shadowEdgeColour gives by default.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 128, 107, 0);
            case 24:
                return Color.argb(255, 0, 64, 128);
            case 25:
                return Color.argb(255, 72, 100, 112);
            case 26:
                return Color.argb(255, 0, 128, 128);
            case 27:
                return Color.argb(255, 72, 100, 112);
            case 28:
                return Color.argb(255, 0, 128, 0);
            default:
                return Color.argb(255, 213, 238, 245);
        }
    }

    @Override
    public int modeOnEdgeColour()
    {
        switch(theme)
        {
            case 23:
                return Color.argb(255, 128, 107, 0);
            case 24:
                return Color.argb(255, 0, 64, 128);
            case 25:
                return Color.argb(255, 128, 128, 128);
            case 26:
                return Color.argb(255, 0, 128, 128);
            case 27:
                return Color.argb(255, 128, 128, 128);
            case 28:
                return Color.argb(255, 0, 128, 0);
            default:
                return Color.argb(255, 128, 128, 128);
        }
    }

    @Override
    public int cellAccentColour()
    {
        // Quarter shades for single-hue themes. Themes 25 and 27 differ here: 25 gives (42, 70,
        // 82) like iconColour, and 27 gives (72, 100, 112) like secondBarEdgeColour.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 64, 54, 0);
            case 24:
                return Color.argb(255, 0, 32, 64);
            case 25:
                return Color.argb(255, 42, 70, 82);
            case 26:
                return Color.argb(255, 0, 64, 64);
            case 27:
                return Color.argb(255, 72, 100, 112);
            case 28:
                return Color.argb(255, 0, 64, 0);
            default:
                return Color.argb(255, 213, 238, 245);
        }
    }

    @Override
    public boolean isShaded()
    {
        // All six ids 23 to 28 fall through to one false. Every other id returns true, including
        // the 7, 0, 1 and 18 that the other constructors set.
        switch(theme)
        {
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
                return false;
            default:
                return true;
        }
    }

    @Override
    public int trailBackgroundColour()
    {
        switch(theme)
        {
            case 23:
                return Color.argb(255, 0, 0, 0);
            case 24:
                return Color.argb(255, 0, 0, 0);
            case 25:
                return Color.argb(255, 0, 0, 0);
            case 26:
                return Color.argb(255, 0, 0, 0);
            case 27:
                return Color.argb(255, 0, 0, 0);
            case 28:
                return Color.argb(255, 0, 0, 0);
            default:
                return Color.argb(255, 255, 255, 255);
        }
    }

    @Override
    public int switchColour()
    {
        // The single-hue factor here is 160/255, about 63%, so theme 24 gets 128 × 160 / 255 ≈ 80
        // for its green.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 160, 135, 0);
            case 24:
                return Color.argb(255, 0, 80, 160);
            case 25:
                return Color.argb(255, 0, 180, 180);
            case 26:
                return Color.argb(255, 0, 160, 160);
            case 27:
                return Color.argb(255, 0, 160, 160);
            case 28:
                return Color.argb(255, 0, 160, 0);
            default:
                return Color.argb(255, 2, 124, 183);
        }
    }

    @Override
    public int dialCentreColour()
    {
        // Half shades for single-hue themes and grey 128 for 25 and 27. The default grey 196
        // equals the default of dialFaceColour and highlightColour.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 128, 107, 0);
            case 24:
                return Color.argb(255, 0, 64, 128);
            case 25:
                return Color.argb(255, 128, 128, 128);
            case 26:
                return Color.argb(255, 0, 128, 128);
            case 27:
                return Color.argb(255, 128, 128, 128);
            case 28:
                return Color.argb(255, 0, 128, 0);
            default:
                return Color.argb(255, 196, 196, 196);
        }
    }

    @Override
    public int dialHubColour()
    {
        // Theme 25 returns dark grey 48 here while theme 27 returns white, so the two ids differ;
        // the default is opaque black.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 48, 48, 48);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 255, 255, 255);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 0, 0, 0);
        }
    }

    @Override
    public int buttonDisabledColour()
    {
        // The single-hue factor is 48/255, about 19%: 215 × 48 / 255 ≈ 40 and 128 × 48 / 255 ≈ 24.
        // Themes 25 and 27 are pure black, and the default is grey 170.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 48, 40, 0);
            case 24:
                return Color.argb(255, 0, 24, 48);
            case 25:
                return Color.argb(255, 0, 0, 0);
            case 26:
                return Color.argb(255, 0, 48, 48);
            case 27:
                return Color.argb(255, 0, 0, 0);
            case 28:
                return Color.argb(255, 0, 48, 0);
            default:
                return Color.argb(255, 170, 170, 170);
        }
    }

    @Override
    public int circleEdgeColour()
    {
        // Quarter shade for single-hue themes, grey 48 for 25 and 27, and grey 112 by default.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 64, 54, 0);
            case 24:
                return Color.argb(255, 0, 32, 64);
            case 25:
                return Color.argb(255, 48, 48, 48);
            case 26:
                return Color.argb(255, 0, 64, 64);
            case 27:
                return Color.argb(255, 48, 48, 48);
            case 28:
                return Color.argb(255, 0, 64, 0);
            default:
                return Color.argb(255, 112, 112, 112);
        }
    }

    @Override
    public int moonLightColour()
    {
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 255, 255, 255);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 255, 255, 255);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 255, 255, 255);
        }
    }

    @Override
    public int secondHandColour()
    {
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 255, 255, 255);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 255, 255, 255);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 255, 255, 255);
        }
    }

    @Override
    public int handColour()
    {
        // Follows primaryColour: 0xFFA4A4A4 for theme 27 and 0xFF000000 by default.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 255, 255, 255);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 164, 164, 164);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 0, 0, 0);
        }
    }

    @Override
    public int panelColour()
    {
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 255, 255, 255);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 255, 255, 255);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 0, 0, 0);
        }
    }

    @Override
    public int gridColour()
    {
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 255, 255, 255);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 255, 255, 255);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 255, 255, 255);
        }
    }

    @Override
    public int highlightColour()
    {
        // Identical to dialFaceColour in every case, including its default grey 196, 0xFFC4C4C4.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 166, 140, 0);
            case 24:
                return Color.argb(255, 0, 83, 166);
            case 25:
                return Color.argb(255, 164, 164, 164);
            case 26:
                return Color.argb(255, 0, 166, 166);
            case 27:
                return Color.argb(255, 164, 164, 164);
            case 28:
                return Color.argb(255, 0, 166, 0);
            default:
                return Color.argb(255, 196, 196, 196);
        }
    }

    @Override
    public int trailPointColour()
    {
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 255, 255, 255);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 255, 255, 255);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 255, 255, 255);
        }
    }

    @Override
    public int buttonBorderColour()
    {
        // Single-hue half shades here pack to 0xFF806B00 for theme 23 and 0xFF004080 for theme 24.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 128, 107, 0);
            case 24:
                return Color.argb(255, 0, 64, 128);
            case 25:
                return Color.argb(255, 128, 128, 128);
            case 26:
                return Color.argb(255, 0, 128, 128);
            case 27:
                return Color.argb(255, 128, 128, 128);
            case 28:
                return Color.argb(255, 0, 128, 0);
            default:
                return Color.argb(255, 128, 128, 128);
        }
    }

    @Override
    public int secondMarkerEdgeColour()
    {
        switch(theme)
        {
            case 23:
                return Color.argb(255, 255, 215, 0);
            case 24:
                return Color.argb(255, 0, 128, 255);
            case 25:
                return Color.argb(255, 255, 255, 255);
            case 26:
                return Color.argb(255, 0, 255, 255);
            case 27:
                return Color.argb(255, 255, 255, 255);
            case 28:
                return Color.argb(255, 0, 255, 0);
            default:
                return Color.argb(255, 255, 255, 255);
        }
    }

    @Override
    public int tileBorderColour()
    {
        // Black for every alternative id and white by default, the same as secondaryColour.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 0, 0, 0);
            case 24:
                return Color.argb(255, 0, 0, 0);
            case 25:
                return Color.argb(255, 0, 0, 0);
            case 26:
                return Color.argb(255, 0, 0, 0);
            case 27:
                return Color.argb(255, 0, 0, 0);
            case 28:
                return Color.argb(255, 0, 0, 0);
            default:
                return Color.argb(255, 255, 255, 255);
        }
    }

    @Override
    public int selectorEdgeColour()
    {
        // Black for themes 23, 24, 26 and 28; white for 25, 27 and the default.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 0, 0, 0);
            case 24:
                return Color.argb(255, 0, 0, 0);
            case 25:
                return Color.argb(255, 255, 255, 255);
            case 26:
                return Color.argb(255, 0, 0, 0);
            case 27:
                return Color.argb(255, 255, 255, 255);
            case 28:
                return Color.argb(255, 0, 0, 0);
            default:
                return Color.argb(255, 255, 255, 255);
        }
    }

    @Override
    public int iconColour()
    {
        // Quarter shades for single-hue themes, 64/255 of full, so theme 24's green is 128 × 64 /
        // 255 ≈ 32.
        switch(theme)
        {
            case 23:
                return Color.argb(255, 64, 54, 0);
            case 24:
                return Color.argb(255, 0, 32, 64);
            case 25:
                return Color.argb(255, 42, 70, 82);
            case 26:
                return Color.argb(255, 0, 64, 64);
            case 27:
                return Color.argb(255, 42, 70, 82);
            case 28:
                return Color.argb(255, 0, 64, 0);
            default:
                return Color.argb(255, 213, 238, 245);
        }
    }

    @Override
    public int dialTickColour()
    {
        // Black except in two cases: theme 27 gives (16, 21, 25), its backgroundColour, and the
        // default gives white, also its background. This getter differs from backgroundColour only
        // for theme 25, black here against (0, 0, 65).
        switch(theme)
        {
            case 23:
                return Color.argb(255, 0, 0, 0);
            case 24:
                return Color.argb(255, 0, 0, 0);
            case 25:
                return Color.argb(255, 0, 0, 0);
            case 26:
                return Color.argb(255, 0, 0, 0);
            case 27:
                return Color.argb(255, 16, 21, 25);
            case 28:
                return Color.argb(255, 0, 0, 0);
            default:
                return Color.argb(255, 255, 255, 255);
        }
    }

    @Override
    public int[] statusColours()
    {
        int[] color;
        // Returns a fresh four-entry array. Single-hue themes repeat their full color four times,
        // and themes 25 and 27 give green, yellow, red, red. The default uses (102, 153, 0), (255,
        // 180, 0) and (204, 0, 0) twice, the colors at entries 2, 3 and 1 of the default
        // accentColours. Entries 2 and 3 are equal in every theme.
        switch(theme)
        {
            case 23:
                color = new int[]
                { Color.argb(255, 255, 215, 0), Color.argb(255, 255, 215, 0), Color.argb(255, 255, 215, 0), Color.argb(255, 255, 215, 0) };
                break;
            case 24:
                color = new int[]
                { Color.argb(255, 0, 128, 255), Color.argb(255, 0, 128, 255), Color.argb(255, 0, 128, 255), Color.argb(255, 0, 128, 255) };
                break;
            case 25:
                color = new int[]
                { Color.argb(255, 0, 255, 0), Color.argb(255, 255, 255, 0), Color.argb(255, 255, 0, 0), Color.argb(255, 255, 0, 0) };
                break;
            case 26:
                color = new int[]
                { Color.argb(255, 0, 255, 255), Color.argb(255, 0, 255, 255), Color.argb(255, 0, 255, 255), Color.argb(255, 0, 255, 255) };
                break;
            case 27:
                color = new int[]
                { Color.argb(255, 0, 255, 0), Color.argb(255, 255, 255, 0), Color.argb(255, 255, 0, 0), Color.argb(255, 255, 0, 0) };
                break;
            case 28:
                color = new int[]
                { Color.argb(255, 0, 255, 0), Color.argb(255, 0, 255, 0), Color.argb(255, 0, 255, 0), Color.argb(255, 0, 255, 0) };
                break;
            default:
                color = new int[]
                { Color.argb(255, 102, 153, 0), Color.argb(255, 255, 180, 0), Color.argb(255, 204, 0, 0), Color.argb(255, 204, 0, 0) };
        }
        return color;
    }
}
