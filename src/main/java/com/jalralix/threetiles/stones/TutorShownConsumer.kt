/*
 * Handles an emitted Boolean without reading it: it records in prefs that the stones tutor was
 * shown, then shows the tutor dialog as a single instance.
 */
package com.jalralix.threetiles.stones

import app.dialog.showSingleInFragment
import io.reactivex.rxjava3.functions.Consumer

class TutorShownConsumer(val context: StonesTutorController) : Consumer<Boolean> {

    override fun accept(it: Boolean) {
        context.generalPrefs.isStonesTutorShown.set(true)
        context.dialogManager.showSingleInFragment(StonesTutorDialogProvider())
    }
}
