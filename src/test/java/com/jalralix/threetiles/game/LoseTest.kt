package com.jalralix.threetiles.game

import android.widget.TextView
import com.jalralix.threetiles.loose.GameLoseDialog
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import tile.master.connect.matching.game.R

/**
 * A full tray with no three alike brings the lose dialog; restart starts the level again. The servers offer their
 * video banner on it too: the video watched, the dialog comes back with the restart's title.
 */
class LoseTest : GameScreenPlayer() {

    override fun config(): Path = configWith("\"placements\": [\"victoryOffer\"]", "\"placements\": [\"victoryOffer\", \"loseOffer\"]")

    @Test
    fun aFullTrayBringsTheLoseDialogAndRestartStartsTheLevelAgain() {
        fillTray()
        idle(5.0)
        val lost = dialog<GameLoseDialog>()
        assertNotNull("lose dialog", lost)

        click(R.id.promoBannerView)
        idleUntil { dialog<GameLoseDialog>().let { it != null && it !== lost } }
        val title = dialog<GameLoseDialog>()!!.requireDialog().findViewById<TextView>(R.id.tvDialogTitle)
        assertEquals(activity.getString(R.string.tiles_summer_tle_defeat_title), title.text.toString())

        click(R.id.restartBtn)
        idle(5.0)

        assertNull(dialog<GameLoseDialog>())
        assertEquals(12, field().size)
        assertEquals(0, game().viewModel.gameState!!.tray.size)
    }
}
