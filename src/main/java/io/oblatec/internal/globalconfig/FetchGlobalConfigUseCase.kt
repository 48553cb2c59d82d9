/*
 * Fetches the global configuration for this app key and bundle id through the SDK API, sending the
 * shared attribute map, the current device volume string and the caller's retry count. The raw
 * call is wrapped as Ok or Err, passed through transformNetworkErrors, then handed to the
 * inherited mapResult under the service name GlobalConfig, which produces the final GlobalConfig
 * or ServiceError result.
 */
package io.oblatec.internal.globalconfig

import android.media.AudioManager
import io.oblatec.internal.config.AttributeMapProvider
import io.oblatec.internal.error2.ServiceError
import io.oblatec.internal.model.GlobalConfig
import io.oblatec.internal.network.NetworkManager
import io.oblatec.internal.network.ServiceResponseMapper
import io.oblatec.internal.result.Err
import io.oblatec.internal.result.Ok
import io.oblatec.internal.result.Result
import io.oblatec.internal.timer.getDeviceVolumeStr
import io.oblatec.internal.timer.transformNetworkErrors
import kotlin.coroutines.cancellation.CancellationException

internal class FetchGlobalConfigUseCase(
  private val networkManager: NetworkManager,
  private val audioManager: AudioManager,
  private val appKey: String,
  private val bundleId: String
) : ServiceResponseMapper<GlobalConfig, FetchGlobalConfigUseCase.Params>() {

  override suspend fun execute(params: Params): Result<GlobalConfig, ServiceError> {
    // Exceptions from the request, other than cancellation, become an Err rather than escaping, so
    // the result always goes through transformNetworkErrors and then mapResult.
    val response = try {
      with(networkManager.oblatecSDKApi) {
        // Arguments not passed here keep the API's defaults
        Ok(
          value = getGlobalConfig(
            appKey = appKey,
            bundleId = bundleId,
            attributeMap = AttributeMapProvider.attributeMap,
            deviceVolume = audioManager.getDeviceVolumeStr(),
            retryAmount = params.retryAmount
          )
        )
      }
    } catch (error: CancellationException) {
      // Cancellation is rethrown so the coroutine stops, instead of being reported as a failed
      // config fetch by the general catch below.
      throw error
    } catch (error: Exception) {
      Err(error = error)
    }

    return mapResult(serviceName = "GlobalConfig", result = transformNetworkErrors(result = response))
  }

  /**
   * retryAmount is forwarded unchanged as the API call's retryAmount argument.
   */
  data class Params(
    val retryAmount: Int
  )
}
