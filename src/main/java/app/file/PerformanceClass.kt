package app.file

import java.util.Locale

/**
 * How capable the device is, as rated by [DevicePerformance].
 */
enum class PerformanceClass {
    Low,
    Medium,
    High;

    /** The class as the events report it, e.g. "low". */
    val id: String
        get() = name.lowercase(Locale.US)
}
