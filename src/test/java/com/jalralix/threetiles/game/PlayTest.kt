package com.jalralix.threetiles.game

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** Tapped tiles fly to the tray, three alike clear and the points count. */
class PlayTest : GameScreenPlayer() {

    @Test
    fun tappedTilesGoToTheTrayAndThreeAlikeClearWithPoints() {
        assertEquals(12, field().size)
        assertEquals("0", points())

        tapTriple()

        assertEquals(9, field().size)
        assertEquals(0, game().viewModel.gameState!!.tray.size)
        assertNotEquals("0", points())
    }
}
