package restartconfirm

/**
 * The player confirmed the restart.
 */
data object RestartEvent : RestartConfirmEvent()
