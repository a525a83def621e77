package strings;

public abstract class StringUtils extends AbstractHelper {

    // Bit 2 of the mask means the start index was left out, so the search begins at 0.
    public static int indexOfChar(String s, char searchChar, int start, int mask) {
        // Gives -1 when the char is absent. A negative start counts as 0.
        return s.indexOf(searchChar, (mask & 2) != 0 ? 0 : start);
    }
}
