/*
 * Keeps analytics events in twelve typed buckets, each a concurrent map from a string key to a
 * copy-on-write list, so threads can add and read events without extra locking. Gson writes and
 * reads the whole object under the JSON names set on each field. `eventsByModel` looks for a key
 * across the buckets in a fixed order and returns a copy of the first list it finds.
 */
package com.obnenor.gandalf.analytics.events

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

@Keep
class EventsMap(
    @SerializedName("simpleEvents")
    val simpleEvents: ConcurrentHashMap<String, CopyOnWriteArrayList<SimpleAnalyticsEvent>> = ConcurrentHashMap(),
    @SerializedName("invalidElementEvents")
    val invalidElementEvents: ConcurrentHashMap<String, CopyOnWriteArrayList<InvalidNativeElementEvent>> = ConcurrentHashMap(),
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
    @SerializedName("trackInstallEvents")
    val trackInstallEvents: ConcurrentHashMap<String, CopyOnWriteArrayList<TrackInstallEvent>> = ConcurrentHashMap(),
    @SerializedName("transactionEvents")
    val transactionEvents: ConcurrentHashMap<String, CopyOnWriteArrayList<TransactionEvent>> = ConcurrentHashMap(),
    @SerializedName("firebaseEvents")
    val firebaseMappingEvents: ConcurrentHashMap<String, CopyOnWriteArrayList<FirebaseMappingEvent>> = ConcurrentHashMap(),
    @SerializedName("mailingStatusEvents")
    val mailingStatusEvents: ConcurrentHashMap<String, CopyOnWriteArrayList<MailingStatusMappingEvent>> = ConcurrentHashMap()
) {
    // Buckets are checked in declaration order, so a key present in both `simpleEvents` and
    // `sessionEvents` returns only the `simpleEvents` list. The result is a new `ArrayList`, so
    // later adds don't show up in it. A key mapped to an empty list gives an empty list, and an
    // unknown key gives null. If the entry is removed between `containsKey` and the read, `?.let`
    // yields null rather than trying the next bucket.
    fun eventsByModel(model: String): List<EventModel>? = when {
        simpleEvents.containsKey(model) -> simpleEvents[model]?.let { ArrayList(it) }
        invalidElementEvents.containsKey(model) -> invalidElementEvents[model]?.let { ArrayList(it) }
        campaignImpressions.containsKey(model) -> campaignImpressions[model]?.let { ArrayList(it) }
        adsImpressions.containsKey(model) -> adsImpressions[model]?.let { ArrayList(it) }
        failImpressions.containsKey(model) -> failImpressions[model]?.let { ArrayList(it) }
        purchaseEvents.containsKey(model) -> purchaseEvents[model]?.let { ArrayList(it) }
        sessionEvents.containsKey(model) -> sessionEvents[model]?.let { ArrayList(it) }
        startEndSessionEvents.containsKey(model) -> startEndSessionEvents[model]?.let { ArrayList(it) }
        trackInstallEvents.containsKey(model) -> trackInstallEvents[model]?.let { ArrayList(it) }
        transactionEvents.containsKey(model) -> transactionEvents[model]?.let { ArrayList(it) }
        firebaseMappingEvents.containsKey(model) -> firebaseMappingEvents[model]?.let { ArrayList(it) }
        // This is the last bucket checked, so a key found only here is reached after eleven failed
        // lookups.
        mailingStatusEvents.containsKey(model) -> mailingStatusEvents[model]?.let { ArrayList(it) }
        else -> null
    }
}
