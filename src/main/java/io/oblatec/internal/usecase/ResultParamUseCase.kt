package io.oblatec.internal.usecase

import io.oblatec.internal.result.Err
import io.oblatec.internal.result.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Runs execute on the given dispatcher and returns its Result unchanged. An Err is passed back,
 * not thrown.
 */
abstract class ResultParamUseCase<V, E : Throwable, P> internal constructor(private val dispatcher: CoroutineDispatcher) {

    suspend operator fun invoke(params: P): Result<V, E> =
        withContext(dispatcher) {
            val result = execute(params)
            if (result is Err) {
                // The error is read but not handled here
                val error: Throwable = result.error
            }
            result
        }

    /**
     * Perform work with given [params].
     */
    abstract suspend fun execute(params: P): Result<V, E>
}
