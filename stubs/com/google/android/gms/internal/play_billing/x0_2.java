// Stand-in for Play Billing's copy of protobuf's Utf8 tail check: the state of the incomplete
// sequence that starts with bytes[index - 1] and runs to limit; 0 only for a complete one, -1 for
// malformed bytes.
package com.google.android.gms.internal.play_billing;

public final class x0_2 {
    private x0_2() {
    }

    public static int a(byte[] bytes, int index, int limit) {
        int byte1 = bytes[index - 1];
        switch (limit - index) {
            case 0:
                return byte1 > (byte) 0xF4 ? -1 : byte1;
            case 1: {
                int byte2 = bytes[index];
                return (byte1 > (byte) 0xF4 || byte2 > (byte) 0xBF) ? -1 : byte1 ^ (byte2 << 8);
            }
            case 2: {
                int byte2 = bytes[index];
                int byte3 = bytes[index + 1];
                return (byte1 > (byte) 0xF4 || byte2 > (byte) 0xBF || byte3 > (byte) 0xBF)
                        ? -1 : byte1 ^ (byte2 << 8) ^ (byte3 << 16);
            }
            default:
                throw new AssertionError();
        }
    }
}
