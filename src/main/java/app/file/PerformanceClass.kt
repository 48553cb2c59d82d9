package app.file

/**
 * How capable the device is, as rated by [DevicePerformance].
 */
enum class PerformanceClass {
    Low,
    Medium,
    High,
}
