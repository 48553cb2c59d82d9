package com.jalralix.threetiles.game

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/** A minute into a level the QTE slides in, and a tap on it plays its campaign's rewarded video, whose hint and undo are added. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QteTest : GameScreenPlayer() {

    @Test
    fun aMinuteIntoALevelTheQteShowsAndItsRewardedVideoAddsItsBoosters() {
        playHome()
        closeIntros()
        startTheNextLevel()
        val qte = game().requireView().findViewById<View>(R.id.qte)
        idle(30.0)
        idleUntil { qte.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, qte.visibility)

        val model = game().viewModel
        val amounts = { listOf(model.hintBooster, model.undoBooster).map { it.value!!.state.amount } }
        val added = amounts().map { it + 1 } // the level chest has given a hint already
        qte.performClick()
        idleUntil { amounts() == added }
        assertEquals(added, amounts())
    }
}
