package app.pause

/**
 * The player leaves the level.
 */
data object ExitConfirmed : PauseDialogResult()
