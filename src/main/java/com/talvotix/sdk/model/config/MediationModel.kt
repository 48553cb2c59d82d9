/*
 * Lists the two supported providers, AppsFlyer and Adjust.
 */
package com.talvotix.sdk.model.config

enum class MediationModel {
    APPSFLYER,
    ADJUST
}
