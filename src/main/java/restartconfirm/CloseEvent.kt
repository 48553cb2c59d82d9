package restartconfirm

/**
 * The dialog was closed; the game goes back to the pause dialog.
 */
data object CloseEvent : RestartConfirmEvent()
