package com.jalralix.threetiles.norlatix

import androidx.recyclerview.widget.RecyclerView
import com.jalralix.threetiles.game.GameScreenPlayer
import com.jalralix.threetiles.menu.view.MenuFragment
import com.jalralix.threetiles.norlatix.rush.ui.rush.ObraTraFragment
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/** A one-minute rush (the config's) started from its intro; at its end its badge on home opens it with its result. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RushResultTest : GameScreenPlayer() {

    override fun config(): Path = configWith("\"eventDurationInMinutes\": 120", "\"eventDurationInMinutes\": 1")

    @Test
    fun theRushEndsWithItsRankingShownFromHome() {
        playHome()
        click(R.id.closeBtn) // the race's intro
        idle(5.0)
        click(R.id.okBtn) // the rush's intro: the rush starts
        idleUntil { screen() is ObraTraFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { screen() is MenuFragment }
        assertTrue("screen: ${screen()}", screen() is MenuFragment)

        repeat(2) { idleUntil { shown("Finished") } }
        if (screen() is MenuFragment) clickText("Finished") // the rush's badge
        idleUntil { screen() is ObraTraFragment }
        assertTrue("the rush's end: ${screen()}", shown("Finished"))
        assertEquals(3, (screen() as ObraTraFragment).requireView().findViewById<RecyclerView>(R.id.list).childCount)
    }
}
