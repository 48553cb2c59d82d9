/*
 * Builds the collaborators of an ad-campaign, offer and analytics client once, in its constructor,
 * and sends every public call to them. Remote campaign context comes from campaignsLoader, but
 * combineLatest with initializedSubject holds it back until initSdk has finished. onContextLoaded
 * then saves it and loads campaigns, limits, products, content and features into their holders.
 * The bundled default context from assets fills only the values the remote one has not set.
 * Tracking calls look up the last campaign request for a type in impressionController, build an
 * Impression and pass it to analyticsTracker; purchase calls also reach the LTO, feature and
 * product controllers and, when they have enough data, purchase validation. Status setters write
 * to storage only on a real change, notify the controllers and emit on their subject.
 */
package sdk.facade

import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import android.content.IntentFilter

import com.talvotix.sdk.analytics.model.AdsImpressionData
import com.talvotix.sdk.analytics.model.ApplovinImpressionData
import com.talvotix.sdk.analytics.model.BonusInfo
import com.talvotix.sdk.analytics.model.IronSourceImpressionData
import com.talvotix.sdk.analytics.model.ProductInfo
import com.talvotix.sdk.analytics.model.PurchaseInfo
import com.talvotix.sdk.analytics.model.Transaction
import com.talvotix.sdk.core.storage.CounterStorage
import com.talvotix.sdk.core.storage.GeneralStorage
import com.talvotix.sdk.core.storage.LocalPrefsStorage
import com.talvotix.sdk.currency.CurrencyRatesController
import com.talvotix.sdk.model.AnalyticsConfiguration
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.CampaignImpression
import com.talvotix.sdk.model.CampaignInAppProduct
import com.talvotix.sdk.model.CampaignSubscriptionProduct
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.CampaignsContext
import com.talvotix.sdk.model.ContentItem
import com.talvotix.sdk.model.ContextSyncTime
import com.talvotix.sdk.model.DefaultProduct
import com.talvotix.sdk.model.Impression
import com.talvotix.sdk.model.Limits
import com.talvotix.sdk.model.LtoInfo
import com.talvotix.sdk.model.ProductType
import com.talvotix.sdk.model.config.AuthorizationStatus
import com.talvotix.sdk.model.config.InAppStatus
import com.talvotix.sdk.model.config.MediaSource
import com.talvotix.sdk.model.config.SubscriptionState
import com.talvotix.sdk.model.getNestedCampaignType
import com.talvotix.sdk.model.getSupportNestedAdsCampaigns
import com.talvotix.sdk.model.toMillis
import com.talvotix.sdk.model.isAdsCampaign
import com.talvotix.sdk.utils.ClientIdHolder
import com.talvotix.sdk.utils.JsonUtils
import com.talvotix.sdk.utils.Logger2

import analytics.sync.AnalyticsManager
import analytics.sync.EventType
import analytics.sync.shouldTrackChildCampaigns

import ads.campaign.AdvertisingIdSetup
import ads.campaign.CampaignContextLoader
import ads.campaign.CampaignSelector
import ads.campaign.CampaignUpdateHandler
import ads.campaign.ContentRepository
import ads.campaign.ImpressionTracker
import ads.campaign.LimitsManager
import ads.campaign.UserConfig

import app.auth.ApiClient
import app.auth.AuthTokenManager
import app.auth.Environment

import features.FeatureRepository
import features.FeatureSource

import persistence.CampaignsStore
import persistence.StorageMigration

import lifecycle.SessionCounter
import lifecycle.SessionManager

import lto.LtoCounterStore
import lto.LtoManager

import network.RequestInterceptor
import network.ResponseInterceptor

import purchase.sync.PurchaseRecord
import purchase.sync.PurchaseSyncManager

import app.campaign.loadStringFromFile

import app.prinovio.PrinovioClient
import app.prinovio.SyncStateController

import state.RestoredStateEvent

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import okhttp3.OkHttpClient

import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The constructor is private, so instances come only from Factory.createInstance. Building one
 * runs the init block below, which migrates storage, makes sure a client id exists, opens two Rx
 * subscriptions and registers lifecycle callbacks with SessionManager.
 */
