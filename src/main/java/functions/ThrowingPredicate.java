/*
 * Single-argument predicate whose test may throw any checked exception.
 */
package functions;

public interface ThrowingPredicate<T> {
    boolean test(T t) throws Exception;
}
