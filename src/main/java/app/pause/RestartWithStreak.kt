package app.pause

/**
 * Restart with a win streak at risk; the restart is confirmed first.
 */
data object RestartWithStreak : PauseDialogResult()
