package io.oblatec.internal.usecase

import io.oblatec.internal.result.Result
import kotlinx.coroutines.CoroutineDispatcher

/**
 * A use case without input. invoke() passes Unit, and subclasses implement run because execute is
 * final.
 */
abstract class NoParamUseCase<V, E : Throwable> internal constructor(dispatcher: CoroutineDispatcher) :
    ResultParamUseCase<V, E, Unit>(dispatcher) {

    suspend operator fun invoke(): Result<V, E> = invoke(Unit)

    abstract suspend fun run(): Result<V, E>

    final override suspend fun execute(params: Unit): Result<V, E> = run()
}
