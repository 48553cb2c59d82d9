package app.meta

/**
 * The file format of a theme's layer art; the id is stored in META_LAYER.format (0 for layers
 * added before the column, 1 for the art downloaded since).
 */
enum class ImageFormat(val id: Int, val extension: String) {
    PNG(0, "png"),
    WEBP(1, "webp")
}
