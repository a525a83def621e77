/*
 * Holds static sunrise and sunset arithmetic plus callback implementations that share no state.
 * sunDeclination and equationOfTime turn a fractional year in radians into a declination and a
 * minute correction. hourAngle turns latitude and declination into the sun's hour angle, and
 * computeSunrise and computeSunset combine these with longitude into minutes of the day in two
 * passes. As callbacks, a() builds a hash-indexed map of deduplicated value sets, create builds a
 * SelectionState on a lazily created shared TypedHolder, d only casts its argument, and resolve
 * returns null.
 */
package app.draw;

import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.internal.measurement.n0_2;
import com.google.android.gms.internal.measurement.r0_2;
import com.google.android.gms.internal.measurement.y0_2;
import com.google.android.gms.internal.measurement.z0_2;
import com.google.android.gms.internal.measurement.zzdl;
import com.google.android.gms.internal.measurement.zzdq;
import com.google.android.gms.internal.measurement.zzdv;
import com.google.android.gms.internal.measurement.zzex;
import com.google.android.gms.internal.measurement.zzey;
import com.google.android.gms.internal.measurement.zzfa;
import com.google.android.gms.internal.measurement.zzfb;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.collect.CollectionUtils;
import app.component.ObjectFactory;
import app.component.RowLabels;
import app.provider.ValueProvider;
import app.resolve.StringResolver;
import app.transport.TransportListener;
import app.util.ExportListener;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

import org.json.JSONObject;

/**
 * Sunrise and sunset calculations; instances also serve as shared stateless callbacks.
 */
