// Stand-in for Google data transport's HTTP backend settings: the read timeout (ms) and the request encoder.
package app.transport.net;

import java.io.IOException;
import java.io.Writer;

public final class TransportBackend {
    public final int readTimeout;
    public final Encoder encoder;

    public TransportBackend(int readTimeout, Encoder encoder) {
        this.readTimeout = readTimeout;
        this.encoder = encoder;
    }

    public interface Encoder {
        void encode(Object value, Writer writer) throws IOException;
    }
}
