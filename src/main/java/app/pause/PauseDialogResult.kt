package app.pause

/**
 * How the pause dialog was left.
 */
sealed class PauseDialogResult
