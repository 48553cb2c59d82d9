package com.talvotix.sdk.analytics.events

/**
 * An analytics event the SDK stores and uploads.
 */
interface EventModel
