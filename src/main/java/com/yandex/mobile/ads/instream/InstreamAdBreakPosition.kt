package com.yandex.mobile.ads.instream

/**
 * This class represents ad break position
 */
class InstreamAdBreakPosition(
    val positionType: Type,
    val value: Long
) {

    /**
     * Decides how value is read: the same number means percent, milliseconds or position number.
     */
    enum class Type {
        /**
         * Use [value] in percents
         */
        PERCENTS,
        /**
         * Use [value] as offset in milliseconds
         */
        MILLISECONDS,
        /**
         * Use [value] as number of position
         */
        POSITION
    }
}
