package analytics.events

/**
 * Why a hint bubble closed; value goes under the close event's "reason" parameter.
 */
enum class BubbleCloseReason(val value: String) {
    BackgroundClicked("BackgroundClicked"),
    Timeout("Timeout"),
    CloseBtnClicked("CloseBtnClicked"),
}
