package com.jalralix.threetiles.stones

import app.dialog.showSingleInFragment
import u30.g_2

class TutorShownConsumer(val context: StonesTutorController) : g_2<Boolean> {

    /**
     * The Boolean value is ignored. Every call marks the tutor as shown and then opens its dialog.
     */
    override fun accept(it: Boolean) {
        context.generalPrefs.isStonesTutorShown.set(true)
        context.dialogManager.showSingleInFragment(StonesTutorDialogProvider())
    }
}
