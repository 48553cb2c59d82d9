/*
 * Holds two layers of feature values, remote and default. Each layer is resolved from a config map
 * by taking, per key, the first option whose triggers match the stored subscription, in-app,
 * authorization, paying, referrer and purchase state. The setup methods store a config and resolve
 * it. The handle methods and onProductPurchase re-resolve both layers against the current state. A
 * change to either resolved map emits Unit on a subject that observeUpdate exposes. The typed
 * getters read the remote layer first, then the default layer with an error log and an analytics
 * event, and otherwise log a miss and return null.
 */
package features

import ads.campaign.ImpressionTracker
import analytics.sync.AnalyticsManager
import utils.filterNotNullValues
import com.talvotix.sdk.core.storage.GeneralStorage
import com.talvotix.sdk.core.storage.LocalPrefsStorage
import com.talvotix.sdk.features.model.FeatureConfig
import com.talvotix.sdk.features.model.FeatureOption
import com.talvotix.sdk.features.model.purchaseLimits
import com.talvotix.sdk.features.model.referrerLimits
import com.talvotix.sdk.model.config.AuthorizationStatus
import com.talvotix.sdk.model.config.InAppStatus
import com.talvotix.sdk.model.config.SubscriptionState
import com.talvotix.sdk.model.internal.isCorresponds
import com.talvotix.sdk.utils.JsonUtils
import com.talvotix.sdk.utils.Logger2
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Getters only read the cached maps. Values are recomputed only when a setup or handle method is
 * called.
 */
