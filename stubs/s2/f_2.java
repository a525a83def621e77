// Stand-in for Firebase encoders' encoding context: the output stream, the object and value
// encoders by class, and the fallback encoder.
package s2;

import java.io.OutputStream;
import java.util.Map;

public final class f_2 {
    public final OutputStream a;
    public final Map b;
    public final Map c;
    public final p2.d_2 d;

    public f_2(OutputStream output, Map objectEncoders, Map valueEncoders, p2.d_2 fallbackEncoder) {
        this.a = output;
        this.b = objectEncoders;
        this.c = valueEncoders;
        this.d = fallbackEncoder;
    }
}
