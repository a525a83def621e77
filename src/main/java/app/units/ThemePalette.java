/*
 * Holds one integer, variant, that every instance method except isShaded switches on. The colour
 * getters choose among an orange, a blue, a green and a red set; get() builds or returns one of
 * several objects; draw() paints either a two-tone disc or a question mark. One instance answers
 * all the implemented interfaces at once, so which behaviour matters depends on the variant chosen
 * at construction. Nothing in the class changes variant afterwards, though the field is public.
 * Two static helpers stand apart: one checks a byte range for well-formed UTF-8, and one writes a
 * FreeGroup's positioned children to an XML file through writeString and escapeXml.
 */
package app.units;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.google.android.gms.internal.common.zzf;
import com.google.android.gms.internal.measurement.zzj;
import com.google.android.gms.internal.measurement.zzn;
import com.google.android.gms.internal.play_billing.x0_2;
import com.google.android.gms.internal.play_billing.zzcd;

import app.chart.FreeGroup;
import app.chart.PositionedComponent;
import app.chart.BaseComponent;

import app.util.GeometryUtil;

import app.draw.BorderStyle;
import scope.ValueProvider;
import executor.TaskExecutor;
import app.store.SingletonHolder;
import config.ServiceConstants;
import time.Clock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

/**
 * Each colour getter builds its result with Color.argb, which packs the channels into one int as
 * alpha<<24 | red<<16 | green<<8 | blue; for example argb(255, 255, 128, 0) is 0xFFFF8000. Only
 * variants 0, 1 and 2 have their own colour cases. The many other variant values used for get()
 * and draw() therefore all fall through to the red set.
 */
public final class ThemePalette implements NavData, BorderStyle, ValueProvider, zzf, zzj, zzn, zzcd {
    // Colour set: 0 orange, 1 blue, 2 green, anything else red; also selects what get() provides.
    public int variant;

    /**
     * The default of 19 matches no case anywhere. Such an instance uses the red colour set, gets a
     * new Clock(0) from get(), and draws the question mark.
     */
    public ThemePalette() {
        this.variant = 19;
    }

    /**
     * Any value is stored without a check. 0 to 2 select the orange, blue or green colours, 5
     * makes draw() paint discs, and 7 to 11 pick get()'s objects; every other value lands in the
     * default branches.
     */
    public ThemePalette(int i) {
        this.variant = i;
    }

    // Only 15 is kept as given; any other value selects 14.
    public ThemePalette(int i, Object obj) {
        // obj is never read; only the integer decides the variant.
        if (i == 15) {
            this.variant = i;
            return;
        }
        this.variant = 14;
    }

    /**
     * The GeometryUtil argument is not read. Every instance built this way has variant 16, which
     * reaches only default branches.
     */
    public ThemePalette(GeometryUtil geometryUtil) {
        this.variant = 16;
    }

