package app.pause

/**
 * Play goes on.
 */
data object ContinueGame : PauseDialogResult()
