/*
 * Runnable counterpart whose run may throw any checked exception.
 */
package functions;

public interface ThrowingRunnable {
    void run() throws Exception;
}
