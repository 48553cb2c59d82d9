/*
 * Converts the remote-config splash limit from seconds to milliseconds, defaulting to 10 seconds.
 */
package com.jalralix.threetiles.splash

import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey

fun RemoteConfig.getSplashMaxTimeMs(): Long = (getLongIfReadyOrNull(RemoteConfigKey.SplashMaxTimeSec) ?: 10) * 1000L
