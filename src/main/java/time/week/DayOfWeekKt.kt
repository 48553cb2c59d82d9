/*
 * Numbers each day from 1 to 7 starting at Sunday, so Saturday is 7.
 */
package time.week

val DayOfWeek.asInt: Int
    get() = when (this) {
        DayOfWeek.Sunday -> 1
        DayOfWeek.Monday -> 2
        DayOfWeek.Tuesday -> 3
        DayOfWeek.Wednesday -> 4
        DayOfWeek.Thursday -> 5
        DayOfWeek.Friday -> 6
        DayOfWeek.Saturday -> 7
    }
