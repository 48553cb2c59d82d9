/*
 * Sends an internal SDK event with its parameters to the given URL and returns the response body
 * as a Result. The call takes its retry count from each event's own Params rather than a shared
 * setting. Exceptions from the call are wrapped as Err, then transformNetworkErrors and mapResult,
 * under the service name TrackInternalEvent, turn them into a ServiceError.
 */
package io.oblatec.internal.tracking

import io.oblatec.internal.error2.ServiceError
import io.oblatec.internal.events.EventParameters
import io.oblatec.internal.network.SdkApi
import io.oblatec.internal.network.ServiceResponseMapper
import io.oblatec.internal.result.Err
import io.oblatec.internal.result.Ok
import io.oblatec.internal.result.Result
import io.oblatec.internal.timer.transformNetworkErrors
import okhttp3.ResponseBody

internal class TrackInternalEventUseCase(
  private val sdkApi: SdkApi,
) : ServiceResponseMapper<ResponseBody, TrackInternalEventUseCase.Params>() {

  override suspend fun execute(params: Params): Result<ResponseBody, ServiceError> {
    val response = try {
      Ok(
        value = sdkApi.trackInternalEvent(
          url = params.url,
          parameters = params.parameters,
          retryAmounts = params.eventRetryCount
        )
      )
    } catch (error: Exception) {
      Err(error = error)
    }

    return mapResult(serviceName = "TrackInternalEvent", result = transformNetworkErrors(result = response))
  }

  /**
   * eventRetryCount is forwarded as the API's retryAmounts argument, and parameters are sent with
   * the request as given.
   */
  data class Params(
    val url: String,
    val parameters: EventParameters,
    val eventRetryCount: Int
  )
}
