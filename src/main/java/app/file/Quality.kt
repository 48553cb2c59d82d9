package app.file

/**
 * The image quality the device can afford, as rated by [DevicePerformance].
 */
enum class Quality {
    Lowest,
    Low,
    Normal,
    High,
}
