// Stand-in for Firebase encoders' ObjectEncoder.
package p2;

import java.io.IOException;

public interface a_2 {
    void a(Object value, s2.f_2 context) throws IOException;
}
