/*
 * Reissue request parameters, which carry only the SDK version string.
 */
package com.obnenor.gandalf.network.model

internal data class ReissueParams(val sdkVersion: String) : Params
