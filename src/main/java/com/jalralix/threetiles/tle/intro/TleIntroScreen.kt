/*
 * Creates the intro dialog for a given source, type and closeable flag, passing all three to the
 * fragment through its arguments Bundle.
 */
package com.jalralix.threetiles.tle.intro

import android.os.Bundle
import analytics.events.TleCategoryKey
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.optional.putEnum
import com.jalralix.threetiles.tle.data.TleType

class TleIntroScreen(
    private val tleSource: TleCategoryKey,
    private val closeable: Boolean = true,
    private val tleType: TleType,
) : DialogCreator(DialogType.TleIntro) {

    override fun getInstance(): TleIntroDialog = TleIntroDialog().apply {
        arguments = Bundle().apply {
            // Key strings must match TleIntroViewModel, which reads "tle source" and "tleType"
            // back as Int positions into each enum's values().
            putEnum("tle source", tleSource)
            putBoolean("ARG_IS_CLOSEABLE", closeable)
            putEnum("tleType", tleType)
        }
    }
}
