package app.trigger

/**
 * Where a tapped local notification leads. DefaultType only opens the app.
 */
enum class LocalNotificationOpenType {
    OpenCore,
    OpenTle,
    OpenShortTLE,
    OpenAdventTLE,
    IxreRioAvailable,
    WheelSpinAvailable,
    FreeBoostersOnExit,
    DefaultType;

    fun isOpenTleType(): Boolean = this == OpenTle || this == OpenShortTLE || this == OpenAdventTLE

    val shouldBeHandledByApp: Boolean
        get() = this != DefaultType
}
