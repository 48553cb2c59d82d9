/*
 * Sends a tracking request to a caller-supplied URL and returns the response body as a Result. Any
 * exception from the call is caught as Err and then passed through transformNetworkErrors and
 * mapResult under the service name TrackExternalEvent, so failures come back as a ServiceError.
 */
package io.oblatec.internal.tracking

import io.oblatec.internal.error2.ServiceError
import io.oblatec.internal.network.SdkApi
import io.oblatec.internal.network.ServiceResponseMapper
import io.oblatec.internal.result.Err
import io.oblatec.internal.result.Ok
import io.oblatec.internal.result.Result
import io.oblatec.internal.timer.transformNetworkErrors
import okhttp3.ResponseBody

internal class TrackExternalEventUseCase(
  private val sdkApi: SdkApi,
) : ServiceResponseMapper<ResponseBody, TrackExternalEventUseCase.Params>() {

  override suspend fun execute(params: Params): Result<ResponseBody, ServiceError> {
    val response = try {
      Ok(value = sdkApi.trackExternalEvent(url = params.url))
    } catch (error: Exception) {
      Err(error = error)
    }

    return mapResult(serviceName = "TrackExternalEvent", result = transformNetworkErrors(result = response))
  }

  /**
   * url is passed to trackExternalEvent as given.
   */
  data class Params(val url: String)
}
