package app.pause

/**
 * Restart with no win streak at risk.
 */
data object RestartNoStreak : PauseDialogResult()
