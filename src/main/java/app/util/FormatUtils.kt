/*
 * Formats numbers for display: points with space-grouped thousands and millisecond durations as
 * clock strings.
 */
package app.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.concurrent.TimeUnit

fun Int.formatPoints(): String {
    val decimalFormat = DecimalFormat().apply {
        // A space separator with grouping size 3 turns 1234567 into "1 234 567".
        decimalFormatSymbols = DecimalFormatSymbols().apply {
            groupingSeparator = ' '
        }
        groupingSize = 3
    }
    return decimalFormat.format(this)
}

fun Long.formatToHoursMinutesSeconds(): String {
    val seconds = TimeUnit.MILLISECONDS.toSeconds(this)
    val hours = TimeUnit.SECONDS.toHours(seconds)
    // Hours appear only when nonzero: 3,725,000 ms gives "01:02:05", while 125,000 ms gives
    // "02:05".
    val hoursString = if(hours > 0) hours.toString().padStart(2, '0')+ ":" else ""
    val minutes = TimeUnit.SECONDS.toMinutes(seconds) % 60
    val minutesString = minutes.toString().padStart(2, '0')
    val secondsString = (seconds % 60).toString().padStart(2, '0')
    return hoursString + "$minutesString:$secondsString"
}
