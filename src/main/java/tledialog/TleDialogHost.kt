package tledialog

import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.tle.data.TleType

/**
 * What the event level prize's host does when the player goes on to the next event level.
 */
interface TleLevelPrizeCallbacks : BaseDialogFragment.DialogCallback {
    fun onNextTleLevelClicked(tleType: TleType)
}

/** A screen that can host the event level prize. */
interface TleDialogHost {
    fun tleLevelPrizeCallbacks(): TleLevelPrizeCallbacks
}
