/*
 * Attribution fields, each defaulting to null when omitted.
 */
package com.talvotix.sdk.model.config

data class MediaSource(val network: String? = null, val campaign: String? = null, val adGroup: String? = null)
