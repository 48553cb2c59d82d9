/*
 * Suspending contract that turns a value into a string-keyed map.
 */
package cache.params

public interface SuspendCacheParamsProvider<T> {
    public suspend fun getCacheParams(value: T): Map<String, Any>
}
