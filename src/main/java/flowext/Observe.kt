package flowext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The values a collector observes: each change once, a repeat of the last value is dropped.
 */
fun <T> Flow<T>.observe(): Flow<T> = distinctUntilChanged()
