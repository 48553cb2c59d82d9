/*
 * Registers creation for DialogType.JokersStreakTutor, returning a new JokersStreakTutorDialog on
 * each getInstance call.
 */
package com.jalralix.threetiles.joker_streak.tutor

import app.dialog.DialogCreator
import app.dialog.DialogType

class JokersStreakTutorDialogFactory : DialogCreator(
    DialogType.JokersStreakTutor
) {
    override fun getInstance(): JokersStreakTutorDialog = JokersStreakTutorDialog()
}
