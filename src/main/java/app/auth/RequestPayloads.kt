/*
 * Builds JSON-RPC request payloads, one function per remote method, each pairing a method name
 * with a typed params object and a request id that defaults to "1". The token builder copies user,
 * application, device and segmentation fields from a UserConfig and adds optional identifiers. The
 * context builder always asks for a fixed set of sections, filtered by disabled campaign types and
 * the media source. The other builders wrap store, purchase verification and progress save or
 * restore params; nothing here sends a request.
 */
package app.auth

import ads.campaign.UserConfig
import com.talvotix.sdk.model.config.MediaSource
import com.talvotix.sdk.network.model.ApplicationParams
import com.talvotix.sdk.network.model.ContextParams
import com.talvotix.sdk.network.model.DeviceParams
import com.talvotix.sdk.network.model.JSONRPCPayload
import com.talvotix.sdk.network.model.ReissueParams
import com.talvotix.sdk.network.model.RestoreStateParams
import com.talvotix.sdk.network.model.SaveStateParams
import com.talvotix.sdk.network.model.SegmentationParams
import com.talvotix.sdk.network.model.SocialAuthParams
import com.talvotix.sdk.network.model.StoreParams
import com.talvotix.sdk.network.model.TokenParams
import purchase.sync.PurchaseRecord

/**
 * Payload builders for JSON-RPC requests
 */

internal fun tokenRequestPayload(
    config: UserConfig,
    adsToken: String? = null,
    buyerToken: String? = null,
    appsetId: String? = null,
    socialAuth: Pair<String, String>? = null,
    id: String = "1"
): JSONRPCPayload {
    // isGeoIP is false only when turnOffGeoIP is exactly true; for false or null it stays null.
    // Parameter and field names differ: adsToken goes to adjustId, buyerToken to advertisingId and
    // appsetId to androidId.
    return JSONRPCPayload(
        id = id,
        method = "getToken",
        params = TokenParams(
            clientId = config.userId,
            application = ApplicationParams(
                name = config.application.name,
                version = config.application.version
            ),
            device = DeviceParams(
                name = config.device.name,
                version = config.device.version
            ),
            segmentation = SegmentationParams(
                lang = config.language,
                country = config.country,
                launchDate = config.application.firstLaunchDate,
                launchAt = config.application.firstLaunchInSeconds,
                newUser = config.isNewUser,
                orientation = config.application.supportedOrientation.value,
            ),
            isGeoIP = if (config.turnOffGeoIP == true) false else null,
            adjustId = adsToken,
            advertisingId = buyerToken,
            androidId = appsetId,
            externalAuthToken = socialAuth?.let {
                // The pair's first and second become the two SocialAuthParams fields; a null
                // socialAuth leaves externalAuthToken null.
                SocialAuthParams(socialAuth.first, socialAuth.second)
            },
            sdkVersion = "4.1.8"
        )
    )
}

internal fun tokenReissueRequestPayload(
    id: String = "1"
): JSONRPCPayload {
    // Only the SDK version string is sent, the same literal as in getToken, so both must change
    // together.
    return JSONRPCPayload(
        id = id,
        method = "reissueToken",
        params = ReissueParams("4.1.8"),
    )
}

internal fun contextRequestPayload(
    id: String = "1",
    disabledCampaignTypes: Set<String>,
    source: MediaSource
): JSONRPCPayload {
    // The section names are fixed, and the later arguments are positional, so their order must
    // match the ContextParams constructor.
    return JSONRPCPayload(
        id = id,
        method = "getContext",
        params = ContextParams(
            setOf(
                "limits",
                "product_ids",
                "campaigns",
                "content",
                "app_features"
            ),
            disabledCampaignTypes,
            source.network,
            source.campaign,
            source.adGroup
        )
    )
}

/**
 * model and objects are passed unchanged; objects is untyped, so its serialised shape depends on
 * the caller.
 */
internal fun storeRequestPayload(
    model: String,
    objects: List<Any>,
    id: String = "1"
): JSONRPCPayload {
    return JSONRPCPayload(
        id = id,
        method = "store",
        params = StoreParams(model, objects)
    )
}

internal fun purchaseRequestPayload(
    purchase: PurchaseRecord,
    id: String = "1"
): JSONRPCPayload {
    // The PurchaseRecord itself serves as params, with no wrapper type.
    return JSONRPCPayload(
        id = id,
        method = "verify_purchase",
        params = purchase,
    )
}

internal fun saveStatePayload(
    id: String = "1",
    state: String,
    progress: Int?,
): JSONRPCPayload {
    // The fields look swapped: state goes into progress and the progress argument into weight.
    return JSONRPCPayload(
        id = id,
        method = "saveProgress",
        params = SaveStateParams(
            progress = state,
            weight = progress,
        )
    )
}

internal fun restoreStatePayload(
    id: String = "1",
    progress: Int?,
): JSONRPCPayload {
    // Only weight is sent; a null progress yields a null weight.
    return JSONRPCPayload(
        id = id,
        method = "getProgress",
        params = RestoreStateParams(
            weight = progress
        )
    )
}
