/*
 * Two-argument predicate whose test may throw any checked exception.
 */
package functions;

public interface ThrowingBiPredicate<T1, T2> {
    boolean test(T1 t1, T2 t2) throws Exception;
}
