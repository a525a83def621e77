package h0;

/**
 * Thrown when a position lies outside the range or area that a datum or grid can express.
 */
public class CoordinateException extends RuntimeException {
    public CoordinateException(String message) {
        super(message);
    }
}
