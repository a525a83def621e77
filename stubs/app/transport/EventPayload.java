// Stand-in for Google data transport's EncodedPayload: the encoding and the bytes.
package app.transport;

import app.encoding.PayloadBytes;

public final class EventPayload {
    public final PayloadBytes encoding;
    public final byte[] bytes;

    public EventPayload(PayloadBytes encoding, byte[] bytes) {
        if (encoding == null) {
            throw new NullPointerException("encoding is null");
        }
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
