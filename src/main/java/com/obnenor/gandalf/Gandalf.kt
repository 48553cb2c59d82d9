/*
 * Combines the campaign, limited-time offer, analytics, auth and settings components behind one
 * facade for an Android app. Construction restores the cached campaigns context, fills any gaps
 * from a JSON asset, and builds the auth manager, analytics tracker and campaigns loader so that
 * all three share one environment holder. It then reapplies the persisted statuses and starts
 * following the session's active state. start() is a one-time switch that triggers the first
 * remote load. Each load result passes through the loader's listener, which persists the context
 * and pushes it into the managers.
 */
package com.obnenor.gandalf

import android.annotation.SuppressLint
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.obnenor.gandalf.analytics.model.ImpressionDataParam
import com.obnenor.gandalf.analytics.model.ProductInfo
import com.obnenor.gandalf.model.Campaign
import com.obnenor.gandalf.model.CampaignImpression
import com.obnenor.gandalf.model.CampaignInAppProduct
import com.obnenor.gandalf.model.CampaignType
import com.obnenor.gandalf.model.CampaignsContext
import com.obnenor.gandalf.model.DefaultProduct
import com.obnenor.gandalf.model.Limits
import com.obnenor.gandalf.model.LtoInfo
import com.obnenor.gandalf.model.childCampaign
import com.obnenor.gandalf.model.isAdsCampaign
import com.obnenor.gandalf.model.nestedCampaignType
import com.obnenor.gandalf.model.supportNestedAdsCampaigns
import com.obnenor.gandalf.model.updateWithName
import com.obnenor.gandalf.model.config.AuthorizationStatus
import com.obnenor.gandalf.model.config.InAppStatus
import com.obnenor.gandalf.model.config.SubscriptionState
import com.obnenor.gandalf.model.config.User
import com.obnenor.gandalf.utils.Logger
import com.obnenor.gandalf.utils.UniqueIdProvider
import com.google.gson.Gson
import u1.CampaignManager
import u1.CampaignStore
import u1.CampaignsLoader
import u1.ContentManager
import u1.ContextStore
import u1.Settings
import u1.AppConfig
import um.n_2
import um.w_2
import w1.DeviceInfo
import x1.FeatureManager
import x1.Features
import y1.AuthManager
import y1.Environment
import y1.EnvironmentHolder
import v1.LtoCampaignManager
import c2.CampaignsUpdater
import c2.SessionState
import d2.parseJson
import d2.preferences
import d2.readAssetFile
import t1.AnalyticsReporter
import t1.AnalyticsTracker
import t1.AnalyticsTracker.EventType
import t1.isSwitchToParentType

