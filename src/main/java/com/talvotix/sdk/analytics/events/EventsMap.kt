/*
 * Holds analytics events in ten groups, one per event class, each a concurrent map from a model
 * key string to a copy-on-write list. Gson maps two groups to JSON keys that differ from their
 * property names: inAppEvents for purchaseEvents and firebaseEvents for firebaseMappingEvents.
 * eventsByModel is the one lookup that spans all groups.
 */
package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/***
 * представление всех возможных событий для работы с SDK аналитики.
 * представлено объектами моделей для каждого события, сгрупперованных по строковому ключу модели
 */
@Keep
class EventsMap(
    @SerializedName("simpleEvents")
    val simpleEvents: ConcurrentHashMap<String, CopyOnWriteArrayList<SimpleAnalyticsEvent>> = ConcurrentHashMap(),
    @SerializedName("campaignImpressions")
    val campaignImpressions: ConcurrentHashMap<String, CopyOnWriteArrayList<CampaignImpressionEvent>> = ConcurrentHashMap(),
    @SerializedName("adsImpressions")
    val adsImpressions: ConcurrentHashMap<String, CopyOnWriteArrayList<AdsImpressionEvent>> = ConcurrentHashMap(),
    @SerializedName("failImpressions")
    val failImpressions: ConcurrentHashMap<String, CopyOnWriteArrayList<ImpressionFailEvent>> = ConcurrentHashMap(),
    @SerializedName("inAppEvents")
    val purchaseEvents: ConcurrentHashMap<String, CopyOnWriteArrayList<ProductPurchaseEvent>> = ConcurrentHashMap(),
    @SerializedName("sessionEvents")
    val sessionEvents: ConcurrentHashMap<String, CopyOnWriteArrayList<CustomSessionEvent>> = ConcurrentHashMap(),
    @SerializedName("startEndSessionEvents")
    val startEndSessionEvents: ConcurrentHashMap<String, CopyOnWriteArrayList<StartEndSessionEvent>> = ConcurrentHashMap(),
    @SerializedName("transactionEvents")
    val transactionEvents: ConcurrentHashMap<String, CopyOnWriteArrayList<TransactionEvent>> = ConcurrentHashMap(),
    @SerializedName("firebaseEvents")
    val firebaseMappingEvents: ConcurrentHashMap<String, CopyOnWriteArrayList<FirebaseMappingEvent>> = ConcurrentHashMap(),
    @SerializedName("mailingStatusEvents")
    val mailingStatusEvents: ConcurrentHashMap<String, CopyOnWriteArrayList<MailingStatusMappingEvent>> = ConcurrentHashMap(),
) {
    // Returns a new ArrayList copied from the matching list and typed as EventModel, so callers
    // can read or change it without touching the stored list or seeing events added later.
    fun eventsByModel(model: String): List<EventModel>? {
        // Groups are tested in the written order and the first group holding the key wins. For
        // example, a key present in both simpleEvents and sessionEvents yields only the simple
        // events, so reordering these branches changes results.
        return when {
            // If another thread removes the key between containsKey and the read, this branch
            // yields null without trying later groups.
            simpleEvents.containsKey(model) ->
                simpleEvents[model]?.let { ArrayList<EventModel>(it) }
            campaignImpressions.containsKey(model) ->
                campaignImpressions[model]?.let { ArrayList<EventModel>(it) }
            adsImpressions.containsKey(model) ->
                adsImpressions[model]?.let { ArrayList<EventModel>(it) }
            failImpressions.containsKey(model) ->
                failImpressions[model]?.let { ArrayList<EventModel>(it) }
            purchaseEvents.containsKey(model) ->
                purchaseEvents[model]?.let { ArrayList<EventModel>(it) }
            sessionEvents.containsKey(model) ->
                sessionEvents[model]?.let { ArrayList<EventModel>(it) }
            startEndSessionEvents.containsKey(model) ->
                startEndSessionEvents[model]?.let { ArrayList<EventModel>(it) }
            transactionEvents.containsKey(model) ->
                transactionEvents[model]?.let { ArrayList<EventModel>(it) }
            firebaseMappingEvents.containsKey(model) ->
                firebaseMappingEvents[model]?.let { ArrayList<EventModel>(it) }
            // Null means no group has the key; a key mapped to an empty list returns an empty list
            // instead.
            mailingStatusEvents.containsKey(model) ->
                mailingStatusEvents[model]?.let { ArrayList<EventModel>(it) }
            else -> null
        }
    }
}
