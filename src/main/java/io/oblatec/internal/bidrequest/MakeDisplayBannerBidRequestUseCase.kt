/*
 * Requests a display banner bid through the network API and turns the outcome into a Result. A
 * thrown exception, after NetworkErrorTransformer, becomes a NetworkError. A 200 reply with a body
 * becomes Ok with its headers and body. Anything else becomes a ServerError.
 */
package io.oblatec.internal.bidrequest

import io.oblatec.internal.error2.ServiceError
import io.oblatec.internal.logging.Logger2
import io.oblatec.internal.network.NetworkManager
import io.oblatec.internal.network.ServiceResponseMapper
import io.oblatec.internal.result.Err
import io.oblatec.internal.result.Ok
import io.oblatec.internal.result.Result
import io.oblatec.internal.timer.NetworkErrorTransformer
import io.oblatec.sdk.advertisement.AdLoader
import io.oblatec.sdk.advertisement.data.BidRequestData
import io.oblatec.sdk.domain.PlacementId
import java.util.UUID

/**
 * Use-case responsible for making display banner bid requests.
 */
internal class MakeDisplayBannerBidRequestUseCase(
    private val networkManager: NetworkManager,
    private val appKey: String,
    private val bundleId: String
) : ServiceResponseMapper<MakeDisplayBannerBidRequestUseCase.Params, Result<AdLoader.c, ServiceError>>() {

    override suspend fun execute(params: Params): Result<AdLoader.c, ServiceError> {
        val licenseRequestResponseKs =
            try {
                // A new random UUID is made on every call, so two calls with identical Params
                // still send different UUIDs.
                Ok(
                    networkManager.oblatecSDKApi.getDisplayBidRequest(
                        params.bidRequestData,
                        UUID.randomUUID().toString(),
                        params.retryAmount,
                        "display_banner",
                        appKey,
                        bundleId,
                        placementId = params.placementId,
                        type = "display_banner"
                    )
                )
            } catch (e: Exception) {
                // Any Exception is wrapped here, so the rest of the method handles the failure as
                // a value instead of letting it propagate.
                Err(e)
            }

        val transformedLicenseRequestResponseKs =
            NetworkErrorTransformer.transformNetworkErrors(licenseRequestResponseKs)
        return when (transformedLicenseRequestResponseKs) {
            is Err -> {
                // Only a fixed message is logged; the underlying error travels in the returned
                // NetworkError.
                Logger2.d("Error while fetching DisplayBanner BidRequest")
                Err(ServiceError.NetworkError(transformedLicenseRequestResponseKs.error))
            }

            is Ok -> {
                // Only exactly 200 counts as success. Other 2xx codes, such as 204, fall to the
                // ServerError branch with their own code and error body.
                if (transformedLicenseRequestResponseKs.value.code() == 200) {
                    val body = transformedLicenseRequestResponseKs.value.body()
                    if (body != null) {
                        Ok(
                            AdLoader.c(
                                transformedLicenseRequestResponseKs.value.headers(),
                                body
                            )
                        )
                    } else {
                        // A 200 reply with no body is reported as code 500 with no error body, so
                        // by code alone it looks like a real 500.
                        Err(ServiceError.ServerError(500, null))
                    }
                } else {
                    Err(
                        ServiceError.ServerError(
                            transformedLicenseRequestResponseKs.value.code(),
                            transformedLicenseRequestResponseKs.value.errorBody()
                        )
                    )
                }
            }
        }
    }

    /**
     * retryAmount is only forwarded to the API call; this class never retries by itself.
     */
    data class Params(val bidRequestData: BidRequestData, val placementId: PlacementId, val retryAmount : Int)
}
