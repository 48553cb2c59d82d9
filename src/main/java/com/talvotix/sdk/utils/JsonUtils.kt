/*
 * Builds one Gson lazily and shares it across the SDK. It is set up so that abstract model types
 * deserialize polymorphically: each RuntimeTypeAdapterFactory reads a tag field from the JSON
 * object and picks the registered subclass. The fromJson overloads catch any parse exception, log
 * the input and return null. toJson and direct use of gson let exceptions propagate. createFromMap
 * turns an untyped map into a model by serializing it to JSON and parsing it back with the same
 * adapters.
 */
package com.talvotix.sdk.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.ILtoCampaign
import com.talvotix.sdk.model.LtoBonusCampaign
import com.talvotix.sdk.model.LtoInAppCampaign
import com.talvotix.sdk.model.LtoMixedCampaign
import com.talvotix.sdk.model.LtoPromoCampaign
import com.talvotix.sdk.model.LtoRewardedVideoCampaign
import com.talvotix.sdk.model.LtoSubscriptionCampaign
import com.talvotix.sdk.model.PromoApp
import com.talvotix.sdk.model.PromoDestination
import com.talvotix.sdk.model.PromoLink
import com.talvotix.sdk.model.internal.BundleCreative
import com.talvotix.sdk.model.internal.Creative
import com.talvotix.sdk.model.internal.CustomCreative
import com.talvotix.sdk.model.internal.ImageCreative
import com.talvotix.sdk.model.internal.NoUiCreative
import com.talvotix.sdk.model.internal.NotificationAlertCreative
import com.talvotix.sdk.model.internal.PlayableCreative
import com.talvotix.sdk.model.internal.SystemAlertCreative
import java.lang.reflect.Type

/**
 * Util class for json
 */
object JsonUtils {

    val instance: JsonUtils get() = this

    /**
     * Example: mapOf("type" to "link") with PromoDestination goes through the tag adapter and
     * comes back as a PromoLink. A map that cannot be parsed as clazz gives null.
     */
    fun <T> createFromMap(map: Map<String, Any?>, clazz: Class<T>): T? {
        val jsonString: String = gson.toJson(map)
        return fromJson<T>(jsonString, clazz)
    }

    private val gsonLazy = lazy {
        // The tag values come from CampaignType.rawValue. A campaign whose campaignType matches
        // none of the registered values throws during parsing, so fromJson returns null for it.
        val campaignTypeFactory = RuntimeTypeAdapterFactory
            .of(ILtoCampaign::class.java, "campaignType")
            .registerSubtype(LtoInAppCampaign::class.java, CampaignType.LTO_INAPP.rawValue)
            .registerSubtype(LtoSubscriptionCampaign::class.java, CampaignType.LTO_SUBSCRIPTION.rawValue)
            .registerSubtype(LtoPromoCampaign::class.java, CampaignType.LTO_CROSS_PROMO.rawValue)
            .registerSubtype(LtoRewardedVideoCampaign::class.java, CampaignType.LTO_REWARDED_VIDEO.rawValue)
            .registerSubtype(LtoBonusCampaign::class.java, CampaignType.LTO_BONUS.rawValue)
            .registerSubtype(LtoMixedCampaign::class.java, CampaignType.LTO_MIXED.rawValue)

        // Creative and PromoDestination both use the key "type" but have separate factories. The
        // declared target type decides which set of subclasses the key selects.
        val creativeTypeFactory = RuntimeTypeAdapterFactory
            .of(Creative::class.java, "type")
            .registerSubtype(CustomCreative::class.java, "custom")
            .registerSubtype(ImageCreative::class.java, "image")
            .registerSubtype(SystemAlertCreative::class.java, "alert")
            .registerSubtype(PlayableCreative::class.java, "playable")
            .registerSubtype(NotificationAlertCreative::class.java, "notificationAlert")
            .registerSubtype(BundleCreative::class.java, "bundle")
            .registerSubtype(NoUiCreative::class.java, "noUi")

        val promoDestinationTypeFactory = RuntimeTypeAdapterFactory
            .of(PromoDestination::class.java, "type")
            .registerSubtype(PromoApp::class.java, "app")
            .registerSubtype(PromoLink::class.java, "link")

        GsonBuilder()
            .disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .registerTypeAdapterFactory(campaignTypeFactory)
            .registerTypeAdapterFactory(creativeTypeFactory)
            .registerTypeAdapterFactory(promoDestinationTypeFactory)
            .create()
    }

    val gson: Gson
        get() = gsonLazy.value

    fun <T> toJson(o: T): String {
        return gson.toJson(o)
    }

    fun <T> fromJson(jsonString: String, clazz: Class<T>): T? {
        return try {
            gson.fromJson(jsonString, clazz)
        } catch (e: Exception) {
            Logger2.logError("Can't parse json string: $jsonString", e)
            null
        }
    }

    /**
     * The Type overload handles generic targets, such as a list of a model, which a Class cannot
     * describe. The result is cast to T without a check.
     */
    fun <T> fromJson(jsonString: String, type: Type): T? {
        return try {
            gson.fromJson(jsonString, type)
        } catch (e: Exception) {
            Logger2.logError("Can't parse json string: $jsonString", e)
            null
        }
    }
}
