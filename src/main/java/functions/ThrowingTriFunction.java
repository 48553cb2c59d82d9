/*
 * Function of three arguments whose apply may throw checked exceptions.
 */
package functions;

public interface ThrowingTriFunction<T1, T2, T3, R> {
    R apply(T1 t1, T2 t2, T3 t3) throws Exception;
}
