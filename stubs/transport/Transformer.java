// Stand-in for Google data transport's Transformer (payload to bytes).
package transport;

public interface Transformer {
}
