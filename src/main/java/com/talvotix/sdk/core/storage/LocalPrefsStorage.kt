/*
 * Stores SDK session values in the "local.prefs" file supplied by PrefsStorage, one key per value:
 * external auth credentials, referrer id, authorization and subscription status, restore and sync
 * flags, attribution source fields and a client id. Every getter reads its key on each access and
 * every setter writes straight through, so nothing is cached in memory. mediaSource spreads one
 * value object over three separate keys, and the credential helpers pair the provider and token
 * keys.
 */
package com.talvotix.sdk.core.storage

import android.content.Context
import androidx.core.content.edit
import preferences.putStringPref
import com.talvotix.sdk.model.config.AuthorizationStatus
import com.talvotix.sdk.model.config.MediaSource
import com.talvotix.sdk.model.config.SubscriptionState

class LocalPrefsStorage(context: Context) : PrefsStorage(context, "local.prefs") {

    var externalAuthToken: String?
        get() = prefs.getString("external_auth_token", null)
        set(value) = prefs.putStringPref("external_auth_token", value)

    var externalAuthProvider: String?
        get() = prefs.getString("external_auth_provider", null)
        set(value) = prefs.putStringPref("external_auth_provider", value)

    var referrerId: String?
        get() = prefs.getString("referrer", null)
        set(value) = prefs.putStringPref("referrer", value)

    /**
     * Returns AuthorizationStatus.UNKNOWN's string when the key is absent; the status is kept as a
     * raw string, not as the enum, so callers compare stringValue forms.
     */
    var authorizationStatus: String
        get() = prefs.getString("authorization_status", AuthorizationStatus.UNKNOWN.stringValue)!!
        set(value) = prefs.putStringPref("authorization_status", value)

    /**
     * Falls back to SubscriptionState.INACTIVE's string when nothing has been stored yet.
     */
    var subscriptionState: String
        get() = prefs.getString("subscription_state", SubscriptionState.INACTIVE.stringValue)!!
        set(value) = prefs.putStringPref("subscription_state", value)

    /**
     * Determines whether a restore is in progress
     */
    var isRestoreInProgress: Boolean
        get() = prefs.getBoolean("pending_restore", false)
        set(value) = prefs.edit {
            // The androidx edit extension applies by default, so the flag is written
            // asynchronously but reads back at once from the in-memory preferences.
            putBoolean("pending_restore", value)
        }

    /**
     * False until explicitly enabled; written the same way as the restore flag.
     */
    var isSyncStateEnabled: Boolean
        get() = prefs.getBoolean("sync_state_enabled", false)
        set(value) = prefs.edit {
            putBoolean("sync_state_enabled", value)
        }

    var sourceNetwork: String?
        get() = prefs.getString("source_network_name", null)
        set(value) = prefs.putStringPref("source_network_name", value)

    var sourceCampaign: String?
        get() = prefs.getString("source_campaign_name", null)
        set(value) = prefs.putStringPref("source_campaign_name", value)

    var sourceAdGroup: String?
        get() = prefs.getString("source_ad_group", null)
        set(value) = prefs.putStringPref("source_ad_group", value)

    var clientId: String
        get() = prefs.getString("client_id", "")!!
        set(value) = prefs.putStringPref("client_id", value)

    /**
     * The getter builds a fresh MediaSource from the three keys on each read; the setter writes
     * network, campaign and ad group through their own property setters, one edit each.
     */
    var mediaSource: MediaSource
        get() = MediaSource(sourceNetwork, sourceCampaign, sourceAdGroup)
        set(value) {
            sourceNetwork = value.network
            sourceCampaign = value.campaign
            sourceAdGroup = value.adGroup
        }

    /**
     * Provider is stored before token; both must end up non-empty for getExternalAuthCredentials
     * to return a pair.
     */
    fun updateExternalAuthToken(provider: String, token: String) {
        externalAuthProvider = provider
        externalAuthToken = token
    }

    // pair == null if credentials are invalid
    fun getExternalAuthCredentials(): kotlin.Pair<String, String>? = when {
        (externalAuthProvider.isNullOrEmpty()) || (externalAuthToken.isNullOrEmpty()) -> null
        else -> externalAuthProvider!! to externalAuthToken!!
    }
}
