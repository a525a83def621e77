// Stand-in for Firebase encoders' fallback encoder (used when a class has no registered encoder);
// the stand-in has none to fall back on.
package p2;

public final class d_2 implements a_2 {
    @Override
    public void a(Object value, s2.f_2 context) {
        throw new app.codec.EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
