package io.oblatec.internal.displaybanner

import android.os.SystemClock
import io.oblatec.internal.result.Result
import io.oblatec.internal.error2.ServiceError
import io.oblatec.internal.mediation.AdapterInformation
import io.oblatec.internal.bidrequest.GenerateBidRequestUseCase
import io.oblatec.internal.bidrequest.MakeDisplayBannerBidRequestUseCase
import io.oblatec.internal.bannerlayout.BannerLayoutStrategy
import io.oblatec.internal.placement.HeaderParser
import io.oblatec.sdk.AdUnit
import io.oblatec.sdk.advertisement.data.AdInfo
import io.oblatec.sdk.connection.ConnectionType
import io.oblatec.sdk.domain.PlacementId
import io.oblatec.internal.config.PlacementConfigRegistry
import java.util.concurrent.atomic.AtomicReference

/**
 * Repository for storing ad information.
 *
 * This repository handles:
 * - Storing ad information with thread safety
 * - Validating cache freshness
 * - Providing access to cached ad information
 */
public interface AdInfoCacheProvider {
    /**
     * Data class for caching ad information.
     *
     * @property adInfo The ad information to cache.
     * @property timestamp Timestamp when the ad information was received (SystemClock.elapsedRealtime()).
     */
    public data class CachedAdInfo(
        val adInfo: AdInfo,
        val timestamp: Long = SystemClock.elapsedRealtime(),
    )

    /**
     * Currently stored ad information, or null if not available.
     *
     * @return Current [CachedAdInfo] or null.
     */
    public val adInfo: CachedAdInfo?

    /**
     * Loads the [adInfo] from the network using the specified params [placementID] and [customTag].
     *
     * @param placementID Oblatec's placement ID.
     * @param customTag Optional custom tag for targeting.
     * @return returns [Result.Ok] with [adInfo] or [Result.Err] with [ServiceError].
     */
    public suspend fun loadAdInfo(
        placementID: String,
        customTag: String?,
    ): Result<CachedAdInfo, ServiceError>

    /**
     * Check if cached ad information is still valid.
     *
     * An ad is considered valid while the elapsed real-time since it was received
     * is less than the TTL of the [BannerLayoutStrategy].
     *
     * @return `true` if the ad is still valid, `false` otherwise.
     */
    public fun isCacheValid(): Boolean

    /**
     * Checks if the cached [AdInfo] has a valid payload.
     *
     * @return `true` if the cached [AdInfo] has a valid payload, `false` otherwise.
     */
    public fun isPayloadValid(): Boolean

    /**
     * Removes the cached ad information.
     */
    public suspend fun removeAdInfo()

    /**
     * Sets the adapter information.
     * This information will be used in the bid requests to provide context about
     * the adapter and mediation setup.
     *
     * @param info The adapter information including mediation details and versions.
     */
    public fun setAdapterInformation(info: AdapterInformation)

