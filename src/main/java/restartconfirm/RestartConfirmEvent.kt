package restartconfirm

/**
 * How the restart confirm dialog was left.
 */
sealed class RestartConfirmEvent
