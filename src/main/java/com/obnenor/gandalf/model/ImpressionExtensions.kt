/*
 * Returns a new Impression that keeps the receiver's other listed fields and replaces only
 * campaignName. The receiver itself is left unchanged. JvmName exposes this function to Java
 * callers as ImpressionKt.
 */
@file:JvmName("ImpressionKt")

package com.obnenor.gandalf.model

fun Impression.updateWithName(campaignName: String): Impression {
    return Impression(
        campaignName = campaignName,
        isDefaultConfig = this.isDefaultConfig,
        impressionNumber = this.impressionNumber,
        sessionImpressionNumber = this.sessionImpressionNumber,
        campaignTypeImpressionNumber = this.campaignTypeImpressionNumber,
        campaignTypeSessionImpressionNumber = this.campaignTypeSessionImpressionNumber,
        eventName = this.eventName,
        eventNumber = this.eventNumber,
        sessionEventNumber = this.sessionEventNumber,
        sessionNumber = this.sessionNumber,
        parameters = this.parameters
    )
}
