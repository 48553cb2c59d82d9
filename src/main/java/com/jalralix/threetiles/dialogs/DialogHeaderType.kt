package com.jalralix.threetiles.dialogs

/**
 * The header a template dialog shows above its content.
 */
enum class DialogHeaderType {
    NO_HEADER,
    SMALL_LOTTIE_HEADER,
    BIG_LOTTIE_HEADER
}