internal class FeatureRepository(
    private val campaignsTracker: ImpressionTracker,
    private val analyticsTracker: AnalyticsManager,
    private val localStorage: LocalPrefsStorage,
    private val generalStorage: GeneralStorage,
) : FeatureSource {

    /**
     * A BehaviorSubject replays its last Unit to new subscribers, so a late subscriber still gets
     * one signal. Nothing is emitted before the first change.
     */
    private val updates: BehaviorSubject<Unit> = BehaviorSubject.create()

    /**
     * Both configs are null until their setup call, and resolveFeatureValues turns null into an
     * empty map.
     */
    private var remoteConfig: Map<String, FeatureConfig>? = null
    private var defaultConfig: Map<String, FeatureConfig>? = null

    /**
     * A null map means the layer was never resolved. Any handle call turns both maps into empty
     * maps even with no config; after that checkInitialized no longer throws and getters just log
     * a missing value.
     */
    private var remoteValues: Map<String, Any?>? = null
    private var defaultValues: Map<String, Any?>? = null

    /**
     * Entries with null values are dropped before resolving. An update is emitted only when the
     * resolved map differs by equals, so resending the same config stays silent.
     */
    fun setupFeatures(features: Map<String, FeatureConfig>) {
        remoteConfig = features.filterNotNullValues()
        val newValues = resolveFeatureValues(remoteConfig)
        if (remoteValues != newValues) {
            remoteValues = newValues
            updates.onNext(Unit)
        }
    }

    /**
     * The fallback layer's values are read only when the remote layer has no value of the
     * requested type for a key.
     */
    fun setupDefaultFeatures(features: Map<String, FeatureConfig>) {
        defaultConfig = features.filterNotNullValues()
        val newValues = resolveFeatureValues(defaultConfig)
        if (defaultValues != newValues) {
            defaultValues = newValues
            updates.onNext(Unit)
        }
    }

    /**
     * Each of these hooks re-runs both resolutions, because the triggers read storage and the
     * tracker at resolve time.
     */
    fun onProductPurchase() {
        recalculateFeatures()
    }

    fun handleInAppStatusChange() {
        recalculateFeatures()
    }

    fun handleReferrerChange() {
        recalculateFeatures()
    }

    fun handleAuthorizationStatusChange() {
        recalculateFeatures()
    }

    fun handleSubscriptionStatusChange() {
        recalculateFeatures()
    }

    override fun observeUpdate(): Observable<Unit> {
        return updates
    }

    /**
     * A remote value of the wrong type counts as absent, so a remote number under a String key
     * falls through to the default layer.
     */
    override fun getString(key: String): String? {
        checkInitialized(key)
        (remoteValues?.get(key) as? String)?.let { return it }
        (defaultValues?.get(key) as? String)?.let {
            logDefaultFeatureUsage(key)
            return it
        }
        logMissingValue(key, "String")
        return null
    }

    /**
     * Any Number is accepted and converted; for example, a stored 3.9 returns 3, because toLong
     * truncates toward zero.
     */
    override fun getLong(key: String): Long? {
        checkInitialized(key)
        (remoteValues?.get(key) as? Number)?.toLong()?.let { return it }
        (defaultValues?.get(key) as? Number)?.toLong()?.let {
            logDefaultFeatureUsage(key)
            return it
        }
        logMissingValue(key, "Long")
        return null
    }

    /**
     * Integers convert as well; for example, a stored 5 returns 5.0.
     */
    override fun getDouble(key: String): Double? {
        checkInitialized(key)
        (remoteValues?.get(key) as? Number)?.toDouble()?.let { return it }
        (defaultValues?.get(key) as? Number)?.toDouble()?.let {
            logDefaultFeatureUsage(key)
            return it
        }
        logMissingValue(key, "Double")
        return null
    }

    override fun getBoolean(key: String): Boolean? {
        checkInitialized(key)
        (remoteValues?.get(key) as? Boolean)?.let { return it }
        (defaultValues?.get(key) as? Boolean)?.let {
            logDefaultFeatureUsage(key)
            return it
        }
        logMissingValue(key, "Boolean")
        return null
    }

    /**
     * The cast only checks that the value is a Map. Key and value types go unchecked, so a wrong
     * entry type fails later, where it is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getCustom(key: String): Map<String, Any>? {
        checkInitialized(key)
        (remoteValues?.get(key) as? Map<String, Any>)?.let { return it }
        (defaultValues?.get(key) as? Map<String, Any>)?.let {
            logDefaultFeatureUsage(key)
            return it
        }
        logMissingValue(key, "Custom")
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getCustomObject(key: String, objectClass: Class<T>): T? {
        checkInitialized(key)
        val customObject: T? = (remoteValues?.get(key) as? Map<String, Any?>)
            ?.let { JsonUtils.instance.createFromMap(it, objectClass) }
        customObject?.let { return it }
        val defaultObject: T? = (defaultValues?.get(key) as? Map<String, Any?>)
            ?.let { JsonUtils.instance.createFromMap(it, objectClass) }
        defaultObject?.let {
            logDefaultFeatureUsage(key)
            return it
        }
        logMissingValue(key, objectClass.name)
        return null
    }

    /**
     * Any non-null value is serialized whatever its type, so a type mismatch never falls through
     * to the default layer here. A key mapped to null counts as absent.
     */
    override fun getCustomJsonData(key: String): String? {
        checkInitialized(key)
        remoteValues?.get(key)?.let { return JsonUtils.instance.toJson(it) }
        defaultValues?.get(key)?.let {
            logDefaultFeatureUsage(key)
            return JsonUtils.instance.toJson(it)
        }
        logMissingValue(key, "CustomJson")
        return null
    }

    private fun logMissingValue(key: String, type: String) {
        Logger2.instance.logError("No value of type '$type' was found by key '$key'.")
    }


    /**
     * Passes once either layer is resolved, even to an empty map, and throws only while both are
     * still null.
     */
    private fun checkInitialized(key: String) {
        remoteValues?.let { return }
        defaultValues?.let { return }
        throw IllegalStateException("Can't access value for '$key'. Features were not initialized.")
    }


    /**
     * Runs on every read that returns a default value, so repeated reads log and track once per
     * read.
     */
    private fun logDefaultFeatureUsage(key: String) {
        val message: String = "Feature '$key' was derived from default config. " +
                "Seems you're trying to get feature value before remote context was loaded."
        Logger2.instance.logError(message)
        analyticsTracker.trackDefaultFeatureUsed(key)
    }

    /**
     * Both layers are compared separately, but one call emits at most one update.
     */
    private fun recalculateFeatures() {
        var updated = false
        val newRemoteValues = resolveFeatureValues(remoteConfig)
        if (remoteValues != newRemoteValues) {
            remoteValues = newRemoteValues
            updated = true
        }
        val newDefaultValues = resolveFeatureValues(defaultConfig)
        if (defaultValues != newDefaultValues) {
            defaultValues = newDefaultValues
            updated = true
        }
        if (updated) {
            updates.onNext(Unit)
        }
    }

    // Takes the value of the first option whose triggers match the current user state,
    // falling back to the feature's default value.
    private fun resolveFeatureValues(features: Map<String, FeatureConfig>?): Map<String, Any?> {
        // A null config yields an empty map, not null.
        features ?: return mapOf()
        val result: MutableMap<String, Any?> = mutableMapOf()
        // Every config key gets an entry. A matching option with a null value still falls back to
        // defaultValue, and the key maps to null when both are null.
        features.forEach { (key, config) ->
            val value: FeatureOption? = config.options.firstOrNull { entry ->
                val triggers = entry.trigger

                // Each trigger that is present must match, and a null trigger imposes no
                // restriction. Storage is read afresh for each option.
                triggers.subscriptionStatus?.let { status ->
                    val subscriptionState = SubscriptionState.fromValue(localStorage.subscriptionState)
                    if (!status.isCorresponded(subscriptionState)) return@firstOrNull false
                }

                triggers.inappStatus?.let { status ->
                    val inAppStatus = InAppStatus.fromValue(generalStorage.inAppStatus)
                    if (!status.isCorresponded(inAppStatus)) return@firstOrNull false
                }

                triggers.authorizationStatus?.let { status ->
                    val authStatus = AuthorizationStatus.fromValue(localStorage.authorizationStatus)
                    if (!status.isCorresponded(authStatus)) return@firstOrNull false
                }

                // Paying status is judged on the subscription and in-app state together.
                triggers.payingStatus?.let { status ->
                    val subscriptionState = SubscriptionState.fromValue(localStorage.subscriptionState)
                    val inAppStatus = InAppStatus.fromValue(generalStorage.inAppStatus)
                    if (!status.isCorresponded(subscriptionState, inAppStatus)) return@firstOrNull false
                }

                // Referrer and purchase limits are checked for every option.
                val referrerLimits = triggers.referrerLimits
                if (!referrerLimits.isCorresponds(localStorage.referrerId)) return@firstOrNull false

                val purchaseLimits = triggers.purchaseLimits
                val purchasedProducts = campaignsTracker.allUsedProducts
                if (!purchaseLimits.isCorresponds(purchasedProducts)) return@firstOrNull false

                return@firstOrNull true
            }
            // For example, options A, whose trigger fails, and B, which matches with value 2,
            // under default 0 give 2. If neither matches, the result is 0.
            result[key] = value?.value ?: config.defaultValue
        }
        return result
    }

}
