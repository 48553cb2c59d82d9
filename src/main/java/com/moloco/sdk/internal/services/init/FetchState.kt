/*
 * Pairs an init result, either InitConfig or InitError, with a fetchType string.
 */
package com.moloco.sdk.internal.services.init

import com.moloco.sdk.internal.Result
import com.moloco.sdk.InitConfig

internal data class FetchState(
    val sdkInitResult: Result<InitConfig, InitError>,
    val fetchType: String,
)
