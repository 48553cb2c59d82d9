/*
 * Consumer of a primitive long, so no boxing, that may throw.
 */
package functions;

public interface ThrowingLongConsumer {
    void accept(long value) throws Exception;
}
