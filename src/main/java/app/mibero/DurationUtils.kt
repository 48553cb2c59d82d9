/*
 * Returns every duration unchanged, exactly as the caller passed it.
 */
package app.mibero

object DurationUtils {

    fun debuggable(normalDuration: Long): Long {
        return normalDuration
    }

}
