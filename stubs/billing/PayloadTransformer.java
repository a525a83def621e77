// Stand-in for Google data transport's payload transformer used by the billing library's usage log.
package billing;

import transport.Transformer;

public final class PayloadTransformer implements Transformer {
    public static final PayloadTransformer INSTANCE = new PayloadTransformer();

    private PayloadTransformer() {
    }
}
