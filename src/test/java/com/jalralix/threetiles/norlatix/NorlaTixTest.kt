package com.jalralix.threetiles.norlatix

import androidx.recyclerview.widget.RecyclerView
import com.jalralix.threetiles.game.GameScreenPlayer
import com.jalralix.threetiles.norlatix.race.ui.race.ValraNorFragment
import com.jalralix.threetiles.norlatix.rush.ui.rush.ObraTraFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.nio.file.Path
import tile.master.connect.matching.game.R

/**
 * Home shows the race's intro and then the rush's; each leads to its screen, the player among rivals.
 * The servers name the rivals from real names, each capitalized.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NorlaTixTest : GameScreenPlayer() {

    private val realNames = listOf("anna", "boris", "clara", "dmitri", "elena", "felix", "greta", "hugo", "irina", "jonas")

    override fun config(): Path = configWith(
        "\"app_features\": {",
        "\"app_features\": {\"nameGenerationConfig\": {\"default\": {\"nameTypes\": [{\"type\": \"RealName\", \"chance\": 1}], " +
            "\"nameFormats\": [{\"type\": \"Capitalize\", \"chance\": 1}], \"realNames\": [${realNames.joinToString { "\"$it\"" }}]}, \"options\": []},"
    )

    @Test
    fun theRaceAndTheRushOpenFromTheirIntrosWithTheirRivals() {
        playHome()
        click(R.id.okBtn)
        idle(6.0)
        assertTrue("screen: ${screen()}", screen() is ValraNorFragment)
        assertTrue("rivals, their names capitalized", realNames.any { shown(it.replaceFirstChar(Char::uppercaseChar)) })

        activity.onBackPressedDispatcher.onBackPressed()
        idle(5.0)
        idleUntil { shown(R.id.okBtn) } // home opens the rush's intro once its enter transition and the obstacles let it
        click(R.id.okBtn)
        idle(6.0)
        val rush = screen() as ObraTraFragment
        assertEquals(3, rush.requireView().findViewById<RecyclerView>(R.id.list).childCount)
    }
}
