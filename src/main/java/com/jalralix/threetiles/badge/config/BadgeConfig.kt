/*
 * Serializable sealed set of badge configurations: the object variants carry no data, while Lto
 * carries an event key and builds its CampaignEvent lazily on first access.
 */
package com.jalralix.threetiles.badge.config

import android.annotation.SuppressLint
import app.lto.LtoCampaignEventFactory
import com.jalralix.threetiles.gandalf.CampaignEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class BadgeConfig {

    @Serializable
    data object IxreRio: BadgeConfig()

    @Serializable
    data object DailyWheel: BadgeConfig()

    @Serializable
    data object ValraNor: BadgeConfig()

    @Serializable
    data object ObraTra: BadgeConfig()

    @Serializable
    @SuppressLint("UnsafeOptInUsageError")
    data class Lto(
        @SerialName("event") val eventKey: String
    ): BadgeConfig() {

        /**
         * Computed once per instance on first read; as a delegated property it is not serialized
         * and takes no part in data class equality.
         */
        val event: CampaignEvent
                by lazy { LtoCampaignEventFactory(this, 0).invoke() as CampaignEvent }
    }

    @Serializable
    data object Unknown: BadgeConfig()
}
