/*
 * Routes analytics events from the app to one uploader per event type. The constructor builds an
 * EventUploader for every EventType and stores it in a map. It then replays the previously
 * recorded session and runs a one-time storage migration. Each tracking method builds an event
 * model stamped with the current subscription state, in-app status, shared level state, session id
 * and version name, then hands it to the matching uploader. Lifecycle calls fan out to every
 * uploader and keep session timing. The session id stays empty until start() has registered
 * onSessionStart and a session begins.
 */
package analytics.sync

import android.content.Context
import app.auth.ApiClient
import app.auth.AuthTokenManager
import app.session.SessionManager
import app.campaign.getCurrentTimeIntervalMillis
import app.campaign.getVersionName
import app.campaign.toFloatingMillis
import com.talvotix.sdk.analytics.events.AdsImpressionEvent
import com.talvotix.sdk.analytics.events.CampaignImpressionEvent
import com.talvotix.sdk.analytics.events.CustomSessionEvent
import com.talvotix.sdk.analytics.events.EventModel
import com.talvotix.sdk.analytics.events.FirebaseMappingEvent
import com.talvotix.sdk.analytics.events.ImpressionFailEvent
import com.talvotix.sdk.analytics.events.MailingStatusMappingEvent
import com.talvotix.sdk.analytics.events.ProductPurchaseEvent
import com.talvotix.sdk.analytics.events.SimpleAnalyticsEvent
import com.talvotix.sdk.analytics.events.StartEndSessionEvent
import com.talvotix.sdk.analytics.events.TransactionEvent
import com.talvotix.sdk.analytics.events.UsedDefaultFeatureEvent
import com.talvotix.sdk.analytics.model.AdsImpressionData
import com.talvotix.sdk.analytics.model.ApplovinImpressionData
import com.talvotix.sdk.analytics.model.BonusInfo
import com.talvotix.sdk.analytics.model.IronSourceImpressionData
import com.talvotix.sdk.analytics.model.LevelStateInfo
import com.talvotix.sdk.analytics.model.ProductInfo
import com.talvotix.sdk.analytics.model.PurchaseInfo
import com.talvotix.sdk.analytics.model.Transaction
import com.talvotix.sdk.core.storage.GeneralStorage
import com.talvotix.sdk.core.storage.LocalPrefsStorage
import com.talvotix.sdk.model.AnalyticsConfiguration
import com.talvotix.sdk.model.Impression
import com.talvotix.sdk.model.config.InAppStatus
import com.talvotix.sdk.model.config.SubscriptionState
import com.talvotix.sdk.utils.Logger2
import app.lifecycle.AppLifecycle
import lifecycle.onSessionStart
import java.util.UUID

/**
 * The client, auth manager and local storage are not used here directly; each uploader receives
 * them from createEventHandler.
 */
