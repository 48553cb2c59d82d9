/*
 * Event sent when a chain dialog closes, with reward and continuation flags.
 */
package app.drarivo

data class ChainDialogClosed(
    val isRewardObtained: Boolean,
    val isChainContinues: Boolean
) : ChainDialogEvent()
