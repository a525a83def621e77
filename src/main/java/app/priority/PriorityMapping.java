/*
 * Maps three Priority constants to the ints 0, 1 and 2 and back. The static block fills the
 * HashMap first and then mirrors each pair into the SparseArray, so both directions agree.
 */
package app.priority;

import android.util.SparseArray;

import java.util.HashMap;

import app.transport.Priority;

/**
 * This class contains the mapping between Priority and integer values.
 */
public abstract class PriorityMapping {
    public static final SparseArray priorityByValue = new SparseArray();
    public static final HashMap valueByPriority = new HashMap();
    static {
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);
        // HashMap iteration order is unspecified, and SparseArray.append still keeps keys sorted
        // when they arrive out of order.
        for (Object priority : valueByPriority.keySet()) {
            priorityByValue.append((Integer) valueByPriority.get(priority), (Priority) priority);
        }
    }

    public static int toValue(Priority priority) {
        Integer num = (Integer) valueByPriority.get(priority);
        // A priority with no entry, null included, makes toValue throw IllegalStateException.
        if (num != null) {
            return num;
        } else {
            StringBuilder stringBuilder = new StringBuilder("PriorityMapping is missing known Priority value ");
            stringBuilder.append(priority);
            throw new IllegalStateException(stringBuilder.toString());
        }
    }

    public static Priority fromValue(int value) {
        // Any value other than 0, 1 or 2, such as 5, is rejected with IllegalArgumentException.
        Priority priority = (Priority) priorityByValue.get(value);
        if (priority != null) {
            return priority;
        }
        StringBuilder stringBuilder = new StringBuilder("Unknown Priority for value ");
        stringBuilder.append(value);
        throw new IllegalArgumentException(stringBuilder.toString());
    }
}
