package state

/**
 * A saved game was restored from the server; weight is the progress weight the restore asked for.
 */
data class RestoredStateEvent(val weight: Int?)
