/*
 * Holds general settings in one preferences file, one property per key: each getter reads with a
 * default and each setter writes at once, through either edit or putStringPref. Sets of product
 * ids grow by copying the stored set, adding to the copy and writing it back, while purchase dates
 * live as a JSON map in a single string. Session counts, GDPR consent and environment add some
 * behavior: a per-version key, a pushed status stream, and an enum stored by name.
 */
package com.talvotix.sdk.core.storage

import android.content.Context
import androidx.core.content.edit
import app.campaign.getVersionName
import com.google.gson.reflect.TypeToken
import com.talvotix.sdk.model.config.InAppStatus
import com.talvotix.sdk.utils.JsonUtils
import com.talvotix.sdk.utils.Logger2
import com.talvotix.sdk.utils.ValueSubject
import app.auth.Environment
import preferences.putStringPref

class GeneralStorage(context: Context) : PrefsStorage(context, "general.prefs") {
    /**
     * Receives each value written through isGdprGranted; nothing here seeds it from the stored
     * flag.
     */
    val gdprStatus = ValueSubject<Boolean>()

    /**
     * An absent token reads as an empty string, not null.
     */
    var authToken
        get() = prefs.getString("auth_token", "")!!
        set(value) = prefs.putStringPref("auth_token", value)

    fun removeAuthToken() {
        prefs.edit { remove("auth_token") }
    }

    var languageConfig
        get() = prefs.getString("language_config", "")!!
        set(value) = prefs.putStringPref("language_config", value)

    var firstInstalledVersion
        get() = prefs.getString("first_version", "")!!
        set(value) = prefs.putStringPref("first_version", value)

    /**
     * Compares the stored first version with the current version, using the current one when
     * nothing is stored. With nothing stored the result is true, and a stored "1.0" against a
     * current "1.2" gives false.
     */
    val isNewUser
        get() =
            firstInstalledVersion.ifEmpty { getVersionName(context) } == getVersionName(
                context
            )

    /**
     * Defaults to true, so counters are updated until something turns this off.
     */
    var shouldUpdateEventCounters
        get() = prefs.getBoolean("update_event_counters", true)
        set(value) = prefs.edit { putBoolean("update_event_counters", value) }

    var purchasedInAppProducts: Set<String>
        get() = prefs.getStringSet("purch_products", emptySet())!!
        set(value) = prefs.edit { putStringSet("purch_products", value) }

    /**
     * Purchased products as `Map<productId, timestamp>`, stored as a JSON string
     * */
    val productsByDate: Map<String, Long>
        get() {
            val json = prefs.getString("purch_products_with_date", "") ?: ""
            // Any parse failure is logged and yields an empty map, as does a null parse result.
            return try {
                // The TypeToken keeps the generic Map<String, Long> type for the parser.
                val type = object : TypeToken<Map<String, Long>>() {}.type
                JsonUtils.fromJson<Map<String, Long>>(json, type) ?: emptyMap()
            } catch (e: Exception) {
                Logger2.logError(
                    "Can't parse json string: $json",
                    e
                )
                emptyMap()
            }
        }

    fun setProductReceiptDate(productId: String, timestamp: Long) {
        // Copies the parsed map into a HashMap and sets the timestamp for this id, replacing any
        // earlier one. The whole map is then written back as JSON.
        val products = HashMap(productsByDate).apply { put(productId, timestamp) }
        prefs.edit { putString("purch_products_with_date", JsonUtils.toJson(products)) }
    }

    fun addPurchasedInAppProduct(productId: String) {
        // Builds a new set with the id added and assigns it, so the setter stores the whole set;
        // an id already present leaves it unchanged.
        purchasedInAppProducts = purchasedInAppProducts.toMutableSet().apply { add(productId) }
    }

    /**
     * Defaults to the NEVER_PURCHASED string value when no status is stored.
     */
    var inAppStatus
        get() =
            prefs.getString("in_app_status", InAppStatus.NEVER_PURCHASED.stringValue)!!
        set(value) = prefs.putStringPref("in_app_status", value)

    var purchasedSubsProducts: Set<String>
        get() = prefs.getStringSet("purch_subs_products", emptySet())!!
        set(value) = prefs.edit { putStringSet("purch_subs_products", value) }

    fun addPurchasedSubsProduct(productId: String) {
        // Same copy, add and write-back pattern as addPurchasedInAppProduct.
        purchasedSubsProducts = purchasedSubsProducts.toMutableSet().apply { add(productId) }
    }

    var usedFreeProducts: Set<String>
        get() = prefs.getStringSet("free_products", emptySet())!!
        set(value) = prefs.edit { putStringSet("free_products", value) }

