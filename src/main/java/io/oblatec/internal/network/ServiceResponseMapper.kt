/*
 * Turns the outcome of an API call into a ServiceResult, logging each case through Timber, for use
 * cases run on Dispatchers.IO.
 */
package io.oblatec.internal.network

import io.oblatec.internal.error2.ServiceError
import io.oblatec.internal.http.ApiResponse
import io.oblatec.internal.logging.Timber
import io.oblatec.internal.result.Err
import io.oblatec.internal.result.Ok
import io.oblatec.internal.result.Result
import io.oblatec.internal.usecase.ResultParamUseCase
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers

/**
 * Ok holds the decoded body; Err holds a ServiceError.
 */
internal typealias ServiceResult<R> = Result<R, ServiceError>

internal abstract class ServiceResponseMapper<T, R> : ResultParamUseCase<T, ServiceError, R>(Dispatchers.IO) {

    fun mapResult(
        serviceName: String,
        result: Result<ApiResponse<T>, Throwable>,
    ): ServiceResult<T> = when (result) {
        is Ok -> {
            // Only exactly 200 counts as success; a 204, for instance, becomes ServerError(204,
            // errorBody).
            if (result.value.code() == HttpURLConnection.HTTP_OK) {
                result.value.body()?.let {
                    Timber.d("Successfully fetched $serviceName: $it")
                    Ok(it)
                } ?: run {
                    Timber.w("$serviceName is null")
                    Err(ServiceError.ServerError(HttpURLConnection.HTTP_INTERNAL_ERROR, null))
                }
            } else {
                Timber.w("Code ${result.value.code()} while fetching $serviceName")
                Err(ServiceError.ServerError(result.value.code(), result.value.errorBody()))
            }
        }
        is Err -> {
            Timber.d("Error while fetching $serviceName")
            Err(ServiceError.NetworkError(result.error))
        }
    }
}