    /**
     * Implementation of [AdInfoCacheProvider] that stores one ad at a time.
     *
     * @property generateBidRequestUseCase Use case for generating bid requests.
     * @property makeBidRequestUseCase Use case for sending bid requests.
     * @property placementConfigParser Parser for placement configuration.
     * @property displayBannerConfig Banner layout configuration strategy.
     */
    public class Base(
        private val generateBidRequestUseCase: GenerateBidRequestUseCase,
        private val makeBidRequestUseCase: MakeDisplayBannerBidRequestUseCase,
        private val placementConfigParser: HeaderParser,
        private val displayBannerConfig: BannerLayoutStrategy,
        private val displayMetricsProvider: DisplayMetricsProvider,
    ) : AdInfoCacheProvider {
        // region Fields
        private val adInfoRef = AtomicReference<CachedAdInfo?>(null)

        // Optional; until it is set, bid requests carry null mediation name, mediation version and
        // adapter version.
        private val adapterInfoRef = AtomicReference<AdapterInformation?>(null)

        override val adInfo: CachedAdInfo?
            get() = adInfoRef.get()

        // endregion

        // region Interface Implementation

        override fun isCacheValid(): Boolean {
            // An empty cache is never valid.
            val cached = adInfoRef.get() ?: return false
            // Uses the same clock as the CachedAdInfo timestamp default, which keeps counting
            // during deep sleep. Example: received at 10_000 ms, TTL 30_000 → valid while now <
            // 40_000.
            val elapsedRealTime =
                SystemClock.elapsedRealtime() - cached.timestamp

            return elapsedRealTime < displayBannerConfig.getTTL()
        }

        override fun isPayloadValid(): Boolean {
            // Same two checks that loadAdInfo applies before caching, so an ad cached here
            // normally passes.
            val cachedAdInfo = adInfoRef.get() ?: return false

            val adInfo = cachedAdInfo.adInfo

            return adInfo.trackingEventPayload.isNotEmpty() && adInfo.adm.isNotEmpty()
        }

        override suspend fun loadAdInfo(
            placementID: String,
            customTag: String?,
        ): Result<CachedAdInfo, ServiceError> {
            // Read once so a single request uses one consistent AdapterInformation, even if it is
            // replaced concurrently.
            val adapterInformation = adapterInfoRef.get()

            val metrics = displayMetricsProvider.getDisplayMetrics()

            // Only screen metrics, custom tag and mediation info are real here; received bytes,
            // battery, connection type and location are sent as fixed zero or DISCONNECTED values.
            return when (
                val generateBidResult =
                    generateBidRequestUseCase(
                        GenerateBidRequestUseCase.Params(
                            requestType = AdUnit.RequestType.STANDARD,
                            customTag = customTag,
                            placementId = PlacementId(placementID),
                            connectionReceivedBytes = 0L,
                            batteryLevel = 0,
                            connectionType = ConnectionType.DISCONNECTED,
                            latitude = 0.0,
                            longitude = 0.0,
                            screenX = metrics.widthPixels,
                            screenY = metrics.heightPixels,
                            screenDensity = metrics.density,
                            mediationName = adapterInformation?.mediationName,
                            mediationVersion = adapterInformation?.mediationVersion,
                            adapterVersion = adapterInformation?.adapterVersion,
                        ),
                    )
            ) {
                is Result.Ok -> {
                    // screenHeightDp is always sent as 0 from this path.
                    when (
                        val makeBidRequestResult =
                            makeBidRequestUseCase(
                                MakeDisplayBannerBidRequestUseCase.Params(
                                    bidRequest = generateBidResult.value,
                                    placementId = PlacementId(placementID),
                                    screenHeightDp = 0,
                                ),
                            )
                    ) {
                        is Result.Ok -> {
                            val vastResponse = makeBidRequestResult.value.vast

                            // Neither rejection touches adInfoRef, so any previously cached ad
                            // stays in place.
                            if (vastResponse.payload.isEmpty()) {
                                Result.Err(ServiceError.UnknownError())
                            } else if (vastResponse.adm.isEmpty()) {
                                // A non-empty payload with empty adm is reported as an HTTP 204
                                // style no-content error.
                                Result.Err(ServiceError.ServerError(204, null))
                            } else {
                                // The timestamp is taken here, after the network round trip, so
                                // the TTL counts from receipt.
                                val adInfo = CachedAdInfo(AdInfo(vastResponse))
                                // Cached before header parsing, so a failed config parse never
                                // loses the ad.
                                adInfoRef.set(adInfo)

                                // A header parse failure is ignored and the ad is still returned
                                // as Ok.
                                placementConfigParser.parse(makeBidRequestResult.value.headers).let {
                                    when (it) {
                                        is Result.Ok -> {
                                            PlacementConfigRegistry.addPlacementConfig(
                                                PlacementId(placementID),
                                                it.value,
                                            )
                                        }

                                        is Result.Err -> Unit
                                    }
                                }

                                Result.Ok(adInfo)
                            }
                        }

                        is Result.Err -> {
                            // Bid request errors pass through unchanged.
                            Result.Err(makeBidRequestResult.error)
                        }
                    }
                }

                is Result.Err -> {
                    // Any generation failure collapses to UnknownError; its own error detail is
                    // dropped.
                    Result.Err(ServiceError.UnknownError())
                }
            }
        }

        override suspend fun removeAdInfo() {
            // Afterwards isCacheValid and isPayloadValid return false until the next successful
            // load.
            adInfoRef.set(null)
        }

        override fun setAdapterInformation(info: AdapterInformation) {
            adapterInfoRef.set(info)
        }
        // endregion
    }
}