@Suppress("TooManyFunctions")
class Gandalf(
    private val androidApp: Application,
    private val applicationName: String,
    private val defaultConfig: String,
    private val userId: String?
) {
    /**
     * The lazy components build each other on first access. campaignManager pulls in
     * campaignStore, ltoCampaignManager, settings and sessionState, and campaignStore pulls in
     * campaignsUpdater. The chain has no cycle, and any new dependency must keep it that way.
     */
    val settings: Settings by lazy { Settings(androidApp, preferences(androidApp)) }
    /**
     * These four fields are assigned only in initialize(). Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var analyticsTracker: AnalyticsTracker
    private lateinit var authManager: AuthManager
    private lateinit var campaignsLoader: CampaignsLoader
    private lateinit var config: AppConfig

    val campaignStore: CampaignStore by lazy { CampaignStore(campaignsUpdater, sessionState, settings, DeviceInfo(androidApp)) }
    val campaignManager: CampaignManager by lazy {
        CampaignManager(androidApp, campaignStore, ltoCampaignManager, settings, sessionState)
    }
    val contextStore: ContextStore by lazy { ContextStore(androidApp) }

    val ltoCampaignManager: LtoCampaignManager by lazy { LtoCampaignManager(androidApp, campaignsUpdater, campaignStore) }
    private val contentManager = ContentManager()
    val sessionState: SessionState by lazy { SessionState(androidApp) }
    val campaignsUpdater: CampaignsUpdater by lazy { CampaignsUpdater(settings, sessionState) }

    /**
     * Maps each event name to the parameter keys allowed for it. reportInvalidNativeElement checks
     * lookups against this map.
     */
    private var nativeElements: Map<String, List<String>> = emptyMap()
    /**
     * Set by start() and never cleared. setEnvironment reloads campaigns only once this is true.
     */
    private var started: Boolean = false
    /**
     * Holds the one receiver currently registered, or null when none is registered.
     */
    private var packageReceiver: BroadcastReceiver? = null

    private var defaultProducts: List<DefaultProduct> = emptyList()

    val environment: Environment get() = settings.environment

    /**
     * The environment getter reads settings, so an unchanged value returns early. A new value is
     * handed to the auth manager, tracker and loader as one fresh holder before it is persisted.
     * The auth refresh then runs against the new environment.
     */
    fun setEnvironment(value: Environment) {
        if (this.environment == value) {
            return
        }
        val env = EnvironmentHolder(value)
        authManager.setEnvironment(env)
        analyticsTracker.setEnvironment(env)
        campaignsLoader.setEnvironment(env)
        settings.environment = value
        authManager.refresh()
        if (started) {
            refreshCampaigns()
        }
    }

    /**
     * @param product Purchased product
     */
    private fun onPurchased(product: String) {
        // Both purchase-tracking paths end here. The status becomes PURCHASED and the product is
        // recorded, so isPurchased and restorePurchaseStatus can see it.
        setInAppStatus(InAppStatus.PURCHASED)
        campaignStore.addPurchase(product)
        ltoCampaignManager.onPurchased(product)
    }

    private val features = FeatureManager()

    /**
     * Recomputed on every read from the current defaultProducts, keeping only types whose isInapp
     * is true.
     */
    val inAppProducts: List<CampaignInAppProduct>
        get() = defaultProducts.filter { it.type.isInapp }
            .map { CampaignInAppProduct(it.productId, it.productContext, it.type) }

    val ltos: List<LtoInfo> get() = ltoCampaignManager.currentLtos

    val limits: Limits get() = campaignManager.limits

    val isPremium: Boolean get() = settings.isPremium

    fun isPurchased(product: String): Boolean {
        return campaignStore.purchasedProductIds.contains(product)
    }

    fun setPremium(isPremium: Boolean) {
        // A repeated value is ignored. Otherwise the flag goes to settings and the auth config,
        // the auth is refreshed, and campaigns are reloaded even before start().
        if (isPremium == this.isPremium) { return }
        settings.isPremium = isPremium
        authManager.config.setPremium(isPremium)
        authManager.refresh()
        refreshCampaigns()
    }

    /**
     * Starts as NEVER_PURCHASED, but init overwrites it from settings. setInAppStatus is its only
     * writer and keeps settings and the three managers in step with it.
     */
    private var inAppStatus = InAppStatus.NEVER_PURCHASED

    private fun setInAppStatus(status: InAppStatus) {
        inAppStatus = status
        settings.inAppStatus = status.stringValue
        campaignManager.setInAppStatus(status)
        analyticsTracker.setInAppStatus(status)
        ltoCampaignManager.setInAppStatus(status)
    }

    /**
     * There is no equality check, so each call rewrites settings and notifies the campaign
     * manager, the tracker and the LTO manager.
     */
    fun setSubscriptionState(value: SubscriptionState) {
        settings.subscriptionState = value.stringValue
        campaignManager.setSubscriptionState(value)
        analyticsTracker.setSubscriptionState(value)
        ltoCampaignManager.setSubscriptionState(value)
    }

    /**
     * Only the two campaign managers are told about this status. The analytics tracker is not.
     */
    fun setAuthorizationStatus(value: AuthorizationStatus) {
        settings.authorizationStatus = value.stringValue
        campaignManager.setAuthorizationStatus(value)
        ltoCampaignManager.setAuthorizationStatus(value)
    }

    fun setDebugLogging(enabled: Boolean) {
        Logger.enabled = enabled
    }

    fun getAuthManager(): AuthManager {
        return authManager
    }

    fun getFeatures(): Features {
        return features
    }

    private fun initialize() {
        val app = com.obnenor.gandalf.model.config.Application(
            androidContext = androidApp,
            settings = settings,
            name = applicationName
        )

        // An explicit userId wins; otherwise the id comes from UniqueIdProvider, which is given
        // the settings.
        val uid = userId ?: UniqueIdProvider(settings).UUID
        // The second argument is true only when the recorded first installed version equals the
        // current version.
        val user = User(uid, app.firstInstalledVersion == app.version, settings)

        // One holder is shared by the auth manager, the tracker and the loader created below.
        val enviromentStore = EnvironmentHolder(environment)
        config = AppConfig(androidApp, app, user, this.isPremium)
        authManager = AuthManager(enviromentStore, settings, config, campaignsUpdater)

        // The cached context is applied before the asset. The asset block then fills only values
        // that are still empty, so cached data takes priority.
        restoreCachedData()

        // A missing or unreadable asset skips the whole block. Default campaigns, default content
        // and default features are still always set from it when it loads.
        loadCampaignsFromAssets()?.let {
            campaignManager.setDefaultCampaigns(it.campaigns ?: emptyList())

            if (campaignManager.limits.isEmpty()) {
                campaignManager.limits = it.limits ?: Limits.empty()
            }

            ltoCampaignManager.setDefaultContent(it.defaultContent ?: emptyList())
            if (ltoCampaignManager.spots.isEmpty()) {
                ltoCampaignManager.spots = it.spots
            }

            if (this.nativeElements.isEmpty()) {
                this.nativeElements = it.nativeElements
            }

            if (defaultProducts.isEmpty()) {
                this.defaultProducts = it.defaultProducts ?: emptyList()
            }

            if (contentManager.content == null) {
                contentManager.content = it.content
            }

            features.setDefaultFeatures(it.features)
        }

        // The tracker and the loader need authManager, so they are created after it.
        // setInAppStatus in init needs the tracker, so initialize() must run first.
        analyticsTracker = AnalyticsTracker(
            environment = enviromentStore,
            authManager = authManager,
            tracker = AnalyticsReporter(androidApp),
            sessionState = sessionState
        )

        campaignsLoader = CampaignsLoader(
            environmentHolder = enviromentStore,
            authManager = authManager,
            campaignsUpdater = campaignsUpdater,
            user = user
        ).apply {
            // Runs for each loaded context. The context is saved for the next launch, then its
            // campaigns replace the current ones.
            setOnCampaignsLoadedListener { campaignsContext ->
                storeContext(campaignsContext)
                campaignManager.updateCampaigns(campaignsContext.campaigns)
                // Null or empty limits keep the previous limits.
                val limits = campaignsContext.limits
                if (limits != null) {
                    if (!limits.isEmpty()) {
                        campaignManager.limits = limits
                    }
                }
                // Spots, products, content and features are replaced unconditionally, even when
                // absent. Native elements are kept when the new map is empty.
                ltoCampaignManager.spots = campaignsContext.spots
                if (campaignsContext.nativeElements.isNotEmpty()) {
                    this@Gandalf.nativeElements = campaignsContext.nativeElements
                }
                this@Gandalf.defaultProducts = campaignsContext.defaultProducts ?: emptyList()
                contentManager.content = campaignsContext.content
                features.setFeatures(campaignsContext.features)
            }
        }
    }

    /**
     * Property initializers and this block run in source order. Every field used here is therefore
     * declared above it, and a new field must be too.
     */
    init {
        initialize()

        // Apply the persisted statuses
        setSubscriptionState(SubscriptionState.fromValue(settings.subscriptionState))
        setInAppStatus(InAppStatus.fromValue(settings.inAppStatus))
        setAuthorizationStatus(AuthorizationStatus.fromValue(settings.authorizationStatus))
        // Runs after the stored inAppStatus is applied, so a store that holds purchases lifts the
        // status to PURCHASED.
        restorePurchaseStatus()

        // Follow the app's active state
        subscribeToActiveState()
    }

    /**
     * Repeated calls do nothing. The first call starts a campaign load, then the updater, session,
     * tracker and LTO manager, in that order.
     */
    fun start() {
        if (started) {
            return
        }

        started = true

        refreshCampaigns()
        campaignsUpdater.start()
        sessionState.start()
        analyticsTracker.start()

        ltoCampaignManager.start()
    }

    /**
     * Returns null when the asset named by defaultConfig cannot be read. Parsing is left to
     * parseJson.
     */
    fun loadCampaignsFromAssets(): CampaignsContext? {
        val jsonBody = readAssetFile(androidApp.assets, defaultConfig)
            ?: return null

        val jsonParser = Gson()
        return parseJson(jsonParser, jsonBody, CampaignsContext::class.java)
    }

    @SuppressLint("CheckResult")
    private fun subscribeToActiveState() {
        sessionState.activeObservable()
            .observeOn(xm.a_2.a())
            .subscribe { active -> onActiveChanged(active) }
    }

    /**
     * Each read builds a new observeOn chain over the LTO manager's stream. ltoStateObservable
     * below works the same way.
     */
    val ltoObservable: n_2<LtoInfo>
        get() = ltoCampaignManager.completedLtoObservable.observeOn(xm.a_2.a())

    val ltoStateObservable: n_2<List<LtoInfo>>
        get() = ltoCampaignManager.activeLtosObservable.observeOn(xm.a_2.a())

    private fun onInactive() {
        unregisterPackageReceiver()
        ltoCampaignManager.pause()
        analyticsTracker.pause()
    }

    /**
     * Becoming active registers the package receiver and resumes the LTO manager and the tracker.
     * Becoming inactive undoes all three.
     */
    private fun onActiveChanged(active: Boolean) {
        if (active) {
            registerPackageReceiver()
            ltoCampaignManager.resume()
            analyticsTracker.resume()
        } else {
            onInactive()
        }
    }

    private fun markDefaultCampaignUsed(campaignType: CampaignType) {
        config.user.addUsedDefaultCampaignType(campaignType.rawValue)
    }

    /**
     * Any earlier receiver is removed first, so at most one is registered at a time.
     */
    fun registerPackageReceiver() {
        unregisterPackageReceiver()
        val filter = IntentFilter(Intent.ACTION_PACKAGE_ADDED)
        filter.addDataScheme("package")
        val receiver = object : BroadcastReceiver() {

            override fun onReceive(context: Context?, intent: Intent?) {
                if (context == null) {
                    return
                }
                // For a "package:" URI the scheme-specific part is the package name. An intent
                // without data is ignored.
                val packageName = intent?.data?.encodedSchemeSpecificPart ?: return
                Logger.info("New package added: $packageName")
                ltoCampaignManager.onPackageAdded(packageName)
            }
        }

        androidApp.registerReceiver(receiver, filter)
        packageReceiver = receiver
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * The field is cleared in both branches so a later call does not retry.
     */
    private fun unregisterPackageReceiver() {
        val receiver = packageReceiver ?: return
        try {
            androidApp.unregisterReceiver(receiver)
            packageReceiver = null
        } catch (e: IllegalArgumentException) {
            packageReceiver = null
            Logger.error("Error while unregister receiver", e)
        }
    }

    /**
     * Non-ads types only log a warning. A valid type is resolved and then counted as a click and
     * tracked.
     */
    fun trackAdsClick(type: CampaignType) {
        if (!type.isAdsCampaign) {
            Logger.warn("Can't track ads click event. Invalid campaign type: $type")
            return
        }
        trackEvent(EventType.ADS_CLICK, resolveCampaignType(type))
    }

    /**
     * REWARDED_VIDEO is replaced by whatever type the store reports for rewarded campaigns. Every
     * other type passes through unchanged.
     */
    private fun resolveCampaignType(initial: CampaignType): CampaignType {
        return when (initial) {
            CampaignType.REWARDED_VIDEO -> campaignStore.rewardedCampaignType()
            else -> initial
        }
    }

    fun trackAdsImpression(type: CampaignType, data: Map<String, Any>) {
        if (!type.isAdsCampaign) {
            Logger.warn("Can't track ads impression. Invalid campaign type: $type")
            return
        }
        val resolvedType = resolveCampaignType(type)
        // The presence of the AD_UNIT_ID key alone picks the event type. For example, data holding
        // that key yields APPLOVIN_ADS_IMPRESSION, and any other map yields ADS_IMPRESSION.
        val isApplovinEvent = data.containsKey(ImpressionDataParam.AD_UNIT_ID.key)
        val eventType = if (isApplovinEvent) {
            EventType.APPLOVIN_ADS_IMPRESSION
        } else {
            EventType.ADS_IMPRESSION
        }
        // Types that support nested ads campaigns are counted and reported under their nested
        // campaign. All others go through the normal parent or child path.
        if (resolvedType.supportNestedAdsCampaigns) {
            campaignStore.onNestedAdsImpression(resolvedType)
            trackNestedImpression(resolvedType, eventType, data)
        } else {
            campaignStore.onImpression(resolvedType)
            trackCampaignEvent(eventType, resolvedType, meta = data)
        }
    }

    private fun trackNestedImpression(
        campaignType: CampaignType,
        eventType: EventType,
        customData: Map<String, Any>?
    ) {
        // The nested event reuses the parent impression's default flag, event name and parameters.
        // Without a parent impression nothing is tracked.
        val initialImpression = campaignStore.findImpression(campaignType) ?: return

        val selectedNestedCampaignName = campaignStore.selectedNestedCampaignName(campaignType)
        val childCampaign = initialImpression.childCampaign(selectedNestedCampaignName)
        val campaignName = childCampaign?.name
        val nestedCampaignType = campaignType.nestedCampaignType

        // Both the child's name and the nested type are needed to build the impression, so missing
        // either only logs a warning.
        if (campaignName == null || nestedCampaignType == null) {
            Logger.warn(
                "Can't track nested campaign impression event. Nested campaign was not found: " +
                    "campaignName=$campaignName, nestedCampaignType=$nestedCampaignType"
            )
            return
        }

        val impression = campaignStore.createNestedImpression(
            campaignType = nestedCampaignType,
            campaignName = campaignName,
            isDefaultCampaign = initialImpression.isDefaultCampaign,
            eventName = initialImpression.eventName,
            parameters = initialImpression.parameters
        )

        analyticsTracker.trackEvent(
            event = eventType,
            impression = impression,
            customData = customData
        )
    }

    fun trackAdsClickForProduct(type: CampaignType, productId: String) {
        if (!type.isAdsCampaign) {
            Logger.warn("Can't track ads click event. Invalid campaign type: $type")
            return
        }
        trackEvent(EventType.ADS_CLICK, resolveCampaignType(type), productId)
    }

    fun flushAnalytics() {
        analyticsTracker.flush()
    }

    private fun trackCampaignEvent(
        eventType: EventType,
        campaignType: CampaignType,
        productType: String? = null,
        meta: Map<String, Any>? = null
    ) {
        // With no stored impression for the type, the event is dropped silently. The reported name
        // is the child that childCampaign returns for productType, falling back to the parent
        // campaign's name.
        val campaign = campaignStore.findImpression(campaignType) ?: return
        val childCampaign = campaign.childCampaign(productType)
        val childCampaignName = childCampaign?.name

        trackCampaignImpression(
            impression = campaign,
            eventType = eventType,
            campaignName = childCampaignName ?: campaign.campaign.name,
            meta = meta
        )

        // Some events are also reported for every child campaign
        if (eventType.isSwitchToParentType) {
            trackChildImpressions(
                impression = campaign,
                eventType = eventType,
                meta = meta)
        }
    }

    private fun trackCampaignImpression(
        impression: CampaignImpression,
        eventType: EventType,
        campaignName: String,
        meta: Map<String, Any>?
    ) {
        // A fresh impression is built from the stored one's fields and renamed before tracking, so
        // each event carries its own name.
        val campaignImpression = campaignStore.createImpression(
            campaign = impression.campaign,
            isDefaultCampaign = impression.isDefaultCampaign,
            eventName = impression.eventName,
            parameters = impression.parameters
        ).updateWithName(campaignName)

        analyticsTracker.trackEvent(eventType, campaignImpression, meta)
    }

    private fun trackChildImpressions(impression: CampaignImpression, eventType: EventType, meta: Map<String, Any>?) {
        impression.childCampaigns?.forEach { childCampaign ->
            trackCampaignImpression(
                impression = impression,
                eventType = eventType,
                campaignName = childCampaign.name,
                meta = meta)
        }
    }

    fun trackClick(type: CampaignType) {
        trackEvent(EventType.CLICK, type)
    }

    fun trackClickForProduct(type: CampaignType, productId: String) {
        trackEvent(EventType.CLICK, type, productId)
    }

    /**
     * Every click-style event, plain or ads, is counted in the store before it is reported.
     */
    private fun trackEvent(
        eventType: EventType,
        campaignType: CampaignType,
        productType: String? = null
    ) {
        campaignStore.onClick(campaignType, productType)
        trackCampaignEvent(eventType, campaignType, productType)
    }

    fun trackCustomEvent(
        event: String,
        customData: Map<String, Any>?
    ) {
        analyticsTracker.trackCustomEvent(event, customData)
    }

    @SuppressLint("CheckResult")
    private fun storeContext(context: CampaignsContext) {
        // The save runs inside the w_2.d chain, and its result is not kept.
        w_2.d {
            contextStore.saveContext(context)
        }
            .k(vo.a_2.c())
            .g(xm.a_2.a())
            .h()
    }

    fun trackImpressionEvent(type: CampaignType) {
        // Counted in the store first, then reported. trackImpressionFail below only reports, with
        // the reason as meta.
        campaignStore.onImpression(type)
        trackCampaignEvent(EventType.IMPRESSION, type)
    }

    fun trackImpressionFail(type: CampaignType, reason: String) {
        trackCampaignEvent(
            EventType.IMPRESSION_FAIL,
            type,
            meta = mapOf("reason" to reason)
        )
    }

    /**
     * A null result is checked against the native-element rules. A default campaign has its type
     * recorded as used on the user.
     */
    fun findCampaign(event: String, params: Map<String, Any>?): Campaign? {
        val impression = campaignManager.findCampaign(event, params)
        if (impression == null) {
            reportInvalidNativeElement(event, params?.keys)
        }
        if (impression != null && impression.isDefaultCampaign) {
            markDefaultCampaignUsed(impression.campaign.type)
        }
        return impression?.campaign
    }

    /**
     * Reports against the store's purchase impression directly, with no child naming, then records
     * the purchase.
     */
    fun trackPurchase(productId: String, price: String, currency: String) {
        analyticsTracker.trackEvent(
            EventType.IN_APP, campaignStore.purchaseImpression(), mapOf(
                "product_info" to ProductInfo(productId, price, currency)
            )
        )
        onPurchased(productId)
    }

    fun trackPurchaseWithPrice(productId: String, price: String, currency: String) {
        // The selected nested campaign name is passed as the product type. This lets the event
        // take that child's name when one matches.
        val campaignType = campaignStore.purchaseCampaignType()
        trackCampaignEvent(
            EventType.IN_APP,
            campaignType,
            campaignStore.selectedNestedCampaignName(campaignType),
            mapOf("product_info" to ProductInfo(productId, price, currency))
        )
        onPurchased(productId)
    }

    fun trackPurchaseAmount(productId: String, amount: Double, currency: String) {
        // The price text comes from Double.toString, for example 4.99 becomes "4.99" and 5.0
        // becomes "5.0".
        trackPurchaseWithPrice(productId, amount.toString(), currency)
    }

    /**
     * Only ever upgrades the status. A status of PURCHASED is never reset here, even when no
     * purchases are stored.
     */
    fun restorePurchaseStatus() {
        if (campaignStore.purchases.isNotEmpty() && inAppStatus != InAppStatus.PURCHASED) {
            setInAppStatus(InAppStatus.PURCHASED)
        }
    }

    fun dismissCampaign(campaignName: String) {
        ltoCampaignManager.dismissCampaign(campaignName)
    }

    private fun reportInvalidNativeElement(eventName: String, paramKeys: Set<String>?) {
        // Reports only when the event is unknown, or when its keys are not a subset of the allowed
        // list. Example: with {"paywall": ["a","b"]}, keys {a} pass, keys {c} are reported, and
        // null keys on a known event pass.
        if (nativeElements.containsKey(eventName)) {
            val valid = when {
                paramKeys == null -> true
                else -> nativeElements.getValue(eventName).containsAll(paramKeys)
            }
            if (valid) {
                return
            }
        }
        analyticsTracker.trackInvalidNativeElement(eventName, paramKeys)
        Logger.warn("Invalid native element found event=$eventName params=$paramKeys")
    }

    private fun restoreCachedData() {
        // With no cached context, every field keeps its empty default so the asset can fill it.
        // Unlike the listener, null limits here become Limits.empty().
        val initialContext = contextStore.loadContext()
        if (initialContext != null) {
            campaignManager.limits = initialContext.limits ?: Limits.empty()
            campaignManager.updateCampaigns(initialContext.campaigns)
            ltoCampaignManager.spots = initialContext.spots

            this.nativeElements = initialContext.nativeElements
            this.defaultProducts = initialContext.defaultProducts ?: emptyList()
            this.contentManager.content = initialContext.content
            this.features.setFeatures(initialContext.features)
        }
    }


    /**
     * Each reload goes through the loader, whose listener applies the result.
     */
    private fun refreshCampaigns() {
        campaignsLoader.load()
    }
}
