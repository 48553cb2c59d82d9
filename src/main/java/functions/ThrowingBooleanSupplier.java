/*
 * Boolean supplier whose getAsBoolean may throw a checked exception.
 */
package functions;

public interface ThrowingBooleanSupplier {
    boolean getAsBoolean() throws Exception;
}
