package com.jalralix.threetiles.meta

import com.jalralix.threetiles.game.GameScreenPlayer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/** The star of a won level buys the theme picture's first layer in the meta editor, which then closes. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MetaEditorTest : GameScreenPlayer() {

    @Test
    fun aWonStarBuysALayer() {
        playHome()
        closeIntros()
        click(R.id.metaBtn)
        idle(3.0)
        assertTrue("editor", shown("Sun"))
        click(R.id.useBtn)
        idle(5.0)
        assertFalse("editor closed", shown("House"))
        click(R.id.metaBtn)
        idle(3.0)
        // A used layer leaves the list.
        assertTrue("layer used", shown("House") && !shown("Sun"))
    }
}
