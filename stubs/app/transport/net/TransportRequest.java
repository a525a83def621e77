// Stand-in for Google data transport's backend request: where to send, the API key and the payload.
package app.transport.net;

import java.net.URL;

public final class TransportRequest {
    public final URL url;
    public final String apiKey;
    public final Object payload;

    public TransportRequest(URL url, String apiKey, Object payload) {
        this.url = url;
        this.apiKey = apiKey;
        this.payload = payload;
    }
}
