package time.week

/**
 * A weekday as the event configs name it (`eventStartWeekdays`), matched on [id] ignoring case.
 */
enum class DayOfWeek(val id: String) {
    Monday("monday"),
    Tuesday("tuesday"),
    Wednesday("wednesday"),
    Thursday("thursday"),
    Friday("friday"),
    Saturday("saturday"),
    Sunday("sunday")
}
