// Stand-in for Play services basement's Hex: b holds the lower-case hex digits.
package com.google.android.gms.common.util;

public final class Hex {
    public static final char[] b = "0123456789abcdef".toCharArray();

    private Hex() {
    }
}
