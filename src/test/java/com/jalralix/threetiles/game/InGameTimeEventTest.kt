package com.jalralix.threetiles.game

import com.jalralix.threetiles.inapps.simple.SimpleInAppDialogFragment
import java.nio.file.Files
import java.nio.file.Path
import org.junit.Assert.assertTrue
import org.junit.Test

/** With the servers' in-game time event on, the level in play brings the campaign placed on that event: here an in-app offer. */
class InGameTimeEventTest : GameScreenPlayer() {

    override fun config(): Path = configWith("\"placements\": [\"additionalCellEmpty\"", "\"placements\": [\"inGameTimeEvent\", \"additionalCellEmpty\"").also {
        Files.writeString(it, Files.readString(it).replace("  },\n  \"campaigns\": [",
            "  , \"inGameTimeInter\": {\"default\": {\"enabled\": true, \"eventDelaySeconds\": 1}, \"options\": []}\n  },\n  \"campaigns\": ["))
    }

    private fun offerShown() = fragments().any { it is SimpleInAppDialogFragment && it.dialog?.isShowing == true }

    @Test
    fun theLevelInPlayShowsTheOfferPlacedOnTheEvent() {
        idleUntil { offerShown() }
        assertTrue(offerShown())
    }
}
