package chest

/**
 * How the player closed a chest dialog: doubled, skipped, collected or claimed for free.
 */
sealed class ChestDialogResult

object ChestResultX2 : ChestDialogResult()

object ChestResultSkip : ChestDialogResult()

object ChestResultCollect : ChestDialogResult()

object ChestResultClaim : ChestDialogResult()
