package tlemap

import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.tle.data.TleType

/**
 * What the event map's host does with the player's choice; a host overrides the choices it
 * handles.
 */
interface TleMapCallbacks : BaseDialogFragment.DialogCallback {
    fun onTleLevelClicked(levelId: String, tleType: TleType) {}
    fun onCloseTleClicked(tleType: TleType) {}
    fun onResumeClicked(tleType: TleType) {}
    fun onGetTleBonusClicked(tleType: TleType) {}
}

/** A screen that can host the event map. */
interface TleMapCallbacksProvider {
    fun tleMapDialogCallbacks(): TleMapCallbacks
}
