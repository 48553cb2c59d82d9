package chest

import app.sentinel.FourthSentinel
import app.sentinel.SecondSentinel
import app.sentinel.SentinelBase
import app.sentinel.ThirdSentinel

/**
 * A box dialog's result as the chest analytics name it: doubled, skipped, collected for a video,
 * or claimed for free.
 */
fun SentinelBase.toChestDialogResult(): ChestDialogResult = when (this) {
    is ThirdSentinel -> ChestResultX2
    is SecondSentinel -> ChestResultSkip
    is FourthSentinel -> ChestResultCollect
    else -> ChestResultClaim
}
