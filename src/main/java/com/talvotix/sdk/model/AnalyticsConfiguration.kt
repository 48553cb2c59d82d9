/*
 * Holds optional analytics group size and sync interval, both nullable.
 */
package com.talvotix.sdk.model

data class AnalyticsConfiguration(val groupSize: Int?, val syncIntervalInSeconds: Int?)
