package app.tle.provider

import com.jalralix.threetiles.tle.data.LongTleConfig

//region tle config extensions

/**
 * Whether the config is enabled, has a valid time range and an enabled tle type
 */
fun LongTleConfig.hasValidTle(): Boolean =
    isEnabled &&
        startTimeMs < endTimeMs &&
        startTimeMs > 0L &&
        endTimeMs > 0L &&
        tleType != null &&
        tleType?.isEnabled == true

//endregion