    // Returns whether the bytes from i up to i2 are well-formed UTF-8.
    public static boolean isValidUtf8Range(byte[] bArr, int i, int i2) {
        boolean valid;
        // Fast path: skips the leading run of non-negative bytes, which are single-byte ASCII in
        // UTF-8. A range made only of these returns true at once, as does an empty range where i
        // already equals i2.
        while (i < i2 && bArr[i] >= 0) {
            i++;
        }
        if (i >= i2) {
            return true;
        }
        // Each pass consumes one complete code point. Java bytes are signed, so bytes from 0x80 up
        // are negative. The continuation bytes 0x80 to 0xBF are exactly the values -128 to -65,
        // which is why every continuation test below is <= -65.
        while (i < i2) {
            int i3 = i + 1;
            byte b = bArr[i];
            // Negative bytes start multi-byte sequences, and the nested tests sort them by lead
            // byte. -16 and above (0xF0 to 0xFF) is a four-byte lead, -32 to -17 (0xE0 to 0xEF) is
            // a three-byte lead, and anything lower goes to the two-byte branch.
            if (b < 0) {
                if (b >= -32) {
                    if (b >= -16) {
                        // Fewer than three bytes remain after the lead, so the sequence cannot be
                        // finished here. The tail from i3 is handed to x0_2.a, and the whole range
                        // counts as valid only if that call returns 0.
                        if (i3 >= i2 - 2) {
                            return x0_2.a(bArr, i3, i2) == 0;
                        }
                        int i4 = i3 + 1;
                        byte b2 = bArr[i3];
                        if (b2 <= -65) {
                            // Packs the lead's low bits and the second byte so that one shift
                            // rejects leads above 0xF4, overlong 0xF0 forms and values above
                            // U+10FFFF. For lead 0xF0 (-16), -16 << 28 is 0; a second byte 0x90
                            // (-112) adds 0, so the shift gives 0 and it passes, while 0x8F adds
                            // -1, shifts to -1 and fails. For lead 0xF4 the shift starts at
                            // 0x40000000: adding 0x8F's -1 gives 0x3FFFFFFF, which shifts to 0,
                            // but 0x90 leaves 0x40000000, which shifts to 1 and fails.
                            int i5 = (b << 28) + (b2 + 112);
                            if ((i5 >> 30) != 0) {
                                valid = false;
                            } else {
                                int i6 = i4 + 1;
                                // The third and fourth bytes only need to be continuation bytes,
                                // because the range limits were all settled by the packed check
                                // above.
                                if (bArr[i4] <= -65) {
                                    int i7 = i6 + 1;
                                    valid = bArr[i6] <= -65;
                                    i4 = i7;
                                } else {
                                    valid = false;
                                }
                            }
                        } else {
                            valid = false;
                        }
                        if (!valid) {
                            return false;
                        }
                        // i4 now points just past the four-byte sequence.
                        i = i4;
                    } else if (i3 >= i2 - 1) {
                        return x0_2.a(bArr, i3, i2) == 0;
                    } else {
                        int i8 = i3 + 1;
                        byte b3 = bArr[i3];
                        // Rejects a second byte that is not a continuation byte. It also rejects
                        // the overlong form 0xE0 followed by less than 0xA0, and 0xED followed by
                        // 0xA0 or more, which would encode UTF-16 surrogate code points.
                        if (b3 > -65 || ((b == -32 && b3 < -96) || (b == -19 && b3 >= -96))) {
                            return false;
                        }
                        if (bArr[i8] > -65) {
                            return false;
                        }
                        i = i8 + 1;
                    }
                } else if (i3 >= i2) {
                    return b == 0;
                } else {
                    // Values below -62 are 0xC0 and 0xC1, which could only form overlong
                    // encodings, and the stray continuation bytes 0x80 to 0xBF, which cannot start
                    // a sequence. Either of these, or a second byte that is not a continuation
                    // byte, ends the check with false.
                    if (b < -62 || bArr[i3] > -65) {
                        return false;
                    }
                    i = i3 + 1;
                }
            } else {
                // A single ASCII byte met after a multi-byte sequence is stepped over here, since
                // the fast path only covered the leading run.
                i = i3;
            }
        }
        // Reached only when the last sequence ended exactly at i2.
        return true;
    }

    /**
     * String.getBytes() without an argument uses the platform default charset, which on Android is
     * UTF-8, matching the declaration writeXml emits. Nothing is flushed or closed here, so the
     * caller owns the stream.
     */
    public static void writeString(FileOutputStream fileOutputStream, String str) throws IOException {
        byte[] bytes = str.getBytes();
        fileOutputStream.write(bytes, 0, bytes.length);
    }