public final class SolarCalculator
        implements ObjectFactory, SuccessContinuation,
        zzdv, ValueProvider, StringResolver, TransportListener {
    /**
     * The class has no instance fields, so these nine shared instances behave identically
     * whichever one a caller passes.
     */
    public static final SolarCalculator INSTANCE_A = new SolarCalculator();
    public static final SolarCalculator INSTANCE_B = new SolarCalculator();
    public static final SolarCalculator INSTANCE_C = new SolarCalculator();
    public static final SolarCalculator INSTANCE_D = new SolarCalculator();
    public static final SolarCalculator INSTANCE_E = new SolarCalculator();
    public static final SolarCalculator INSTANCE_F = new SolarCalculator();
    public static final SolarCalculator INSTANCE_G = new SolarCalculator();
    public static final SolarCalculator INSTANCE_H = new SolarCalculator();
    public static final SolarCalculator INSTANCE_I = new SolarCalculator();

    public SolarCalculator() {
    }

    public SolarCalculator(JSONObject json) {
        json.optString("billingPeriod");
        json.optString("priceCurrencyCode");
        json.optString("formattedPrice");
        json.optLong("priceAmountMicros");
        json.optInt("recurrenceMode");
        json.optInt("billingCycleCount");
    }

    /**
     * Returns a correction in minutes: the bracket sums cosine and sine terms of the angle and of
     * twice the angle, and 229.18 is about 1440/(2π), scaling a full turn in radians to the
     * minutes of a day.
     */
    public static double equationOfTime(double fractionalYear) {
        double constantTerm = 7.5E-5d;
        double doubleYear = 2.0d * fractionalYear;
        return (constantTerm + (0.001868d * Math.cos(fractionalYear)) - (0.032077d * Math.sin(fractionalYear)) - (0.014615d * Math.cos(doubleYear)) - (0.040849d * Math.sin(doubleYear))) * 229.18d;
    }

    /**
     * Returns the hour angle in radians, positive when rising is true and negative otherwise;
     * latitude and zenithOffset are in degrees, while declination must already be in radians, as
     * sunDeclination returns it.
     */
    public static double hourAngle(double latitude, double declination, boolean rising, double zenithOffset) {
        double latitudeRad = (3.141592653589793d * latitude) / 180.0d;
        // zenithOffset is added to 90.833 degrees before converting; at latitude 60, declination 0
        // and no offset, the ratio is cos(90.833°)/0.5, about -0.029, and since tan(0) is 0 the
        // acos gives about 91.7 degrees.
        double cosRatio = Math.cos((3.141592653589793d * (zenithOffset + 90.833d)) / 180.0d) / (Math.cos(latitudeRad) * Math.cos(declination));
        double tanLatitude = Math.tan(latitudeRad);
        double tanDeclination = Math.tan(declination);
        // A cosine outside [-1, 1] is clamped as acos would be, below -1 to π (the sun never
        // sets) and above 1 to 0 (it never rises), so acos never returns NaN.
        double angle = cosRatio - (tanLatitude * tanDeclination) < -1.0d ? 3.141592653589793d : cosRatio - (tanLatitude * tanDeclination) > 1.0d ? 0.0d : Math.acos(cosRatio - (tanLatitude * tanDeclination));
        if (rising) {
            return angle;
        }
        return -angle;
    }

    /**
     * Returns the declination in radians as a fixed series in cosines and sines of one, two and
     * three times the fractional year.
     */
    public static double sunDeclination(double fractionalYear) {
        double declination = (((((0.006918d - (0.399912d * Math.cos(fractionalYear))) + (0.070257d * Math.sin(fractionalYear))) - (0.006758d * Math.cos(2.0d * fractionalYear))) + (0.000907d * Math.sin(2.0d * fractionalYear))) - (0.002697d * Math.cos(3.0d * fractionalYear))) + (0.00148d * Math.sin(3.0d * fractionalYear));
        return declination;
    }

    public static double radToDeg(double radians) {
        return (180.0d * radians) / 3.141592653589793d;
    }

    /** Returns the sunrise time in minutes of the day, refined by a second pass at the first estimate. */
    public static double computeSunrise(double latitude, double longitude, int dayOfYear, double zenithOffset) {
        // Day 1 maps to index 0, so the first pass evaluates the sun at the start of the given
        // day.
        double dayIndex = dayOfYear - 1.0d;
        // 0.01721420632103996 equals 2π/365, turning a day index into radians around the year.
        double fractionalYear = dayIndex * 0.01721420632103996d;
        double equationOfTime = equationOfTime(fractionalYear);
        double radToDeg = radToDeg(hourAngle(latitude, sunDeclination(fractionalYear), true, zenithOffset));
        double negLongitude = -longitude;
        // Four minutes per degree turn longitude and hour angle into time around noon at minute
        // 720; longitude 0, an hour angle of 90 degrees and a zero equation of time give (0 - 90)
        // × 4 + 720 = 360, that is 06:00.
        double minutes = (negLongitude - radToDeg) * 4.0d + 720.0d - equationOfTime;
        // Only a single shift of 1440 is applied, which brings a result one wrap out back into the
        // day, such as -30 becoming 1410; exactly 1440 is left as is.
        if (minutes < 0.0d) {
            minutes += 1440.0d;
        } else if (minutes > 1440.0d) {
            minutes -= 1440.0d;
        }
        // The first estimate as a fraction of a day (360 minutes gives 0.25) moves the second pass
        // to that moment, so declination and the equation of time match the estimated time; only
        // the second result is returned.
        double dayFraction = minutes / 60 / 24;
        double correctedYear = (dayIndex + dayFraction) * 0.01721420632103996d;
        double equationOfTime2 = equationOfTime(correctedYear);
        double result = (negLongitude - radToDeg(hourAngle(latitude, sunDeclination(correctedYear), true, zenithOffset))) * 4.0d + 720.0d - equationOfTime2;
        if (result < 0.0d) {
            result += 1440.0d;
        } else if (result > 1440.0d) {
            result -= 1440.0d;
        }
        return result;
    }

    /** Returns the sunset time in minutes of the day, refined by a second pass at the first estimate. */
    public static double computeSunset(double latitude, double longitude, int dayOfYear, double zenithOffset) {
        // Mirrors computeSunrise except that hourAngle gets rising false and returns a negative
        // angle; with longitude 0, a 90 degree angle and no equation-of-time correction, the first
        // pass gives (0 + 90) × 4 + 720 = 1080, that is 18:00.
        double dayIndex = dayOfYear - 1.0d;
        double fractionalYear = dayIndex * 0.01721420632103996d;
        double equationOfTime = equationOfTime(fractionalYear);
        double radToDeg = radToDeg(hourAngle(latitude, sunDeclination(fractionalYear), false, zenithOffset));
        double negLongitude = -longitude;
        double minutes = (negLongitude - radToDeg) * 4.0d + 720.0d - equationOfTime;
        if (minutes < 0.0d) {
            minutes += 1440.0d;
        } else if (minutes > 1440.0d) {
            minutes -= 1440.0d;
        }
        double dayFraction = minutes / 60 / 24;
        double correctedYear = (dayIndex + dayFraction) * 0.01721420632103996d;
        double equationOfTime2 = equationOfTime(correctedYear);
        double result = (negLongitude - radToDeg(hourAngle(latitude, sunDeclination(correctedYear), false, zenithOffset))) * 4.0d + 720.0d - equationOfTime2;
        if (result < 0.0d) {
            result += 1440.0d;
        } else if (result > 1440.0d) {
            result -= 1440.0d;
        }
        return result;
    }

    /**
     * Builds an immutable map from the entries of a newly made zzfa. Each value collection becomes
     * a deduplicated set, and keys with empty sets are dropped. Kept keys and sets go into an
     * alternating key/value array, and a hash index over the keys is built last. The result wraps
     * the map together with the total number of values.
     */
    @Override
    public Object a() {
        zzdv source = zzdl.a;
        // With no entries at all, n0_2.b is returned at the end instead of building anything.
        Set entrySet = new zzfa<>().a.entrySet();
        if (!entrySet.isEmpty()) {
            k0_2 entries = (k0_2) entrySet;
            int size = entries.size();
            zzex builder = new zzex<>(size);
            Iterator iterator = entries.iterator();
            int totalSize = 0;
            Object hashTable;
            while (true) {
                boolean hasNext = iterator.hasNext();
                hashTable = null;
                if (!hasNext) {
                    break;
                }
                Map.Entry entry = (Map.Entry) iterator.next();
                Object key = entry.getKey();
                Collection value = (Collection) entry.getValue();
                int unusedMarker = zzey.c;
                zzey valueSet;
                // copy the values into a new deduplicated set unless they already form a reusable one
                if (!(value instanceof zzey) || value instanceof SortedSet || (valueSet = (zzey) value).v()) {
                    // Deduplication works on an array copy of the values and reuses that array as
                    // the compacted output.
                    Object[] elements = value.toArray();
                    int count = elements.length;
                    while (true) {
                        if (count != 0) {
                            if (count != 1) {
                                // Slots are chosen by masking the mixed hash with tableSize - 1,
                                // and collisions are resolved by probing the next slot.
                                int tableSize = zzey.w(count);
                                Object[] table = new Object[tableSize];
                                int mask = tableSize - 1;
                                int hashSum = 0;
                                int uniqueCount = 0;
                                for (int index = 0; index < count; index++) {
                                    Object element = elements[index];
                                    // A null element aborts the whole build with a
                                    // NullPointerException naming its index.
                                    if (element == null) {
                                        String message = new StringBuilder(20).append("at index ").append(index).toString();
                                        throw new NullPointerException(message);
                                    }
                                    int hashCode = element.hashCode();
                                    int probe = CollectionUtils.mixHash(hashCode);
                                    while (true) {
                                        int slot = probe & mask;
                                        Object existing = table[slot];
                                        if (existing == null) {
                                            // First occurrences move to the front of elements in
                                            // their original order, and hashSum adds up only the
                                            // hashes of kept elements; an element equal to one
                                            // already placed stops probing without being kept.
                                            elements[uniqueCount] = element;
                                            table[slot] = element;
                                            hashSum += hashCode;
                                            uniqueCount++;
                                            break;
                                        }
                                        if (existing.equals(element)) {
                                            break;
                                        }
                                        probe++;
                                    }
                                }
                                Arrays.fill(elements, uniqueCount, count, null);
                                // When every element turned out equal, the single-element form is
                                // built and given the precomputed hash sum.
                                if (uniqueCount == 1) {
                                    valueSet = new z0_2(hashSum, elements[0]);
                                    break;
                                }
                                // rebuild with a smaller table when many duplicates were dropped
                                if (zzey.w(uniqueCount) < tableSize / 2) {
                                    // The loop restarts on the first uniqueCount entries, which
                                    // now hold only unique elements, so the rerun finds no
                                    // duplicates and sizes its table to them.
                                    count = uniqueCount;
                                    continue;
                                }
                                int capacity = elements.length;
                                // The array is trimmed only when less than three quarters of it is
                                // used; with 8 slots and 5 unique elements, 5 < 4 + 2, so it is
                                // copied down to 5.
                                if (uniqueCount < (capacity >> 1) + (capacity >> 2)) {
                                    elements = Arrays.copyOf(elements, uniqueCount);
                                }
                                valueSet = new y0_2(elements, hashSum, table, mask, uniqueCount);
                                break;
                            }
                            valueSet = new z0_2(elements[0]);
                            break;
                        }
                        valueSet = y0_2.i;
                        break;
                    }
                }
                // Keys whose value set is empty are left out of both the map and totalSize.
                if (!valueSet.isEmpty()) {
                    // Growth example: with 2 stored entries in an array of length 4, required is
                    // 6, and 4 + 2 + 1 = 7 is enough. Starting from length 0, required is 2 and 0
                    // + 0 + 1 = 1 falls short, so the capacity becomes the next power of two above
                    // required - 1, here 2.
                    int required = (builder.b + 1) << 1;
                    Object[] array = builder.a;
                    if (required > array.length) {
                        int oldLength = array.length;
                        if (required < 0) {
                            throw new AssertionError("cannot store more than MAX_VALUE elements");
                        }
                        int newCapacity = oldLength + (oldLength >> 1) + 1;
                        if (newCapacity < required) {
                            required--;
                            newCapacity = Integer.highestOneBit(required) << 1;
                        }
                        if (newCapacity < 0) {
                            newCapacity = Integer.MAX_VALUE;
                        }
                        builder.a = Arrays.copyOf(array, newCapacity);
                    }
                    CollectionUtils.checkEntry(key, valueSet);
                    Object[] storage = builder.a;
                    int entryCount = builder.b;
                    // Entry i occupies slots 2i and 2i + 1, so keys sit at even indices and values
                    // at odd ones.
                    int offset = entryCount * 2;
                    storage[offset] = key;
                    storage[offset + 1] = valueSet;
                    builder.b = entryCount + 1;
                    totalSize += valueSet.size();
                }
            }
            int mapSize = builder.b;
            Object[] alternating = builder.a;
            r0_2 map;
            if (mapSize == 0) {
                map = r0_2.g;
            } else {
                r0_2 emptyMap = r0_2.g;
                if (mapSize == 1) {
                    CollectionUtils.checkEntry(alternating[0], alternating[1]);
                    map = new r0_2(1, null, alternating);
                } else {
                    int entryIndex = 0;
                    zzdq.d(mapSize, alternating.length >> 1);
                    int tableSize = zzey.w(mapSize);
                    if (mapSize == 1) {
                        CollectionUtils.checkEntry(alternating[0], alternating[1]);
                    } else {
                        int mask = tableSize - 1;
                        // the smallest index type that can address every slot holds the table
                        if (tableSize <= 128) {
                            byte[] byteTable = new byte[tableSize];
                            hashTable = byteTable;
                            // The -1 fill reads back as 255 through & 0xff and marks a free slot;
                            // stored key indices are even, so they never equal the odd marker, and
                            // the same holds for 65535 in the short table.
                            Arrays.fill(byteTable, (byte) -1);
                            while (entryIndex < mapSize) {
                                int keyIndex = entryIndex * 2;
                                Object entryKey = alternating[keyIndex];
                                // keyIndex is even, so keyIndex ^ 1 is keyIndex + 1, the slot of
                                // its value.
                                Object entryValue = alternating[keyIndex ^ 1];
                                CollectionUtils.checkEntry(entryKey, entryValue);
                                int probe = CollectionUtils.mixHash(entryKey.hashCode());
                                while (true) {
                                    probe &= mask;
                                    int existingIndex = byteTable[probe] & 0xff;
                                    if (existingIndex == 255) {
                                        byteTable[probe] = (byte) keyIndex;
                                        entryIndex++;
                                        break;
                                    }
                                    // If an equal key is already indexed, the build throws the
                                    // exception produced by r0_2.d instead of keeping either
                                    // entry.
                                    if (alternating[existingIndex].equals(entryKey)) {
                                        throw r0_2.d(entryKey, entryValue, alternating, existingIndex);
                                    }
                                    probe++;
                                }
                            }
                        } else if (tableSize <= 32768) {
                            short[] shortTable = new short[tableSize];
                            hashTable = shortTable;
                            Arrays.fill(shortTable, (short) -1);
                            while (entryIndex < mapSize) {
                                int keyIndex = entryIndex * 2;
                                Object entryKey = alternating[keyIndex];
                                Object entryValue = alternating[keyIndex ^ 1];
                                CollectionUtils.checkEntry(entryKey, entryValue);
                                int probe = CollectionUtils.mixHash(entryKey.hashCode());
                                while (true) {
                                    probe &= mask;
                                    int existingIndex = shortTable[probe] & 0xffff;
                                    if (existingIndex == 65535) {
                                        shortTable[probe] = (short) keyIndex;
                                        entryIndex++;
                                        break;
                                    }
                                    if (alternating[existingIndex].equals(entryKey)) {
                                        throw r0_2.d(entryKey, entryValue, alternating, existingIndex);
                                    }
                                    probe++;
                                }
                            }
                        } else {
                            int[] intTable = new int[tableSize];
                            hashTable = intTable;
                            Arrays.fill(intTable, -1);
                            while (entryIndex < mapSize) {
                                int keyIndex = entryIndex * 2;
                                Object entryKey = alternating[keyIndex];
                                Object entryValue = alternating[keyIndex ^ 1];
                                CollectionUtils.checkEntry(entryKey, entryValue);
                                int probe = CollectionUtils.mixHash(entryKey.hashCode());
                                while (true) {
                                    probe &= mask;
                                    int existingIndex = intTable[probe];
                                    if (existingIndex == -1) {
                                        intTable[probe] = keyIndex;
                                        entryIndex++;
                                        break;
                                    }
                                    if (alternating[existingIndex].equals(entryKey)) {
                                        throw r0_2.d(entryKey, entryValue, alternating, existingIndex);
                                    }
                                    probe++;
                                }
                            }
                        }
                    }
                    map = new r0_2(mapSize, hashTable, alternating);
                }
            }
            // totalSize counts kept values across all keys after deduplication, not the number of
            // keys.
            return new zzfb<>(map, totalSize);
        }
        return n0_2.b;
    }

    @Override
    public Object create(RowLabels rowLabels) {
        // Reads TypedHolder.instance, then checks it again under the TypedHolder class lock before
        // creating it, so concurrent first calls assign one registry that SelectionStates created
        // here share.
        Set rows = rowLabels.getRows();
        TypedHolder registry = TypedHolder.instance;
        if (registry == null) {
            synchronized (TypedHolder.class) {
                registry = TypedHolder.instance;
                if (registry == null) {
                    registry = new TypedHolder(0);
                    TypedHolder.instance = registry;
                }
            }
        }
        return new SelectionState(rows, registry);
    }

    @Override
    public Task d(Object object) {
        // The cast throws ClassCastException for anything other than an ExportListener or null,
        // and the listener is not used further.
        ExportListener exportListener = (ExportListener) object;
        return Tasks.c(null);
    }

    @Override
    public String resolve(String first, String second) {
        return null;
    }
}