class AnalyticsManager(
    private val context: Context,
    private val client: ApiClient,
    private val authManager: AuthTokenManager,
    private val generalPrefs: GeneralStorage,
    private val localStorage: LocalPrefsStorage,
) {

    /**
     * Filled once in init with exactly one uploader per EventType. Every fan-out method and
     * dispatchEvents reads from it.
     */
    private val trackers = HashMap<EventType, EventUploader<*>>()
    /**
     * Although lazy, it is created during construction, because checkFailedSession reads it from
     * init.
     */
    private val sessionTracker by lazy { SessionManager(context) }
    /**
     * Created only if the migration branch in init runs. It receives the already filled trackers
     * map.
     */
    private val eventStorage by lazy { EventMigrator(context, trackers) }
    private var sessionId = ""
    /**
     * Start time of the current foreground span, written by onForeground and read by onBackground;
     * it stays 0.0 if onBackground comes first.
     */
    private var foregroundTimestamp = 0.0
    /**
     * One instance is created here, and getLevelState hands that same instance to every event
     * factory.
     */
    internal val levelState: LevelStateInfo = LevelStateInfo.emptyState()

    init {
        // The when has no else branch, so a new EventType will not compile until it is mapped to
        // an event class here.
        for (value in EventType.entries) {
            val tracker = when (value) {
                EventType.IMPRESSION_FAIL -> createEventHandler(ImpressionFailEvent::class.java, value)
                // The three purchase types share ProductPurchaseEvent, but each still gets its own
                // uploader keyed by its type.
                EventType.IN_APP -> createEventHandler(ProductPurchaseEvent::class.java, value)
                EventType.TRIAL_ACTIVATION -> createEventHandler(ProductPurchaseEvent::class.java, value)
                EventType.PAID_SUBSCRIPTION_ACTIVATION -> createEventHandler(ProductPurchaseEvent::class.java, value)
                EventType.IRON_SOURCE_ADS_IMPRESSION -> createEventHandler(AdsImpressionEvent::class.java, value)
                EventType.APPLOVIN_ADS_IMPRESSION -> createEventHandler(AdsImpressionEvent::class.java, value)
                EventType.APP_LAUNCH -> createEventHandler(SimpleAnalyticsEvent::class.java, value)
                EventType.SESSION_EVENT -> createEventHandler(CustomSessionEvent::class.java, value)
                EventType.SESSION_START_END -> createEventHandler(StartEndSessionEvent::class.java, value)
                EventType.TRANSACTION -> createEventHandler(TransactionEvent::class.java, value)
                EventType.FIREBASE_MAPPING -> createEventHandler(FirebaseMappingEvent::class.java, value)
                EventType.MAILING_STATUS_MAPPING -> createEventHandler(MailingStatusMappingEvent::class.java, value)
                // IMPRESSION, CLICK and ADS_CLICK all use CampaignImpressionEvent, which is what
                // dispatchImpressions builds.
                EventType.IMPRESSION -> createEventHandler(CampaignImpressionEvent::class.java, value)
                EventType.CLICK -> createEventHandler(CampaignImpressionEvent::class.java, value)
                EventType.ADS_CLICK -> createEventHandler(CampaignImpressionEvent::class.java, value)
                EventType.USED_DEFAULT_FEATURES -> createEventHandler(UsedDefaultFeatureEvent::class.java, value)
            }
            // The map keys must match these event classes, because dispatchEvents casts the
            // uploader by type alone.
            trackers[value] = tracker
        }

        // if previous sessions have failed, send them in the current one.
        checkFailedSession()

        // check to see if the events storage needs to be migrated
        if (!generalPrefs.hasMigratedEventsStorage) {
            // Runs after the loop because the migrator is given the trackers map. The flag is set
            // only after migrate returns, so if migrate throws, the migration is tried again on
            // the next construction.
            eventStorage.migrate()
            generalPrefs.hasMigratedEventsStorage = true
        }
    }

    /**
     * Must run after the trackers map is filled; otherwise dispatchEvents would find no uploader
     * and drop the event.
     */
    private fun checkFailedSession() {
        val id = sessionTracker.sessionId
        val sessionOpenTimestamp = sessionTracker.sessionOpenTimestamp
        val lastActivityTimestamp = sessionTracker.sessionLastActivityTimestamp
        Logger2.log("checkFailedSession() session=$id openTime=$sessionOpenTimestamp closeTime=$lastActivityTimestamp")
        // All three values must be present. For example, an open time of 0 means nothing was
        // recorded, so no event is sent. Otherwise the last activity time serves as the end of
        // that session.
        if (id != null && sessionOpenTimestamp > 0 && lastActivityTimestamp > 0) {
            val event = StartEndSessionEvent(
                id, sessionOpenTimestamp.toFloatingMillis,
                lastActivityTimestamp.toFloatingMillis, getVersionName(context)
            )
            dispatchEvents(EventType.SESSION_START_END, listOf(event))
        }
    }


    @Suppress("UNCHECKED_CAST")
    private fun <T : EventModel> createEventHandler(
         eventClass: Class<T>,
         type: EventType
    ): EventUploader<T> {
        // Every uploader shares the same context, client, auth manager and local storage, and
        // differs only by event class and type.
        return EventUploader(eventClass, context, client, authManager, type, localStorage)
    }

    private fun currentInAppStatus(): InAppStatus {
        // Read from storage on every call, so each event reflects the latest stored value.
        return InAppStatus.fromValue(generalPrefs.inAppStatus)
    }

    private fun currentSubscriptionState(): SubscriptionState {
        return SubscriptionState.fromValue(localStorage.subscriptionState)
    }

    /**
     * The cast cannot check T at runtime. If the map has no uploader for the type, the events are
     * dropped without error.
     */
    private fun <T : EventModel> dispatchEvents(type: EventType, events: List<T>) {
        (trackers[type] as? EventUploader<T>)?.handleEvents(events)
    }

    /**
     * Builds one event per impression and sends them all as one batch. An empty list still
     * produces one handleEvents call with no events.
     */
    private fun dispatchImpressions(type: EventType, impressions: List<Impression>) {
        val events = mutableListOf<CampaignImpressionEvent>()
        for (impression in impressions) {
            events.add(
                CampaignImpressionEvent.create(
                    impression,
                    currentSubscriptionState().stringValue,
                    currentInAppStatus().stringValue,
                    getLevelState(),
                    sessionId,
                    getVersionName(context)
                )
            )
        }
        dispatchEvents(type, events)
    }

    /**
     * Forces the upload of all available events.
     */
    fun forceSyncAnalytics() {
        for (tracker in trackers.values) {
            tracker.forceSync()
        }
    }

    /**
     * Closes the current foreground span as a start/end event running from foregroundTimestamp to
     * now. It is dispatched before the uploaders are told the app went to the background.
     */
    fun onBackground() {
        val sessionEvent = StartEndSessionEvent(
            sessionId,
            foregroundTimestamp,
            getCurrentTimeIntervalMillis(),
            getVersionName(context)
        )
        dispatchEvents(EventType.SESSION_START_END, listOf(sessionEvent))
        sessionTracker.onBackground()
        for (tracker in trackers.values) {
            tracker.onBackground()
        }
    }

    fun onForeground() {
        // Two clocks are used: the floating-millis value for the session event, and
        // System.currentTimeMillis for the session tracker.
        foregroundTimestamp = getCurrentTimeIntervalMillis()
        sessionTracker.onForeground(System.currentTimeMillis())
        for (tracker in trackers.values) {
            tracker.onForeground()
        }
    }

    /**
     * Delegates to every uploader; nothing else in this manager, such as sessionId, is reset.
     */
    fun reset() {
        for (tracker in trackers.values) {
            tracker.reset()
        }
    }

    fun resetAnalyticsConfig() {
        for (tracker in trackers.values) {
            tracker.resetAnalyticsConfig()
        }
    }

    /**
     * The same configuration object is passed to every uploader.
     */
    fun setupAnalyticsConfig(cfg: AnalyticsConfiguration) {
        for (tracker in trackers.values) {
            tracker.setupAnalyticsConfig(cfg)
        }
    }

    /**
     * Uploaders start before the session listener is registered, so the APP_LAUNCH event from
     * onSessionStart has a started uploader.
     */
    fun start() {
        for (tracker in trackers.values) {
            tracker.start()
        }
        // Add listener for the start of a new session
        AppLifecycle.onSessionStart(this::onSessionStart)
    }

    /**
     * Track an event with a single impression and an optional data map.
     *
     * @param type The type of the event.
     * @param impression The impression object.
     * @param data The data map containing additional information.
     *  - [EventType.IMPRESSION_FAIL]: the data map may contain a "reason" key.
     *  - [EventType.IN_APP], [EventType.TRIAL_ACTIVATION], [EventType.PAID_SUBSCRIPTION_ACTIVATION]:
     *      the data map must contain a "purchase_info" key.
     *  - Other events do not use the data map.
     */
    fun track(
        type: EventType,
        impression: Impression,
        data: Map<String, Any?>? = null,
    ) {
        when (type) {
            EventType.IMPRESSION_FAIL -> {
                // Falls back to "Unknown" when data is null, the key is missing, or the value is
                // not a String.
                val reason = (data?.get("reason") as? String) ?: "Unknown"
                val event = ImpressionFailEvent.create(
                    impression,
                    reason,
                    currentSubscriptionState().stringValue,
                    currentInAppStatus().stringValue,
                    getLevelState(),
                    getVersionName(context)
                )
                dispatchEvents(type, listOf(event))
            }
            EventType.PAID_SUBSCRIPTION_ACTIVATION,
            EventType.TRIAL_ACTIVATION,
            EventType.IN_APP -> {
                // A plain cast: it throws if data is null or "purchase_info" is missing, null or
                // not a PurchaseInfo.
                val purchaseInfo = data?.get("purchase_info") as PurchaseInfo
                val billingCountryCode = purchaseInfo.billingCountryCode
                val event = ProductPurchaseEvent.create(
                    impression,
                    purchaseInfo,
                    currentSubscriptionState().stringValue,
                    currentInAppStatus().stringValue,
                    getLevelState(),
                    sessionId,
                    getVersionName(context),
                    billingCountryCode
                )
                dispatchEvents(type, listOf(event))
            }
            else -> {
                // Every remaining type is built as a campaign impression event.
                dispatchImpressions(type, listOf(impression))
            }
        }

        // Runs for every branch, recording session activity after the dispatch.
        sessionTracker.onSessionEvent()
    }

    fun track(type: EventType, impressions: List<Impression>) {
        dispatchImpressions(type, impressions)
        sessionTracker.onSessionEvent()
    }

    /**
     * The data must be the subclass matching the type, or the cast throws. Other types return
     * without sending anything, and unlike track, this method does not call onSessionEvent.
     */
    fun trackAdsEvent(type: EventType, impression: Impression, data: AdsImpressionData) {
        val event = when (type) {
            EventType.IRON_SOURCE_ADS_IMPRESSION -> AdsImpressionEvent.create(
                impression,
                data as IronSourceImpressionData,
                currentSubscriptionState().stringValue,
                currentInAppStatus().stringValue,
                getLevelState(),
                sessionId,
                getVersionName(context)
            )
            EventType.APPLOVIN_ADS_IMPRESSION -> AdsImpressionEvent.create(
                impression,
                data as ApplovinImpressionData,
                currentSubscriptionState().stringValue,
                currentInAppStatus().stringValue,
                getLevelState(),
                sessionId,
                getVersionName(context)
            )
            else -> return
        }
        dispatchEvents(type, listOf(event))
    }

    /**
     * Unlike the other factories, this one receives the state enums themselves and the stored
     * global session counter.
     */
    fun trackCustomSessionEvent(eventName: String, params: Map<String, Any?>? = null) {
        val subscriptionState = currentSubscriptionState()
        val inAppStatus = currentInAppStatus()
        val globalSessionCounter = generalPrefs.globalSessionCounter
        val event = CustomSessionEvent.create(
            eventName,
            sessionId,
            subscriptionState,
            inAppStatus,
            params,
            getLevelState(),
            globalSessionCounter,
            getVersionName(context)
        )
        dispatchEvents(EventType.SESSION_EVENT, listOf(event))

        sessionTracker.onSessionEvent()
    }

    /**
     * Will track as an event the first time when the default feature is used.
     * Each default feature that is tracked should only be tracked once.
     */
    fun trackDefaultFeatureUsed(feature: String) {
        // Deduplicates through a persisted set. For example, with {"a"} stored, "b" saves
        // {"a","b"} and sends one event; a second call with "b" returns here.
        val usedDefaultFeatures = generalPrefs.usedDefaultFeatures
        if (usedDefaultFeatures.contains(feature)) {
            Logger2.log("Using feature $feature from default already tracked.")
            return
        }

        // Copies the set and assigns it back, so the storage setter receives a new set. It is
        // saved before the event is dispatched.
        val newUsedDefaultFeatures = usedDefaultFeatures.toHashSet()
        newUsedDefaultFeatures.add(feature)
        generalPrefs.usedDefaultFeatures = newUsedDefaultFeatures
        val event = UsedDefaultFeatureEvent(feature)
        dispatchEvents(EventType.USED_DEFAULT_FEATURES, listOf(event))
    }

    /**
     * Sends a single mapping event and does not touch session activity.
     */
    fun trackFirebaseMappingEvent(appInstanceId: String) {
        val event = FirebaseMappingEvent(
            appInstanceId,
            getVersionName(context)
        )
        dispatchEvents(EventType.FIREBASE_MAPPING, listOf(event))
    }

    fun trackMailingStatusMappingEvent(email: String) {
        val event = MailingStatusMappingEvent(
            email,
            getVersionName(context)

        )
        dispatchEvents(EventType.MAILING_STATUS_MAPPING, listOf(event))
    }

    /**
     * Will track a new transaction event for each bonus.
     *
     * @param transaction Information about the current transaction.
     * @param bonuses List of bonuses for the current transaction.
     * @param product The information about the product of the transaction.
     * @param impression The campaign impression that led to this transaction. Can be null.
     */
    fun trackTransaction(
        transaction: Transaction,
        bonuses: List<BonusInfo>,
        product: ProductInfo? = null,
        impression: Impression? = null,
    ) {
        // One event per bonus: three bonuses give three events in one batch. An empty list still
        // dispatches an empty batch and records session activity.
        val events = mutableListOf<TransactionEvent>()
        for (bonusInfo in bonuses) {
            // The counter is read again for each bonus rather than once per call.
            val globalSessionCounter = generalPrefs.globalSessionCounter
            events.add(
                TransactionEvent.create(
                    transaction,
                    bonusInfo,
                    globalSessionCounter,
                    impression,
                    product,
                    currentSubscriptionState(),
                    currentInAppStatus(),
                    getLevelState(),
                    sessionId,
                    getVersionName(context)
                )
            )
        }
        dispatchEvents(EventType.TRANSACTION, events)

        sessionTracker.onSessionEvent()
    }

    /**
     * Registered in start(). The new id is set before the APP_LAUNCH event and before the session
     * tracker is told, so both see the same id.
     */
    private fun onSessionStart() {
        // When the session starts, regenerate the session id
        sessionId = UUID.randomUUID().toString()
        // This event carries no session id, only state and version.
        val event = SimpleAnalyticsEvent(
            currentSubscriptionState().stringValue,
            currentInAppStatus().stringValue,
            getVersionName(context)
        )
        dispatchEvents(EventType.APP_LAUNCH, listOf(event))
        sessionTracker.onSessionStarted(sessionId)
    }

    /**
     * Returns the shared instance, not a copy.
     */
    fun getLevelState(): LevelStateInfo {
        return levelState
    }

}
