/*
 * Declares a cancel action that may throw any checked exception.
 */
package functions;

public interface Cancellable {
    void cancel() throws Exception;
}
