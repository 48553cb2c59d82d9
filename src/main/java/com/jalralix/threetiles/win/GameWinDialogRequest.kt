/*
 * Builds a GameWinDialog whose arguments carry the level id and the optional tle type under the
 * keys that GameWinViewModel reads back from its saved state.
 */
package com.jalralix.threetiles.win

import android.os.Bundle
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.optional.putEnum
import com.jalralix.threetiles.tle.data.TleType

internal class GameWinDialogRequest(
    private val levelId: String,
    private val tleType: TleType?,
) : DialogCreator(
    dialog = DialogType.Win,
) {

    override fun getInstance(): GameWinDialog {
        val dialogInstance = GameWinDialog()
        val bundle = Bundle()
        bundle.putString("arg_level_id", levelId)
        // GameWinViewModel reads this key as an Int index into TleType.values(), so a missing
        // value or an out-of-range index gives a null tle type there.
        bundle.putEnum("arg_tle_type", tleType)
        dialogInstance.arguments = bundle
        return dialogInstance
    }

}