class TalvotixSdk private constructor(
    internal val application: Application,
    private val config: TalvotixConfig,
) {

    companion object Factory {
        /**
         * Each call builds a new instance and does not cache it, so every call repeats all the
         * init-block side effects.
         */
        fun createInstance(appContext: Application, config: TalvotixConfig): TalvotixSdk {
            return TalvotixSdk(appContext, config)
        }
    }

    /**
     * Lets initialSetup run its body only once. The environment setter also reads it to decide
     * whether a reload is allowed yet.
     */
    private var initialSetupDone = false
    /**
     * Holds the receiver that onAppForeground registers, so onAppBackground can unregister that
     * same object and then clear the reference.
     */
    private var packageReceiver: PackageInstallReceiver? = null

    /**
     * Emits after each remote context has been applied in onContextLoaded. As a PublishSubject it
     * does not replay, so a subscriber that arrives after an emission has missed it.
     */
    private val configLoadedSubject = PublishSubject.create<Unit>()
    /**
     * initSdk sets this to true on the main thread, and only after both of its setup tasks
     * complete. isInitialized reads it, and the limits and product getters throw while it is
     * false.
     */
    internal val initialized = AtomicBoolean(false)
    /**
     * A BehaviorSubject replays its last Unit. So the combineLatest gate in init and callers of
     * observeInitialized see initialization even if they subscribe after it happened.
     */
    internal val initializedSubject = BehaviorSubject.create<Unit>()
    /**
     * onContextLoaded sets this from each remote context; it stays null until the first remote
     * context arrives.
     */
    var contextSyncTime: ContextSyncTime? = null
        private set
    /**
     * This subject and the two after it emit only when their setter stores a value that differs
     * from the stored one.
     */
    private val subscriptionStatusSubject = PublishSubject.create<Unit>()
    private val inAppStatusSubject = PublishSubject.create<Unit>()
    private val authorizationStatusSubject = PublishSubject.create<Unit>()
    private val referrerSubject = PublishSubject.create<Unit>()

    /**
     * Mirrors the flag last passed to Logger2 through setLoggingEnabled, so isLoggingEnabled can
     * report it.
     */
    private var loggingEnabled = true
    /**
     * Each remote context replaces this list. The default context writes it only while it is
     * empty. inappProducts and subscriptionProducts read it to build their product lists.
     */
    internal var defaultProducts: List<DefaultProduct> = listOf()

    /**
     * The init block assigns all of these lateinit fields, so every one is set by the time
     * construction returns.
     */
    private lateinit var userConfig: UserConfig
    private lateinit var currencyController: CurrencyRatesController
    private lateinit var campaignsLoader: CampaignContextLoader
    private lateinit var adsInfoController: AdvertisingIdSetup
    lateinit var authManager: AuthTokenManager
        private set
    internal lateinit var analyticsTracker: AnalyticsManager
    private lateinit var purchaseTracker: PurchaseSyncManager
    internal lateinit var featuresProvider: FeatureRepository
    private lateinit var stateController: SyncStateController

    /**
     * content stays null until a context supplies it. loadDefaultContext sets it only while it is
     * still null, so remote content wins.
     */
    internal val contentStore = ContentRepository()

    /**
     * These collaborators are lazy, so each one is built on first use no matter where it is
     * declared. For example, productController can name impressionController and settingsStorage,
     * which are declared further down.
     */
    internal val productController by lazy {
        CampaignUpdateHandler(
            context = application,
            campaignsTracker = impressionController,
            ltoCampaignManager = ltoController,
            localPrefs = settingsStorage,
            generalPrefs = storage
        )
    }
    /**
     * One GeneralStorage instance backs most collaborators, as well as this class's status,
     * environment and ID properties.
     */
    internal val storage by lazy {
        GeneralStorage(application)
    }
    internal val countersStorage by lazy {
        CounterStorage(application)
    }
    internal val ltoPrefsStorage by lazy {
        LtoCounterStore(application)
    }
    /**
     * The LTO manager shares impressionController and all three preference stores with
     * productController and campaignsController.
     */
    internal val ltoController by lazy {
        LtoManager(
            context = application,
            campaignsTracker = impressionController,
            ltoPrefs = ltoPrefsStorage,
            generalPrefs = storage,
            localPrefs = settingsStorage
        )
    }
    internal val settingsStorage by lazy {
        LocalPrefsStorage(application)
    }
    /**
     * Holds campaign limits. A remote context always replaces them, a default context sets them
     * only when none exist, and resetAndForceUpdate clears them.
     */
    internal val limitsController by lazy {
        LimitsManager(storage)
    }
    /**
     * Persists the last remote CampaignsContext. isConfigLoaded checks it, and both resetState and
     * resetAndForceUpdate clear it.
     */
    internal val contextStorage by lazy {
        CampaignsStore(application)
    }
    internal val sessionController by lazy {
        SessionCounter(application)
    }
    private val clientController by lazy {
        ClientIdHolder(settingsStorage)
    }
    /**
     * The central record of campaign requests, impressions, clicks and purchased products. Every
     * tracking method and the in-app status check in init reads it.
     */
    internal val impressionController by lazy {
        ImpressionTracker(storage, ltoPrefsStorage, countersStorage, limitsController)
    }
    internal val campaignsController by lazy {
        CampaignSelector(application, impressionController, ltoController, storage, settingsStorage, limitsController)
    }

    /**
     * The order here matters: SessionManager is set up first, then storage is migrated before
     * anything reads it, and the client id is ensured before UserConfig and context parsing use
     * it.
     */
    init {
        SessionManager.init(application)

        StorageMigration(storage, settingsStorage).migrate()
        Logger2.log("Client initialization.")

        // A client id is created only when none is stored yet. config.userId is used when present,
        // otherwise a random UUID, and later launches reuse the stored id.
        if (clientController.clientId.isEmpty()) {
            clientController.initClient(config.userId ?: UUID.randomUUID().toString())
        }

        // This uses the fully qualified name because the Application import already refers to
        // android.app.Application.
        val applicationConfig =
            com.talvotix.sdk.model.config.Application(application, storage, config.applicationName)

        // turnOffGeoIP here is this class's property, which reads storage. A value persisted by an
        // earlier setter call is therefore in effect from startup.
        userConfig = UserConfig(
            context = application,
            storage = storage,
            application = applicationConfig,
            clientProvider = clientController,
            turnOffGeoIP = turnOffGeoIP
        )

        // ApiClient and the currency controller share this one client. The request interceptor is
        // added before the response interceptor, and connect, read and write time out after 35
        // seconds each.
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(RequestInterceptor())
            .addInterceptor(ResponseInterceptor())
            .connectTimeout(35, TimeUnit.SECONDS)
            .readTimeout(35, TimeUnit.SECONDS)
            .writeTimeout(35, TimeUnit.SECONDS)
            .build()

        val apiClient = ApiClient(
            httpClient = okHttpClient,
            storage = storage
        )

        // authManager has to exist before analytics, campaign loading, purchase sync, the
        // advertising-ID setup and state sync, since each of them receives it.
        authManager = AuthTokenManager(
            context = application,
            client = apiClient,
            storage = storage,
            localStorage = settingsStorage,
            config = userConfig,
            sessionCounter = sessionController
        )

        currencyController = CurrencyRatesController(
            context = application,
            httpClient = okHttpClient,
            prefs = storage,
            enabled = config.enableCurrencyExchange,
            defaultFilePath = config.defaultCurrencyFile,
        )

        analyticsTracker = AnalyticsManager(
            context = application,
            client = apiClient,
            authManager = authManager,
            generalPrefs = storage,
            localStorage = settingsStorage
        )

        featuresProvider = FeatureRepository(
            campaignsTracker = impressionController,
            analyticsTracker = analyticsTracker,
            localStorage = settingsStorage,
            generalStorage = storage
        )

        campaignsLoader = CampaignContextLoader(
            client = apiClient,
            authManager = authManager,
            localStorage = settingsStorage,
            sessionCounter = sessionController,
            config = userConfig,
        )

        purchaseTracker = PurchaseSyncManager(
            context = application,
            client = apiClient,
            authManager = authManager
        )

        adsInfoController = AdvertisingIdSetup(
            context = application,
            prefs = storage,
            authManager = authManager
        )

        // Passes config.syncStateFileProvider, the shared stores and the trackers, so a restore
        // can reach client id, impressions, counters and analytics.
        stateController = SyncStateController(
            localStateFilePathProvider = config.syncStateFileProvider,
            prinovioManager = PrinovioClient(authManager, apiClient),
            authManager = authManager,
            clientProvider = clientController,
            analyticsTracker = analyticsTracker,
            campaignsTracker = impressionController,
            generalPrefs = storage,
            counterPrefs = countersStorage,
            localPrefs = settingsStorage
        )

        // the remote context is applied only once the sdk was initialized
        Observables.combineLatest(
            initializedSubject,
            campaignsLoader.observeContextLoaded()
        ) { _, context -> context }
            .observeOn(Schedulers.io())
            .subscribeBy(
                onNext = ::onContextLoaded
            )

        // After each restored-state event, update() reloads the remote context so the campaign
        // data matches the restored state. The load is started on the main thread.
        stateController.observeRestoredStateEvent()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { update() })

        // check and activate in app if needed
        if (impressionController.purchasedInAppProducts.isNotEmpty() && inAppStatus != InAppStatus.PURCHASED) {
            // Fixes the stored status at startup when purchased in-app products exist but the
            // status is not PURCHASED. applyInAppStatus also notifies the dependent controllers
            // and emits on inAppStatusSubject.
            applyInAppStatus(InAppStatus.PURCHASED)
        }

        // The lifecycle callbacks are registered last, after every collaborator they touch has
        // been built.
        SessionManager.onForeground(::onAppForeground)
        SessionManager.onBackground(::onAppBackground)
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException. The
     * reference is cleared in both branches, so a later background call never tries the same
     * receiver again. Four controllers get background callbacks; productController gets only the
     * foreground one.
     */
    internal fun onAppBackground() {
        Logger2.log("onAppBackground()")
        packageReceiver?.let {
            try {
                application.unregisterReceiver(it)
                this@TalvotixSdk.packageReceiver = null
            } catch (iae: IllegalArgumentException) {
                this@TalvotixSdk.packageReceiver = null
                Logger2.logError("Error while unregister receiver", iae)
            }
        }
        impressionController.onBackground()
        ltoController.onBackground()
        analyticsTracker.onBackground()
        purchaseTracker.onBackground()
    }

    /**
     * Package-added broadcasts carry a package: URI as their data. The filter needs the "package"
     * scheme to match them, and each foreground registers a new receiver.
     */
    internal fun onAppForeground() {
        Logger2.log("onAppForeground()")
        val packageFilter = IntentFilter(Intent.ACTION_PACKAGE_ADDED)
        packageFilter.addDataScheme("package")
        val receiver = PackageInstallReceiver(this)
        application.registerReceiver(receiver, packageFilter)
        this.packageReceiver = receiver

        impressionController.onForeground()
        ltoController.onForeground()
        analyticsTracker.onForeground()
        productController.onForeground()
        purchaseTracker.onForeground()
    }

    /**
     * Runs on an io thread, because of observeOn in the combineLatest chain in init.
     * contextSyncTime pairs the device time at arrival with the server build time, both in
     * milliseconds.
     */
    internal fun onContextLoaded(context: CampaignsContext) {
        val contextBuildTime = context.contextBuildTime.toMillis
        val currentTime = System.currentTimeMillis()
        contextSyncTime = ContextSyncTime(currentTime, contextBuildTime)
        Logger2.log("Init remote context. contextSyncTime=$contextSyncTime")

        // The save runs on io as fire-and-forget. The in-memory state below is updated without
        // waiting for it, so isConfigLoaded can still be false for a short time.
        Single.fromCallable {
            contextStorage.saveCampaignsContext(context)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()

        // Campaigns are parsed with the current clientId, and whatever that parsing returns is
        // assigned. Limits are replaced only when the context carries them.
        campaignsController.campaigns = context.parsedCampaigns(clientId)
        context.limits?.let(limitsController::initLimits)

        // Remote products and content always replace the current values, even when empty or null.
        // Features are set to an empty map when absent. Listeners are told only after all of this.
        defaultProducts = context.defaultProducts.orEmpty()
        contentStore.content = context.content
        featuresProvider.setupFeatures(context.features.orEmpty())
        configLoadedSubject.onNext(Unit)
    }

    @SuppressLint("CheckResult")
    fun initSdk(complete: () -> Unit) {
        if (initialized.get()) return
        Logger2.log("Init sdk")
        Completable.mergeArray(
            Completable.fromAction {
                initialSetup()
            }.subscribeOn(Schedulers.io()),
            Completable.fromAction {
                loadDefaultContext()
            }.subscribeOn(Schedulers.io())
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    initialized.set(true)
                    initializedSubject.onNext(Unit)
                    complete()
                },
                {
                    Logger2.log("initSdk error: ${it.message}")
                }
            )
    }

    /**
     * Runs its body only once. update() starts the remote load first, then the session, analytics,
     * LTO, advertising-ID, currency and state-sync collaborators are started in turn. The method
     * is public, so it can also be called outside initSdk.
     */
    fun initialSetup() {
        if (initialSetupDone) {
            return
        }
        initialSetupDone = true
        update()
        sessionController.start()
        analyticsTracker.start()
        ltoController.setup()
        adsInfoController.setup()
        currencyController.init()
        stateController.setup()
    }

    /**
     * Only starts the load. The result comes back through observeContextLoaded and reaches
     * onContextLoaded once initialization has finished.
     */
    fun update() {
        campaignsLoader.load()
    }

    /**
     * Clears the persisted context and the in-memory campaigns, limits, products, content and
     * features. It then reloads the default context, which now fills every cleared value, and
     * resets the token before update() so the reload uses a new token.
     */
    fun resetAndForceUpdate() {
        contextStorage.reset()
        campaignsController.campaigns = null
        limitsController.resetLimits()

        defaultProducts = emptyList()
        contentStore.content = null
        featuresProvider.setupFeatures(mapOf())

        loadDefaultContext()
        authManager.resetToken()
        update()
    }

    /**
     * Writes storage only when the value differs from the stored one.
     */
    fun setGdprGranted(value: Boolean) {
        if (isGdprGranted != value) {
            storage.isGdprGranted = value
        }
    }

    fun authorizeUser(provider: String, token: String) {
        stateController.authorizeUser(provider, token)
    }

    /**
     * Returns null without calling the controller when currency exchange is disabled in config.
     * Otherwise it returns whatever the currency controller gives for the pair.
     */
    fun exchangeCurrency(currency: String, value: Double): Double? {
        if (!config.enableCurrencyExchange) {
            Logger2.logError("Can't perform exchange for $currency. Currency exchanger was disabled.")
            return null
        }
        return currencyController.exchange(currency, value)
    }

    /**
     * A silent request goes to getCampaignSilently and skips both provideCampaign and the
     * default-campaign bookkeeping. A normal request records the type of any default campaign
     * served on userConfig, then returns the campaign or null.
     */
    fun campaign(
        event: String,
        params: Map<String, Any?>? = null,
        silent: Boolean = false,
    ): Campaign? {
        if (silent) {
            return campaignsController.getCampaignSilently(event, params)
        }
        val impression = campaignsController.provideCampaign(event, params)
        if (impression?.isDefaultCampaign == true) {
            val campaign = impression.campaign
            userConfig.addUsedDefaultCampaignType(campaign.type.rawValue)
        }
        return impression?.campaign
    }

    fun getContentList(groupKey: String, contentKey: String, tags: List<String> = listOf()): List<ContentItem> {
        return contentStore.getContentList(groupKey, contentKey, tags)
    }

    fun getLatestContent(groupKey: String, contentKey: String): ContentItem? {
        return contentStore.getLatestContent(groupKey, contentKey)
    }

    fun getEarliestContent(groupKey: String, contentKey: String): ContentItem? {
        return contentStore.getEarliestContent(groupKey, contentKey)
    }

    fun isCampaignAvailableFor(
        campaignName: String,
        event: String,
        params: Map<String, Any>? = null,
    ): Boolean {
        return campaignsController.isCampaignAvailable(campaignName, event, params)
    }

    /**
     * Records the impression first, then sends the analytics event. trackCampaignEvent's default
     * trackChildren=true also reports nested campaigns when the event type allows it.
     */
    fun trackImpression(type: CampaignType) {
        impressionController.trackImpression(type)
        trackCampaignEvent(type, EventType.IMPRESSION)
    }

    fun completeOffer(campaignName: String) {
        ltoController.completeLtoCampaign(campaignName)
    }

    /**
     * Same as trackImpression, but trackChildren=false, so only the parent campaign is reported
     * and its nested campaigns get no impressions.
     */
    fun trackParentCampaignImpression(type: CampaignType) {
        impressionController.trackImpression(type)
        trackCampaignEvent(
            campaignType = type,
            eventType = EventType.IMPRESSION,
            associatedProductId = null,
            options = null,
            trackChildren = false
        )
    }

    fun trackClick(type: CampaignType) {
        impressionController.trackClick(type)
        trackCampaignEvent(type, EventType.CLICK)
    }

    /**
     * The Double overload converts the price with toString and passes it on. For example, 4.99
     * becomes "4.99" and 5.0 becomes "5.0".
     */
    fun trackInApp(
        productId: String,
        price: Double,
        currency: String,
        transactionId: String? = null,
        purchaseToken: String? = null,
        billingCountryCode: String? = null,
    ) {
        trackInApp(productId, price.toString(), currency, transactionId, purchaseToken, billingCountryCode)
    }

    fun trackInApp(
        productId: String,
        price: String,
        currency: String,
        transactionId: String? = null,
        purchaseToken: String? = null,
        billingCountryCode: String? = null,
    ) {
        // Without a clicked campaign for the product, this returns after logging. No analytics
        // event, in-app status change or purchase validation happens.
        val campaignType = impressionController.getClickedCampaignType(productId)
        if (campaignType == null) {
            Logger2.logError("Can't track inapp purchase event. Linked campaign was not found for product: $productId")
            return
        }
        trackCampaignEvent(
            campaignType = campaignType,
            eventType = EventType.IN_APP,
            associatedProductId = productId,
            options = mapOf(
                "purchase_info" to PurchaseInfo(
                    product = ProductInfo(
                        productId = productId,
                        price = price,
                        currency = currency
                    ),
                    billingCountryCode = billingCountryCode,
                    transactionId = transactionId
                )
            )
        )
        handlePurchase(productId)
        // Validation needs both transactionId and purchaseToken; if either is null, only analytics
        // and local bookkeeping run.
        if (transactionId != null && purchaseToken != null) {
            purchaseTracker.validatePurchase(
                PurchaseRecord(
                    productId = productId,
                    isSubscription = false,
                    transactionId = transactionId,
                    purchaseToken = purchaseToken
                )
            )
        }
    }

    fun trackExternalInApp(
        productId: String,
        price: String,
        currency: String,
        transactionId: String? = null,
        purchaseToken: String? = null,
        billingCountryCode: String? = null,
    ) {
        // No clicked campaign is needed here. The impression comes from
        // getExternalInAppImpression, and handlePurchase always runs.
        val impression = impressionController.getExternalInAppImpression(productId)
        analyticsTracker.track(
            type = EventType.IN_APP,
            impression = impression,
            data = mapOf(
                "purchase_info" to PurchaseInfo(
                    product = ProductInfo(
                        productId = productId,
                        price = price,
                        currency = currency
                    ),
                    billingCountryCode = billingCountryCode,
                    transactionId = transactionId
                )
            )
        )
        handlePurchase(productId)
        if (transactionId != null && purchaseToken != null) {
            purchaseTracker.validatePurchase(
                PurchaseRecord(
                    productId = productId,
                    isSubscription = false,
                    transactionId = transactionId,
                    purchaseToken = purchaseToken
                )
            )
        }
    }

    fun trackSubscriptionActivation(
        isTrial: Boolean,
        productId: String,
        price: Double,
        currency: String,
        transactionId: String? = null,
        purchaseToken: String? = null,
        billingCountryCode: String? = null,
    ) {
        // Same Double-to-String conversion as the in-app overload, for example 9.0 becomes "9.0".
        trackSubscriptionActivation(
            isTrial,
            productId,
            price.toString(),
            currency,
            transactionId,
            purchaseToken,
            billingCountryCode
        )
    }

    fun trackSubscriptionActivation(
        isTrial: Boolean,
        productId: String,
        price: String,
        currency: String,
        transactionId: String? = null,
        purchaseToken: String? = null,
        billingCountryCode: String? = null,
    ) {
        // A trial activation and a paid activation are tracked with different event types.
        val eventType = if (isTrial) EventType.TRIAL_ACTIVATION else EventType.PAID_SUBSCRIPTION_ACTIVATION
        val campaignType = impressionController.getClickedCampaignType(productId)
        if (campaignType == null) {
            Logger2.logError("Can't track subscription activation event. Linked campaign was not found for product: $productId")
            return
        }
        // Unlike an in-app purchase, this does not change the in-app status or call
        // productController.onProductUsed. Only the impression, LTO and feature bookkeeping run,
        // and only after a clicked campaign was found.
        impressionController.trackSubscriptionPurchase(productId)
        ltoController.onProductPurchase(productId)
        featuresProvider.onProductPurchase()
        this.trackCampaignEvent(
            campaignType = campaignType,
            eventType = eventType,
            associatedProductId = productId,
            options = mapOf(
                "purchase_info" to PurchaseInfo(
                    product = ProductInfo(
                        productId = productId,
                        price = price,
                        currency = currency
                    ),
                    billingCountryCode = billingCountryCode,
                    transactionId = transactionId
                )
            )
        )
        if (transactionId != null && purchaseToken != null) {
            purchaseTracker.validatePurchase(
                PurchaseRecord(
                    productId = productId,
                    isSubscription = true,
                    transactionId = transactionId,
                    purchaseToken = purchaseToken
                )
            )
        }
    }

    fun trackExternalSubscriptionActivation(
        isTrial: Boolean,
        productId: String,
        price: String,
        currency: String,
        transactionId: String? = null,
        purchaseToken: String? = null,
        billingCountryCode: String? = null,
    ) {
        // Like trackSubscriptionActivation, but it needs no clicked campaign and takes its
        // impression from getExternalSubscriptionImpression.
        val eventType = if (isTrial) EventType.TRIAL_ACTIVATION else EventType.PAID_SUBSCRIPTION_ACTIVATION
        impressionController.trackSubscriptionPurchase(productId)
        ltoController.onProductPurchase(productId)
        featuresProvider.onProductPurchase()
        analyticsTracker.track(
            type = eventType,
            impression = impressionController.getExternalSubscriptionImpression(productId),
            data = mapOf(
                "purchase_info" to PurchaseInfo(
                    product = ProductInfo(
                        productId = productId,
                        price = price,
                        currency = currency
                    ),
                    billingCountryCode = billingCountryCode,
                    transactionId = transactionId
                )
            )
        )
        if (transactionId != null && purchaseToken != null) {
            purchaseTracker.validatePurchase(
                PurchaseRecord(
                    productId = productId,
                    isSubscription = true,
                    transactionId = transactionId,
                    purchaseToken = purchaseToken,
                )
            )
        }
    }

    fun trackImpressionFail(type: CampaignType, reason: String) {
        // Passes the reason in options and includes nested campaigns when the event type allows
        // it.
        trackCampaignEvent(
            campaignType = type,
            eventType = EventType.IMPRESSION_FAIL,
            associatedProductId = null,
            options = mapOf("reason" to reason),
            trackChildren = true
        )
    }

    fun trackCustomEvent(event: String, params: Map<String, Any>? = null) {
        analyticsTracker.trackCustomSessionEvent(event, params)
    }

    /**
     * Income events need at least one bonus. When a product is given, its last impression is
     * attached to the transaction.
     */
    fun trackIncomeTransaction(source: String, bonuses: List<BonusInfo>, product: ProductInfo? = null) {
        if (bonuses.isEmpty()) {
            Logger2.logError("Invalid income transaction. Bonus info can't be empty.")
            return
        }

        val productImpression = product?.let { impressionController.getLastImpressionByProduct(it.productId) }
        analyticsTracker.trackTransaction(Transaction.income(source), bonuses, product, productImpression)
    }

    fun trackExpenseTransaction(bonuses: List<BonusInfo>) {
        if (bonuses.isEmpty()) {
            Logger2.logError("Invalid expense transaction. Bonus info can't be empty.")
            return
        }
        analyticsTracker.trackTransaction(Transaction.expense(), bonuses)
    }

    fun trackCorrectionTransaction(bonuses: List<BonusInfo>) {
        if (bonuses.isEmpty()) {
            Logger2.logError("Invalid correction transaction. Bonus info can't be empty.")
            return
        }
        analyticsTracker.trackTransaction(Transaction.correction(), bonuses)
    }

    private fun trackCampaignEvent(
        campaignType: CampaignType,
        eventType: EventType,
        associatedProductId: String? = null,
        options: Map<String, Any>? = null,
        trackChildren: Boolean = true
    ) {
        // Needs the last request recorded for this type; without one the event is dropped after
        // logging.
        val lastRequest = impressionController.getLastCampaignRequest(campaignType)
        if (lastRequest == null) {
            Logger2.logError("Can't track event: ${eventType.key}. Associated campaign for type $campaignType was not found.")
            return
        }
        // When the product id matches a nested campaign, the event carries that nested campaign's
        // name, otherwise the parent's name. Example: a parent "P" with nested "N" for product
        // "x", clicked with "x", is reported as "N".
        val nestedCampaign = lastRequest.nestedCampaign(associatedProductId)
        val appliedCampaignName = nestedCampaign?.name ?: lastRequest.campaign.name
        val impression = impressionController.getLastImpression(
            lastRequest.campaign,
            lastRequest.isDefaultCampaign,
            lastRequest.eventName,
            associatedProductId,
            lastRequest.eventParams,
            lastRequest.creativeId
        ).copy(campaignName = appliedCampaignName)
        analyticsTracker.track(eventType, impression, options)
        // Nested campaigns are reported only when the event type allows it and the caller did not
        // turn it off.
        if (!eventType.shouldTrackChildCampaigns || !trackChildren) {
            return
        }
        // Every nested product id is passed, so each nested campaign gets its own impression, not
        // just the one tied to associatedProductId.
        val trackedItems = lastRequest.campaign.nestedCampaigns?.map { it.productId } ?: emptyList()
        trackTrackedOffers(eventType, lastRequest, trackedItems)
    }

    fun trackProductClick(type: CampaignType, productId: String) {
        // Records a click for this product, then reports it with the product id, which picks the
        // nested campaign name.
        impressionController.trackClick(type, productId)
        trackCampaignEvent(
            campaignType = type,
            eventType = EventType.CLICK,
            associatedProductId = productId,
            options = null
        )
    }

    fun trackProductsImpression(type: CampaignType, productIds: List<String>) {
        // Reports impressions only for the listed products' nested campaigns. The parent gets no
        // event here.
        val lastRequest = impressionController.getLastCampaignRequest(type)
        if (lastRequest == null) {
            Logger2.logError("Can't track nested products impression. Associated campaign for type $type was not found.")
            return
        }
        trackTrackedOffers(EventType.IMPRESSION, lastRequest, productIds)
    }

    fun trackAdsClick(type: CampaignType) {
        // Types that are not ads campaigns are rejected. REWARDED_VIDEO is then swapped for the
        // reward type shown last.
        val hasAdsCampaignType = type.isAdsCampaign()
        if (!hasAdsCampaignType) {
            Logger2.logError("Can't track ads click event. Invalid campaign type: $type")
            return
        }
        val resCampaignType = resolveCampaignType(type)
        impressionController.trackClick(resCampaignType)
        trackCampaignEvent(resCampaignType, EventType.ADS_CLICK)
    }

    fun trackAdsProductClick(type: CampaignType, productId: String) {
        val hasAdsCampaignType = type.isAdsCampaign()
        if (!hasAdsCampaignType) {
            Logger2.logError("Can't track ads click event. Invalid campaign type: $type")
            return
        }
        // Unlike trackAdsClick, this does not record a click on impressionController; it only
        // sends the analytics event.
        val resCampaignType = resolveCampaignType(type)
        trackCampaignEvent(
            campaignType = resCampaignType,
            eventType = EventType.ADS_CLICK,
            associatedProductId = productId,
            options = null
        )
    }

    fun trackAdsImpression(type: CampaignType, data: AdsImpressionData) {
        val hasAdsCampaignType = type.isAdsCampaign()
        if (!hasAdsCampaignType) {
            Logger2.logError("Can't track ads impression. Invalid campaign type: $type")
            return
        }
        val resCampaignType = resolveCampaignType(type)
        // The class of the impression data picks the event type. Any other AdsImpressionData
        // subtype is logged and dropped.
        val eventType = when (data) {
            is ApplovinImpressionData -> EventType.APPLOVIN_ADS_IMPRESSION
            is IronSourceImpressionData -> EventType.IRON_SOURCE_ADS_IMPRESSION
            else -> null
        }
        if (eventType == null) {
            Logger2.logError("Can't track ads impression. Unknown impression data: $data")
            return
        }

        when {
            // For types with nested ads campaigns, the impression is recorded as nested. The event
            // is then sent only if a request, a nested campaign for the clicked product and a
            // nested campaign type are all found.
            resCampaignType.getSupportNestedAdsCampaigns() -> {
                impressionController.trackNestedAdsImpression(resCampaignType)
                val request = impressionController.getLastCampaignRequest(resCampaignType)
                if (request == null) {
                    Logger2.logError("Can't track nested ads campaign impression event: ${eventType.key}. " +
                            "Associated campaign for type $eventType was not found.")
                    return
                }
                val productId = impressionController.getClickedProductId(resCampaignType)
                val nestedCampaign = request.nestedCampaign(productId)
                val nestedCampaignName = nestedCampaign?.name
                val nestedCampaignType = resCampaignType.getNestedCampaignType()
                if (nestedCampaignName == null || nestedCampaignType == null) {
                    Logger2.logError("Can't track nested ads campaign impression: ${request.campaign.name}. " +
                            "Nested campaign was not found: campaignName=$nestedCampaignName, nestedCampaignType=$nestedCampaignType")
                    return
                }

                // This overload takes an explicit type and name, so the event describes the nested
                // campaign and not the parent.
                val nestedImpression = impressionController.getLastImpression(
                    nestedCampaignType,
                    nestedCampaignName,
                    request.isDefaultCampaign,
                    request.eventName,
                    productId,
                    request.eventParams,
                    request.creativeId
                )

                analyticsTracker.trackAdsEvent(eventType, nestedImpression, data)
            }
            else -> {
                // For plain ads types, a normal impression is recorded and the event is built from
                // the last request, with no product id.
                impressionController.trackImpression(resCampaignType)
                val request = impressionController.getLastCampaignRequest(resCampaignType)
                if (request == null) {
                    Logger2.logError("Can't track ads event: ${eventType.key}. Associated campaign for type $resCampaignType " +
                            "was not found.")
                    return
                }
                val impression = impressionController.getLastImpression(
                    request.campaign,
                    request.isDefaultCampaign,
                    request.eventName,
                    null,
                    request.eventParams,
                    request.creativeId
                )
                analyticsTracker.trackAdsEvent(eventType, impression, data)
            }
        }
    }

    /**
     * Reads the asset named by config.defaultConfig and parses it as a CampaignsContext. When the
     * loader yields nothing, no value changes.
     */
    internal fun loadDefaultContext() {
        Logger2.log("Setup default context")
        val context = application.assets.loadStringFromFile(config.defaultConfig)?.let {
            JsonUtils.fromJson(it, CampaignsContext::class.java)
        }
        if (context != null) {
            Logger2.log("Init default context")

            // Default campaigns and LTO default content are always replaced, because they are kept
            // apart from the remote values.
            campaignsController.defaultCampaigns = context.parsedCampaigns(clientId) ?: emptyList()
            ltoController.defaultContent = context.defaultContent ?: emptyList()

            // Limits, products and content are set only while empty, so values that an earlier
            // remote context applied are kept.
            if (!limitsController.hasLimits()) {
                context.limits?.let(limitsController::initLimits)
            }

            if (defaultProducts.isEmpty()) {
                defaultProducts = context.defaultProducts.orEmpty()
            }

            if (contentStore.content == null) {
                contentStore.content = context.content
            }

            featuresProvider.setupDefaultFeatures(context.features.orEmpty())
        }
    }

    /**
     * REWARDED_VIDEO is mapped to impressionController.lastPresentedRewardType; every other type
     * is returned as it is.
     */
    private fun resolveCampaignType(campaignType: CampaignType): CampaignType {
        return when (campaignType) {
            CampaignType.REWARDED_VIDEO -> impressionController.lastPresentedRewardType
            else -> campaignType
        }
    }

    /**
     * Shared by both in-app paths. It sets the in-app status to PURCHASED, records the purchase,
     * then tells LTO, features and the product controller.
     */
    private fun handlePurchase(productId: String) {
        applyInAppStatus(InAppStatus.PURCHASED)
        impressionController.trackInAppPurchase(productId)
        ltoController.onProductPurchase(productId)
        featuresProvider.onProductPurchase()
        productController.onProductUsed(productId)
    }

    // Restore state
    fun restoreState(weight: Int?, callback: (Result<Boolean>) -> Unit) {
        // Passes weight and the callback to the state controller unchanged; the callback receives
        // a Result.
        stateController.restoreState(weight, callback = callback)
    }

    fun saveState(weight: Int?, callback: (Result<Boolean>) -> Unit) {
        stateController.saveState(weight, callback)
    }

    fun getLastImpression(
        campaign: Campaign,
        event: String,
    ): Impression {
        // A recorded request for the campaign's type wins, and then the event argument is ignored.
        // Otherwise the impression is built from the given campaign and event, as a non-default
        // campaign.
        val request = impressionController.getLastCampaignRequest(campaign.type)
        if (request != null) {
            return impressionController.getLastImpression(
                request.campaign, request.isDefaultCampaign,
                request.eventName, null, request.eventParams, request.creativeId
            )
        }
        return impressionController.getLastImpression(
            campaign, false, event,
            null, null, null
        )
    }

    fun getLastImpression(
        type: CampaignType,
        name: String,
        event: String,
        parameters: Map<String, String>? = null,
        creativeId: String?,
    ): Impression {
        // Builds the impression from the given type, name, event, parameters and creative id, with
        // isDefaultCampaign set to false and no product id.
        return impressionController.getLastImpression(
            type,
            name,
            false,
            event,
            null,
            parameters,
            creativeId,
        )
    }

    private fun applyInAppStatus(status: InAppStatus) {
        // Compares stored string values. Setting the same status again notifies nothing and emits
        // nothing.
        if (storage.inAppStatus == status.stringValue) {
            return
        }

        storage.inAppStatus = status.stringValue
        ltoController.handleInAppStatusChange()
        featuresProvider.handleInAppStatusChange()
        productController.handleInAppStatusChange()
        inAppStatusSubject.onNext(Unit)
    }

    private fun trackTrackedOffers(eventType: EventType, impression: CampaignImpression, productIds: List<String>) {
        // Keeps only the nested campaigns whose product is listed. Example: nested products A, B,
        // C and productIds [B, X] give one impression, named after B's nested campaign; X is
        // ignored.
        val nestedCampaigns = impression.campaign.nestedCampaigns
            ?.filter { it.productId in productIds }

        val productImpressions = nestedCampaigns?.map {
            impressionController.getLastImpression(
                impression.campaign,
                impression.isDefaultCampaign,
                impression.eventName,
                it.productId,
                impression.eventParams,
                impression.creativeId
            ).copy(campaignName = it.name)
        }
        // When nothing matches, or the campaign has no nested campaigns, no event is sent;
        // otherwise all impressions go in one call.
        if (productImpressions.isNullOrEmpty()) {
            return
        }
        analyticsTracker.track(eventType, productImpressions)
    }

    val limitedOffers get() = ltoController.activeOffers

    fun subscribeCampaignUpdates(campaignName: String) = productController.subscribeCampaignUpdates(campaignName)

    fun unsubscribeCampaignUpdates(campaignName: String) = productController.unsubscribeCampaignUpdates(campaignName)

    /**
     * Only observeCompleteOfferEvents and observeConfigLoaded switch to the main thread; the other
     * streams deliver on whatever thread emits.
     */
    fun observeLimitedOffers(): Observable<List<LtoInfo>> = ltoController.updatedActiveOffersSubject

    fun observeCompleteOfferEvents(): Observable<LtoInfo> = ltoController.completeOfferSubject.observeOn(AndroidSchedulers.mainThread())

    fun observeOfferAdded(): Observable<LtoInfo> = ltoController.offerAddedSubject

    fun observeOfferRemoved(): Observable<LtoInfo> = ltoController.offerRemovedSubject

    fun observeOfferUpdated(): Observable<LtoInfo> = ltoController.offerUpdatedSubject

    fun observeInitialized(): Observable<Unit> = initializedSubject

    fun observeSubscriptionStatusChanged(): Observable<Unit> = subscriptionStatusSubject

    fun observeInAppStatusChanged(): Observable<Unit> = inAppStatusSubject

    fun observeAuthorizationStatusChanged(): Observable<Unit> =
        authorizationStatusSubject

    fun observeConfigLoaded(): Observable<Unit> = configLoadedSubject.observeOn(AndroidSchedulers.mainThread())

    fun observePurchasedProductsChanged(): Observable<Unit> = impressionController.observePurchasedProductsChange()

    fun observeReferrerChanged(): Observable<Unit> = referrerSubject

    fun observeSessionNumberChanged(): Observable<Int> = sessionController.observeSessionChanged()

    fun observeClientChanged(): Observable<String> = clientController.observeClientChanged()

    fun observeRestoredStateEvent(): Observable<RestoredStateEvent> = stateController.observeRestoredStateEvent()

    /**
     * True once the product is in impressionController.allUsedProducts.
     */
    fun hasProcessedPurchase(product: String) = product in impressionController.allUsedProducts

    /**
     * Clears both preference stores, the persisted context and four controllers. In-memory
     * campaigns, default products, content and the initialized flag are left unchanged.
     */
    fun resetState() {
        settingsStorage.reset()
        storage.reset()
        contextStorage.reset()
        impressionController.reset()
        analyticsTracker.reset()
        ltoController.reset()
        purchaseTracker.reset()
    }

    // Params
    val inAppStatus: InAppStatus
        get() = InAppStatus.fromValue(storage.inAppStatus)

    var authorizationStatus: AuthorizationStatus
        get() = AuthorizationStatus.fromValue(settingsStorage.authorizationStatus)
        set(value) {
            // A matching stored value makes this a no-op. Otherwise the LTO, feature and product
            // controllers are told before listeners are.
            if (settingsStorage.authorizationStatus != value.stringValue) {
                settingsStorage.authorizationStatus = value.stringValue
                ltoController.handleAuthorizationStatusChange()
                featuresProvider.handleAuthorizationStatusChange()
                productController.handleAuthorizationStatusChange()
                authorizationStatusSubject.onNext(Unit)
            }
        }

    var referrerId: String?
        get() = settingsStorage.referrerId
        set(value) {
            // null is allowed; changing from a value to null also notifies the controllers and
            // listeners.
            if (settingsStorage.referrerId != value) {
                settingsStorage.referrerId = value
                featuresProvider.handleReferrerChange()
                productController.handleReferrerChange()
                referrerSubject.onNext(Unit)
            }
        }

    var mediaSource: MediaSource
        get() = settingsStorage.mediaSource
        set(value) {
            // Any real change reloads the remote context right away, even before initialSetup has
            // run.
            if (settingsStorage.mediaSource == value) return

            settingsStorage.mediaSource = value
            update()
        }

    fun setUserEmail(email: String) {
        // Sends the email as a mapping event; nothing is kept in this class.
        analyticsTracker.trackMailingStatusMappingEvent(email)
    }

    fun setGameLevel(level: Int?) {
        // This and the next two setters write fields on analyticsTracker.levelState; null is
        // allowed.
        analyticsTracker.levelState.level = level
    }

    fun setGameMaxLevel(maxLevel: Int?) {
        analyticsTracker.levelState.maxLevel = maxLevel
    }

    fun setGameMode(mode: String?) {
        analyticsTracker.levelState.mode = mode
    }

    var environment: Environment
        get() = storage.environment
        set(value) {
            // A change always resets the token, but reloads the context only once initialSetup has
            // run.
            if (storage.environment != value) {
                storage.environment = value
                authManager.resetToken()
                if (initialSetupDone) {
                    update()
                }
            }
        }

    var subscriptionStatus: SubscriptionState
        get() = SubscriptionState.fromValue(settingsStorage.subscriptionState)
        set(value) {
            // Uses the same change-then-notify order as authorizationStatus.
            if (settingsStorage.subscriptionState != value.stringValue) {
                settingsStorage.subscriptionState = value.stringValue
                ltoController.handleSubscriptionStatusChange()
                featuresProvider.handleSubscriptionStatusChange()
                productController.handleSubscriptionStatusChange()
                subscriptionStatusSubject.onNext(Unit)
            }
        }

    var adjustId: String? = null
        set(value) {
            // The backing field always takes the value, so the getter returns it even when empty.
            // Storage is written, and a new token is fetched, only for a non-empty value that
            // differs from the stored one.
            field = value
            if (!value.isNullOrEmpty() && storage.adjustId != value) {
                storage.adjustId = value
                authManager.resetToken()
                authManager.fetchAuthorizationToken()
            }
        }

    var firebaseAppInstanceId: String?
        get() = storage.firebaseInstanceId
        set(value) {
            // A mapping event is sent only when the new value is not null.
            if (storage.firebaseInstanceId == value) return

            storage.firebaseInstanceId = value
            if (value != null) {
                analyticsTracker.trackFirebaseMappingEvent(value)
            }
        }

    var turnOffGeoIP: Boolean
        get() = storage.turnOffGeoIP
        set(value) {
            // The value is written both to storage and to authManager.config, then the token is
            // reset and the context reloaded, so the next request uses the new setting.
            if (storage.turnOffGeoIP == value) return
            storage.turnOffGeoIP = value
            authManager.config.turnOffGeoIP = value

            authManager.resetToken()
            update()
        }

    val sessionNumber get() = sessionController.globalCounter

    val features: FeatureSource get() = featuresProvider

    val limits: Limits
        get() {
            // Throws until initSdk completes; when nothing is loaded yet it returns an empty
            // Limits().
            if (!isInitialized) {
                throw IllegalStateException("Can't access limits before client was not initialized.")
            }
            return limitsController.getRawLimits() ?: Limits()
        }

    val clientId: String get() = clientController.clientId

    /**
     * Reads storage on every call and is true once a remote context has been saved.
     */
    val isConfigLoaded: Boolean get() = contextStorage.loadCampaignsContext() != null

    val inappProducts: List<CampaignInAppProduct>
        get() {
            if (!isInitialized) {
                throw IllegalStateException("Can't access products before client was not initialized.")
            }
            // The filter leaves only CONSUMABLE and NON_CONSUMABLE types, so the type is known to
            // be non-null before the `!!`. creative is always null.
            return defaultProducts.filter { it.type == ProductType.CONSUMABLE || it.type == ProductType.NON_CONSUMABLE }
                .map {
                    CampaignInAppProduct(
                        productId = it.productId,
                        productContext = it.productContext,
                        creative = null,
                        type = it.type!!
                    )
                }
        }

    val subscriptionProducts: List<CampaignSubscriptionProduct>
        get() {
            if (!isInitialized) {
                throw IllegalStateException("Can't access products before client was not initialized.")
            }
            // Only SUBSCRIPTION entries are mapped, and creative is always null.
            return defaultProducts.filter { it.type == ProductType.SUBSCRIPTION }
                .map {
                    CampaignSubscriptionProduct(
                        productId = it.productId,
                        productContext = it.productContext,
                        creative = null
                    )
                }
        }

    val isGdprGranted get() = storage.isGdprGranted

    val isInitialized: Boolean get() = initialized.get()

    var isSyncStateEnabled: Boolean
        get() = settingsStorage.isSyncStateEnabled
        set(value) {
            // Enabling resets the token and forces an update; disabling only stores the flag.
            if (settingsStorage.isSyncStateEnabled != value) {
                settingsStorage.isSyncStateEnabled = value
                if (value) {
                    authManager.resetTokenAndForceUpdate()
                }
            }
        }

    fun isLoggingEnabled() = loggingEnabled

    fun setLoggingEnabled(value: Boolean) {
        // Stores the flag for isLoggingEnabled and passes it to Logger2.
        loggingEnabled = value
        Logger2.setEnabled(value)
    }

    fun tweakAnalyticsConfig(config: AnalyticsConfiguration) {
        Logger2.log("Setup analytics config: $config")
        analyticsTracker.setupAnalyticsConfig(config)
    }

    fun resetAnalyticsConfig() {
        Logger2.log("Reset analytics config")
        analyticsTracker.resetAnalyticsConfig()
    }

    fun trackFreeBonusGranted(productId: String) {
        // Bonus grants go to impressions, LTO and the product controller; features and in-app
        // status are not touched.
        impressionController.trackBonusGranted(productId)
        ltoController.onBonusGranted(productId)
        productController.onProductUsed(productId)
    }

    fun trackRewardGranted(productId: String) {
        // Same fan-out as bonus grants, but recorded as a reward.
        impressionController.trackRewardGranted(productId)
        ltoController.onRewardGranted(productId)
        productController.onProductUsed(productId)
    }

    fun trackOrdinaryProductUsed(productId: String) {
        // Only impressions and the product controller are told.
        impressionController.trackOrdinaryProductUsed(productId)
        productController.onProductUsed(productId)
    }
}
