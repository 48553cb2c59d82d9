/*
 * Sends one session event to the tracking API and returns a Result that carries either the
 * response body or a ServiceError. The call's outcome is wrapped as Ok or Err, passed through
 * transformNetworkErrors, then mapped under a fixed call name.
 */
package io.oblatec.internal.tracking

import io.oblatec.internal.error2.ServiceError
import io.oblatec.internal.event.SessionEvent
import io.oblatec.internal.network.SdkApi
import io.oblatec.internal.network.ServiceResponseMapper
import io.oblatec.internal.result.Err
import io.oblatec.internal.result.Ok
import io.oblatec.internal.result.Result
import io.oblatec.internal.timer.transformNetworkErrors
import okhttp3.ResponseBody

internal class TrackSessionEventUseCase(
    private val sdkApi: SdkApi
) : ServiceResponseMapper<ResponseBody, TrackSessionEventUseCase.Params>() {
    override suspend fun execute(params: Params): Result<ResponseBody, ServiceError> {
        // Exceptions thrown by the API call become an Err here instead of propagating out of
        // execute.
        val apiCall = try {
            Ok(
                sdkApi.trackSessionEvent(
                    params.url,
                    params.sessionEvent,
                    params.eventRetryCount
                )
            )
        } catch (e: Exception) {
            Err(e)
        }
        return mapResult(CALL_NAME, apiCall.transformNetworkErrors())
    }

    companion object {
        /**
         * Label given to mapResult along with the call's result.
         */
        private const val CALL_NAME = "TrackSessionEvent"
    }

    /**
     * url is nullable and is handed to trackSessionEvent as is.
     */
    data class Params(
        val url: String?,
        val sessionEvent: SessionEvent,
        val eventRetryCount: Int
    )
}