    fun addUsedFreeProduct(productId: String) {
        // Same copy, add and write-back pattern as addPurchasedInAppProduct.
        usedFreeProducts = usedFreeProducts.toMutableSet().apply { add(productId) }
    }

    /**
     * Unlike the properties with an empty-string default, this getter and the others with a null
     * default return null when unset.
     */
    var adjustId
        get() = prefs.getString("adjust_id", null)
        set(value) = prefs.putStringPref("adjust_id", value)

    @Deprecated("Use 'sourceCampaign' from local storage instead")
    var sourceCampaign
        get() = prefs.getString("source_campaign_name", null)
        set(value) = prefs.putStringPref("source_campaign_name", value)

    @Deprecated("Use 'sourceAdGroup' from local storage instead")
    var sourceAdGroup
        get() = prefs.getString("source_ad_group", null)
        set(value) = prefs.putStringPref("source_ad_group", value)

    @Deprecated("Use 'sourceNetwork' from local storage instead")
    var sourceNetwork
        get() = prefs.getString("source_network_name", null)
        set(value) = prefs.putStringPref("source_network_name", value)

    @Deprecated("Use 'referrerId' from local storage instead")
    var referrerId
        get() = prefs.getString("referrer", null)
        set(value) = prefs.putStringPref("referrer", value)

    var firebaseInstanceId
        get() = prefs.getString("app_instance_id", null)
        set(value) = prefs.putStringPref("app_instance_id", value)

    var advertisingId
        get() = prefs.getString("ads_id", null)
        set(value) = prefs.putStringPref("ads_id", value)

    @Deprecated("Use 'subscriptionState' from local storage instead")
    var subscriptionState
        get() = prefs.getString("subscription_state", null)
        set(value) = prefs.putStringPref("subscription_state", value)

    @Deprecated("Use 'authorizationStatus' from local storage instead")
    var authorizationStatus
        get() = prefs.getString("authorization_status", null)
        set(value) = prefs.putStringPref("authorization_status", value)

    @Deprecated("Use 'clientId' from local storage instead")
    var clientId
        get() = prefs.getString("client_id", "")!!
        set(value) = prefs.putStringPref("client_id", value)

    /**
     * The key includes the current version name, so each app version keeps its own count starting
     * at 0.
     */
    var sessionsPerVersion
        get() = prefs.getInt("session_counter_${getVersionName(context)}", 0)
        set(value) =
            prefs.edit { putInt("session_counter_${getVersionName(context)}", value) }

    /**
     * 0 means no first launch has been recorded.
     */
    var firstLaunchDate
        get() = prefs.getLong("first_launch", 0L)
        set(value) = prefs.edit { putLong("first_launch", value) }

    /**
     * Counts across all versions, unlike sessionsPerVersion.
     */
    var globalSessionCounter
        get() = prefs.getInt("session_counter", 0)
        set(value) = prefs.edit { putInt("session_counter", value) }

    var turnOffGeoIP
        get() = prefs.getBoolean("geo_ip", false)
        set(value) = prefs.edit { putBoolean("geo_ip", value) }

    var isGdprGranted
        get() = prefs.getBoolean("gdpr_granted", false)
        set(value) {
            // The new value is pushed to gdprStatus inside the edit block, so it goes out before
            // the edit is applied to the stored prefs.
            prefs.edit {
                putBoolean("gdpr_granted", value)
                gdprStatus.setValue(value)
            }
        }

    /**
     * Written as the enum name and read back through Environment.fromValue, with "PROD" used when
     * nothing is stored.
     */
    var environment: Environment
        get() = Environment.fromValue(prefs.getString("environment", "PROD")!!)
        set(value) = prefs.edit { putString("environment", value.name) }

    var hasMigratedEventsStorage
        get() = prefs.getBoolean("is_events_storage_migrated", false)
        set(value) = prefs.edit { putBoolean("is_events_storage_migrated", value) }

    var usedDefaultFeatures: Set<String>
        get() = prefs.getStringSet("used_default_features", emptySet())!!
        set(value) = prefs.edit { putStringSet("used_default_features", value) }

    var usedDefaultCampaignTypes: Set<String>
        get() = prefs.getStringSet("used_default_campaigns", emptySet())!!
        set(value) = prefs.edit { putStringSet("used_default_campaigns", value) }

    /**
     * Null until an ETag has been stored.
     */
    var currencyRatesEtag
        get() = prefs.getString("remote_rates_etag", null)
        set(value) = prefs.putStringPref("remote_rates_etag", value)

    /**
     * 0 until the first daily reset is recorded.
     */
    var lastDailyResetMillis
        get() = prefs.getLong("last_daily_reset_time", 0L)
        set(value) = prefs.edit { putLong("last_daily_reset_time", value) }

    companion object
}
