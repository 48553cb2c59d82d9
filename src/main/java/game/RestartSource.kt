package game

/**
 * Why a level was started again: from the lose pop-up or from the pause dialog. Level-start
 * analytics report it as the start's source.
 */
enum class RestartSource {
    Losing,
    Pause,
}
