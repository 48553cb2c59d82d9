package progress

import app.progress.ThemeCompletedEventSupport

/**
 * The copy the protobuf Kotlin generator gives the message: [block] sets fields on a builder
 * made from this message, and the built message is returned.
 */
inline fun ThemeCompletedEventSupport.copy(
    block: ThemeCompletedEventSupportDsl.() -> Unit
): ThemeCompletedEventSupport {
    val builder = ThemeCompletedEventSupport.newBuilder(this)
    ThemeCompletedEventSupportDsl(builder).block()
    return builder.build()
}

class ThemeCompletedEventSupportDsl(val builder: ThemeCompletedEventSupport.ThemeSupportBuilder) {
    var isThemeCompletedEventSupported: Boolean
        get() = builder.getIsThemeCompletedEventSupported()
        set(value) {
            builder.setIsThemeCompletedEventSupported(value)
        }
}