    // Escapes text for use inside XML attributes and elements.
    private static String escapeXml(String str) {
        // Passes null through. A null name or value then reaches String.format's %s and is written
        // as the text null.
        if (str == null) {
            return null;
        }
        // "&" must be replaced first. Done later, it would turn the "&" of the entities already
        // written into "&amp;lt;" and the like.
        return str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Writes each child as one line with no newline inside, such as <Component id="3" name="Dial"
     * left="0.250000" top="0.000000" right="0.500000" bottom="1.000000"><Property name="size"
     * format="integer">4</Property></Component>. The try-with-resources closes the stream both on
     * success and when an IOException escapes. A failed write therefore leaves a partly written
     * file but no open handle.
     */
    public static void writeXml(FreeGroup freeGroup, File file) throws IOException {
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            writeString(fileOutputStream, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            writeString(fileOutputStream, "<ComponentContainer>\n");
            // The children list is cast unchecked. An element that is not a PositionedComponent,
            // or whose component is not a BaseComponent, throws ClassCastException when the loop
            // reaches it, after the earlier components have already been written.
            for (PositionedComponent positionedComponent : (List<PositionedComponent>) freeGroup.getChildren()) {
                // Locale.UK fixes the decimal point for %f, so 0.25 is written as 0.250000 on
                // every device instead of 0,250000 under a comma locale.
                Locale locale = Locale.UK;
                String str = "<Component id=\"%d\" name=\"%s\" left=\"%f\" top=\"%f\" right=\"%f\" bottom=\"%f\">";
                // Only the name is escaped here. The id and the four relative edges are numbers
                // and go through %d and %f unchanged.
                Object[] objArr = {((BaseComponent) positionedComponent.component).id, escapeXml(((BaseComponent) positionedComponent.component).args.getString("name")), positionedComponent.relativeLeft, positionedComponent.relativeTop, positionedComponent.relativeRight, positionedComponent.relativeBottom};
                writeString(fileOutputStream, String.format(locale, str, objArr));
                // Every other key in args becomes a Property element, in the order keySet yields
                // them. name is skipped because it is already an attribute. id is skipped because
                // that attribute comes from the component's id field, not from args.
                for (String str2 : ((BaseComponent) positionedComponent.component).args.keySet()) {
                    if (!"name".equals(str2) && !"id".equals(str2)) {
                        // The raw value is fetched only to test its type; the text written comes
                        // from the typed getter for that key.
                        Object obj = ((BaseComponent) positionedComponent.component).args.get(str2);
                        // The format attribute records which branch wrote the value, so a reader
                        // can tell integer 1 from boolean true or the string 1. Only Integer and
                        // Boolean get typed output; every other value, other number types
                        // included, is written through getString.
                        if (obj instanceof Integer) {
                            writeString(fileOutputStream, String.format(Locale.UK, "<Property name=\"%s\" format=\"%s\">%d</Property>", escapeXml(str2), "integer", Integer.valueOf(((BaseComponent) positionedComponent.component).args.getInt(str2))));
                        } else if (obj instanceof Boolean) {
                            writeString(fileOutputStream, String.format(Locale.UK, "<Property name=\"%s\" format=\"%s\">%b</Property>", escapeXml(str2), "boolean", Boolean.valueOf(((BaseComponent) positionedComponent.component).args.getBoolean(str2))));
                        } else {
                            // Both the key and the value are escaped, because either may contain
                            // characters such as < or & that would otherwise break the element.
                            writeString(fileOutputStream, String.format(Locale.UK, "<Property name=\"%s\" format=\"%s\">%s</Property>", escapeXml(str2), "string", escapeXml(((BaseComponent) positionedComponent.component).args.getString(str2))));
                        }
                    }
                }
                writeString(fileOutputStream, "</Component>\n");
            }
            // The closing root tag is written inside the try while the stream is still open. An
            // exception in any component skips it.
            writeString(fileOutputStream, "</ComponentContainer>\n");
        }
    }

    @Override
    public final int[] dotColours() {
        switch (this.variant) {
            case 0:
                return new int[]{Color.argb(255, 0, 0, 0), Color.argb(255, 0, 0, 0), Color.argb(255, 0, 0, 0), Color.argb(255, 64, 32, 0), Color.argb(255, 128, 64, 0), Color.argb(255, 255, 128, 0)};
            case 1:
                return new int[]{Color.argb(255, 0, 0, 0), Color.argb(255, 0, 0, 0), Color.argb(255, 0, 0, 0), Color.argb(255, 0, 0, 90), Color.argb(255, 0, 0, 135), Color.argb(255, 0, 0, 180)};
            case 2:
                return new int[]{Color.argb(255, 0, 0, 0), Color.argb(255, 0, 0, 0), Color.argb(255, 0, 0, 0), Color.argb(255, 0, 90, 0), Color.argb(255, 0, 135, 0), Color.argb(255, 0, 180, 0)};
            default:
                return new int[]{Color.argb(255, 0, 0, 0), Color.argb(255, 0, 0, 0), Color.argb(255, 0, 0, 0), Color.argb(255, 90, 0, 0), Color.argb(255, 135, 0, 0), Color.argb(255, 180, 0, 0)};
        }
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 7:
                return new TaskExecutor(Executors.newSingleThreadExecutor());
            case 8:
                return "com.google.android.datatransport.events";
            case 9:
                return ServiceConstants.DEFAULT_VALUE;
            case 10:
                SingletonHolder singletonHolder = SingletonHolder.DEFAULT;
                // A null DEFAULT fails immediately with an exception, so this method never
                // returns null.
                if (singletonHolder == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return singletonHolder;
            case 11:
                return new Clock(1);
            default:
                return new Clock(0);
        }
    }

    @Override
    public final int selectorFillColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 160, 80, 0);
            case 1:
                return Color.argb(255, 0, 0, 90);
            case 2:
                return Color.argb(255, 0, 90, 0);
            default:
                return Color.argb(255, 90, 0, 0);
        }
    }

    @Override
    public final int[] statusColours() {
        switch (this.variant) {
            case 0:
                return new int[]{Color.argb(255, 255, 128, 0), Color.argb(255, 255, 128, 0), Color.argb(255, 255, 128, 0), Color.argb(255, 255, 128, 0)};
            case 1:
                return new int[]{Color.argb(255, 0, 0, 170), Color.argb(255, 0, 0, 170), Color.argb(255, 0, 0, 170), Color.argb(255, 0, 0, 170)};
            case 2:
                return new int[]{Color.argb(255, 0, 180, 0), Color.argb(255, 0, 180, 0), Color.argb(255, 0, 180, 0), Color.argb(255, 0, 180, 0)};
            default:
                return new int[]{Color.argb(255, 180, 0, 0), Color.argb(255, 180, 0, 0), Color.argb(255, 180, 0, 0), Color.argb(255, 180, 0, 0)};
        }
    }

    /**
     * Every variant returns the same opaque black, 0xFF000000. The other background colours that
     * follow this one in the file follow the same rule.
     */
    @Override
    public final int backgroundColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 0, 0, 0);
            case 1:
                return Color.argb(255, 0, 0, 0);
            case 2:
                return Color.argb(255, 0, 0, 0);
            default:
                return Color.argb(255, 0, 0, 0);
        }
    }

    @Override
    public final int itemBackgroundColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 0, 0, 0);
            case 1:
                return Color.argb(255, 0, 0, 0);
            case 2:
                return Color.argb(255, 0, 0, 0);
            default:
                return Color.argb(255, 0, 0, 0);
        }
    }

    @Override
    public final int trailBackgroundColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 0, 0, 0);
            case 1:
                return Color.argb(255, 0, 0, 0);
            case 2:
                return Color.argb(255, 0, 0, 0);
            default:
                return Color.argb(255, 0, 0, 0);
        }
    }

    @Override
    public final int dialTickColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 0, 0, 0);
            case 1:
                return Color.argb(255, 0, 0, 0);
            case 2:
                return Color.argb(255, 0, 0, 0);
            default:
                return Color.argb(255, 0, 0, 0);
        }
    }

    @Override
    public final int moonDarkColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 0, 0, 0);
            case 1:
                return Color.argb(255, 0, 0, 0);
            case 2:
                return Color.argb(255, 0, 0, 0);
            default:
                return Color.argb(255, 0, 0, 0);
        }
    }

    @Override
    public final int secondaryColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 0, 0, 0);
            case 1:
                return Color.argb(255, 0, 0, 0);
            case 2:
                return Color.argb(255, 0, 0, 0);
            default:
                return Color.argb(255, 0, 0, 0);
        }
    }

    @Override
    public final int tileBorderColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 0, 0, 0);
            case 1:
                return Color.argb(255, 0, 0, 0);
            case 2:
                return Color.argb(255, 0, 0, 0);
            default:
                return Color.argb(255, 0, 0, 0);
        }
    }

    @Override
    public final int circleFillColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 0, 0, 0);
            case 1:
                return Color.argb(255, 0, 0, 0);
            case 2:
                return Color.argb(255, 0, 0, 0);
            default:
                return Color.argb(255, 0, 0, 0);
        }
    }

    @Override
    public final int selectorEdgeColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 0, 0, 0);
            case 1:
                return Color.argb(255, 0, 0, 0);
            case 2:
                return Color.argb(255, 0, 0, 0);
            default:
                return Color.argb(255, 0, 0, 0);
        }
    }

    /**
     * Returns each set's main colour. The other full-colour getters (the text, marker and title
     * bar colours among them) return the same values.
     */
    @Override
    public final int textColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int labelTextColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int itemColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int cellEdgeColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int tileTextColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int trailLabelColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int cellFillColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int primaryColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int dialRimColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int dialMarkColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int buttonPressedColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int handColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int panelColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int dialHubColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int modeOffFillColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int modeOnFillColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int buttonHighlightColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int dropShadowEdgeColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int faceRingColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int moonLightColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int secondHandColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int gridColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int trailPointColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int secondMarkerEdgeColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int dialNeedleColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int markerFillColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int markerEdgeColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int dialMinorMarkColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 148, 74, 0);
            case 1:
                return Color.argb(255, 0, 0, 64);
            case 2:
                return Color.argb(255, 0, 64, 0);
            default:
                return Color.argb(255, 64, 0, 0);
        }
    }

    @Override
    public final int secondBarEdgeColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 128, 64, 0);
            case 1:
                return Color.argb(255, 0, 0, 100);
            case 2:
                return Color.argb(255, 0, 100, 0);
            default:
                return Color.argb(255, 100, 0, 0);
        }
    }

    @Override
    public final int itemBorderColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 128, 64, 0);
            case 1:
                return Color.argb(255, 0, 0, 120);
            case 2:
                return Color.argb(255, 0, 120, 0);
            default:
                return Color.argb(255, 120, 0, 0);
        }
    }

    @Override
    public final int trailColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 120);
            case 2:
                return Color.argb(255, 0, 120, 0);
            default:
                return Color.argb(255, 120, 0, 0);
        }
    }

    @Override
    public final int buttonDisabledColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 48, 24, 0);
            case 1:
                return Color.argb(255, 0, 0, 0);
            case 2:
                return Color.argb(255, 0, 0, 0);
            default:
                return Color.argb(255, 0, 0, 0);
        }
    }

    @Override
    public final int outlineColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 32, 16, 0);
            case 1:
                return Color.argb(255, 0, 0, 0);
            case 2:
                return Color.argb(255, 0, 0, 0);
            default:
                return Color.argb(255, 0, 0, 0);
        }
    }

    @Override
    public final int buttonFaceColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 64, 32, 0);
            case 1:
                return Color.argb(255, 0, 0, 64);
            case 2:
                return Color.argb(255, 0, 64, 0);
            default:
                return Color.argb(255, 64, 0, 0);
        }
    }

    @Override
    public final int shadowEdgeColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 64, 32, 0);
            case 1:
                return Color.argb(255, 0, 0, 64);
            case 2:
                return Color.argb(255, 0, 64, 0);
            default:
                return Color.argb(255, 64, 0, 0);
        }
    }

    @Override
    public final int cellAccentColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 64, 32, 0);
            case 1:
                return Color.argb(255, 0, 0, 64);
            case 2:
                return Color.argb(255, 0, 64, 0);
            default:
                return Color.argb(255, 64, 0, 0);
        }
    }

    @Override
    public final int circleColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 70, 35, 0);
            case 1:
                return Color.argb(255, 0, 0, 70);
            case 2:
                return Color.argb(255, 0, 70, 0);
            default:
                return Color.argb(255, 70, 0, 0);
        }
    }

    @Override
    public final int modeOnTextColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 64, 32, 0);
            case 1:
                return Color.argb(255, 0, 0, 75);
            case 2:
                return Color.argb(255, 0, 75, 0);
            default:
                return Color.argb(255, 75, 0, 0);
        }
    }

    @Override
    public final int modeOffTextColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 64, 32, 0);
            case 1:
                return Color.argb(255, 0, 0, 48);
            case 2:
                return Color.argb(255, 0, 48, 0);
            default:
                return Color.argb(255, 48, 0, 0);
        }
    }

    @Override
    public final int tileColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 0, 0, 0);
            case 1:
                return Color.argb(255, 0, 0, 16);
            case 2:
                return Color.argb(255, 0, 16, 0);
            default:
                return Color.argb(255, 16, 0, 0);
        }
    }

    @Override
    public final int trailGridColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 64, 32, 0);
            case 1:
                return Color.argb(255, 0, 0, 45);
            case 2:
                return Color.argb(255, 0, 45, 0);
            default:
                return Color.argb(255, 45, 0, 0);
        }
    }

    @Override
    public final int iconColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 64, 32, 0);
            case 1:
                return Color.argb(255, 0, 0, 64);
            case 2:
                return Color.argb(255, 0, 64, 0);
            default:
                return Color.argb(255, 64, 0, 0);
        }
    }

    @Override
    public final int circleEdgeColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 64, 32, 0);
            case 1:
                return Color.argb(255, 0, 0, 64);
            case 2:
                return Color.argb(255, 0, 64, 0);
            default:
                return Color.argb(255, 64, 0, 0);
        }
    }

    @Override
    public final int buttonShadowColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 64, 32, 0);
            case 1:
                return Color.argb(255, 0, 0, 75);
            case 2:
                return Color.argb(255, 0, 75, 0);
            default:
                return Color.argb(255, 75, 0, 0);
        }
    }

    @Override
    public final int panelBorderColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 100, 50, 0);
            case 1:
                return Color.argb(255, 0, 0, 50);
            case 2:
                return Color.argb(255, 0, 50, 0);
            default:
                return Color.argb(255, 50, 0, 0);
        }
    }

    @Override
    public final int dialPinColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(128, 0, 0, 0);
            case 1:
                return Color.argb(110, 0, 0, 0);
            case 2:
                return Color.argb(110, 0, 0, 0);
            default:
                return Color.argb(110, 0, 0, 0);
        }
    }

    @Override
    public final int gridLabelColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(96, 0, 0, 0);
            case 1:
                return Color.argb(96, 0, 0, 0);
            case 2:
                return Color.argb(96, 0, 0, 0);
            default:
                return Color.argb(96, 0, 0, 0);
        }
    }

    @Override
    public final int barFillColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int secondBarFillColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 255, 128, 0);
            case 1:
                return Color.argb(255, 0, 0, 180);
            case 2:
                return Color.argb(255, 0, 180, 0);
            default:
                return Color.argb(255, 180, 0, 0);
        }
    }

    @Override
    public final int buttonBorderColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 128, 64, 0);
            case 1:
                return Color.argb(255, 0, 0, 120);
            case 2:
                return Color.argb(255, 0, 120, 0);
            default:
                return Color.argb(255, 120, 0, 0);
        }
    }

    @Override
    public final int buttonTextColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 166, 83, 0);
            case 1:
                return Color.argb(255, 0, 0, 120);
            case 2:
                return Color.argb(255, 0, 120, 0);
            default:
                return Color.argb(255, 120, 0, 0);
        }
    }

    @Override
    public final int dialFaceColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 166, 83, 0);
            case 1:
                return Color.argb(255, 0, 0, 120);
            case 2:
                return Color.argb(255, 0, 120, 0);
            default:
                return Color.argb(255, 120, 0, 0);
        }
    }

    @Override
    public final int highlightColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 166, 83, 0);
            case 1:
                return Color.argb(255, 0, 0, 120);
            case 2:
                return Color.argb(255, 0, 120, 0);
            default:
                return Color.argb(255, 120, 0, 0);
        }
    }

    @Override
    public final int secondMarkerFillColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 132, 66, 0);
            case 1:
                return Color.argb(255, 0, 0, 100);
            case 2:
                return Color.argb(255, 0, 100, 0);
            default:
                return Color.argb(255, 100, 0, 0);
        }
    }

    @Override
    public final int modeOffEdgeColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 170, 85, 0);
            case 1:
                return Color.argb(255, 0, 0, 80);
            case 2:
                return Color.argb(255, 0, 80, 0);
            default:
                return Color.argb(255, 80, 0, 0);
        }
    }

    @Override
    public final int switchColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 160, 80, 0);
            case 1:
                return Color.argb(255, 0, 0, 90);
            case 2:
                return Color.argb(255, 0, 90, 0);
            default:
                return Color.argb(255, 90, 0, 0);
        }
    }

    @Override
    public final int shadowColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(64, 0, 0, 0);
            case 1:
                return Color.argb(64, 0, 0, 0);
            case 2:
                return Color.argb(64, 0, 0, 0);
            default:
                return Color.argb(64, 0, 0, 0);
        }
    }

    @Override
    public final int[] accentColours() {
        switch (this.variant) {
            case 0:
                return new int[]{Color.argb(255, 255, 255, 255), Color.argb(255, 255, 0, 0), Color.argb(255, 0, 255, 0), Color.argb(255, 255, 255, 0), Color.argb(255, 0, 255, 255), Color.argb(255, 255, 111, 0), Color.argb(255, 255, 0, 255), Color.argb(255, 219, 148, 240), Color.argb(255, 255, 215, 0)};
            case 1:
                return new int[]{Color.argb(255, 0, 0, 180), Color.argb(254, 0, 0, 180), Color.argb(253, 0, 0, 180), Color.argb(252, 0, 0, 180), Color.argb(251, 0, 0, 180), Color.argb(250, 0, 0, 180), Color.argb(249, 0, 0, 180), Color.argb(248, 0, 0, 180), Color.argb(247, 0, 0, 180)};
            case 2:
                return new int[]{Color.argb(255, 0, 180, 0), Color.argb(254, 0, 180, 0), Color.argb(253, 0, 180, 0), Color.argb(252, 0, 180, 0), Color.argb(251, 0, 180, 0), Color.argb(250, 0, 180, 0), Color.argb(249, 0, 180, 0), Color.argb(248, 0, 180, 0), Color.argb(247, 0, 180, 0)};
            default:
                return new int[]{Color.argb(255, 180, 0, 0), Color.argb(254, 180, 0, 0), Color.argb(253, 180, 0, 0), Color.argb(252, 180, 0, 0), Color.argb(251, 180, 0, 0), Color.argb(250, 180, 0, 0), Color.argb(249, 180, 0, 0), Color.argb(248, 180, 0, 0), Color.argb(247, 180, 0, 0)};
        }
    }

    @Override
    public final int dialCentreColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 128, 64, 0);
            case 1:
                return Color.argb(255, 0, 0, 90);
            case 2:
                return Color.argb(255, 0, 90, 0);
            default:
                return Color.argb(255, 90, 0, 0);
        }
    }

    @Override
    public final int modeOnEdgeColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 128, 64, 0);
            case 1:
                return Color.argb(255, 0, 0, 90);
            case 2:
                return Color.argb(255, 0, 90, 0);
            default:
                return Color.argb(255, 90, 0, 0);
        }
    }

    @Override
    public final int tertiaryColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 128, 64, 0);
            case 1:
                return Color.argb(255, 0, 0, 90);
            case 2:
                return Color.argb(255, 0, 90, 0);
            default:
                return Color.argb(255, 90, 0, 0);
        }
    }

    @Override
    public final int barEdgeColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 128, 64, 0);
            case 1:
                return Color.argb(255, 0, 0, 90);
            case 2:
                return Color.argb(255, 0, 90, 0);
            default:
                return Color.argb(255, 90, 0, 0);
        }
    }

    @Override
    public final int trailStartColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 128, 64, 0);
            case 1:
                return Color.argb(255, 0, 0, 90);
            case 2:
                return Color.argb(255, 0, 90, 0);
            default:
                return Color.argb(255, 90, 0, 0);
        }
    }

    @Override
    public final int dropShadowColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(164, 0, 0, 0);
            case 1:
                return Color.argb(164, 0, 0, 0);
            case 2:
                return Color.argb(164, 0, 0, 0);
            default:
                return Color.argb(164, 0, 0, 0);
        }
    }

    @Override
    public final int gridMinorColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(192, 0, 0, 0);
            case 1:
                return Color.argb(192, 0, 0, 0);
            case 2:
                return Color.argb(192, 0, 0, 0);
            default:
                return Color.argb(192, 0, 0, 0);
        }
    }

    @Override
    public final int trailEndColour() {
        switch (this.variant) {
            case 0:
                return Color.argb(255, 200, 100, 0);
            case 1:
                return Color.argb(255, 0, 0, 90);
            case 2:
                return Color.argb(255, 0, 90, 0);
            default:
                return Color.argb(255, 90, 0, 0);
        }
    }

    @Override
    public final int[] tileColours() {
        switch (this.variant) {
            case 0:
                return new int[]{Color.argb(255, 80, 40, 0), Color.argb(255, 107, 53, 0), Color.argb(255, 142, 71, 0), Color.argb(255, 179, 90, 0), Color.argb(255, 220, 110, 0)};
            case 1:
                return new int[]{Color.argb(255, 0, 0, 90), Color.argb(255, 0, 0, 101), Color.argb(255, 0, 0, 120), Color.argb(255, 0, 0, 140), Color.argb(255, 0, 0, 170)};
            case 2:
                return new int[]{Color.argb(255, 0, 90, 0), Color.argb(255, 0, 101, 0), Color.argb(255, 0, 120, 0), Color.argb(255, 0, 140, 0), Color.argb(255, 0, 170, 0)};
            default:
                return new int[]{Color.argb(255, 90, 0, 0), Color.argb(255, 101, 0, 0), Color.argb(255, 120, 0, 0), Color.argb(255, 140, 0, 0), Color.argb(255, 170, 0, 0)};
        }
    }

    @Override
    public final void draw(Canvas canvas, Paint paint, float f, float f2, float f3, int i, int i2, float f4) {
        switch (this.variant) {
            case 5:
                paint.setStrokeWidth(f4);
                // FILL ignores the stroke width when drawing circles, so the ring's thickness
                // comes only from the radius difference below.
                paint.setStyle(Paint.Style.FILL);
                // When the colours differ, a disc of radius f3 in i is covered by a disc of radius
                // f3 - f4 in i2, leaving a ring f4 wide. For f3 = 10 and f4 = 2, the ring spans
                // radii 8 to 10. Equal colours skip the second disc, since it would look the same.
                if (i2 != i) {
                    paint.setColor(i);
                    canvas.drawCircle(f, f2, f3, paint);
                    paint.setColor(i2);
                    canvas.drawCircle(f, f2, f3 - f4, paint);
                    return;
                }
                paint.setColor(i);
                canvas.drawCircle(f, f2, f3, paint);
                return;
            default:
                // Zero stroke width with FILL_AND_STROKE gives a hairline outline around the
                // filled glyph.
                paint.setStrokeWidth(0.0f);
                paint.setColor(i);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // The text size is 2.4 times the radius, and centred alignment makes f the glyph's
                // horizontal centre.
                paint.setTextSize(f3 * 2.4f);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setTextAlign(Paint.Align.CENTER);
                // drawText takes a baseline y, so adding two-thirds of the radius lowers the glyph
                // to sit around the centre. For f3 = 9 the size is 21.6 and the baseline is f2 +
                // 6.
                canvas.drawText("?", f, f2 + ((f3 * 2.0f) / 3.0f), paint);
                // Only the typeface is restored. The colour, style, size, alignment and stroke
                // width set above remain on the paint for the caller's next use.
                paint.setTypeface(Typeface.DEFAULT);
                return;
        }
    }

    @Override
    public final boolean isShaded() {
        // Returns false for every variant without reading the field.
        return false;
    }
}
