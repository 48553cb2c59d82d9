package com.jalralix.threetiles.deeplink

import android.content.Intent
import android.net.Uri
import com.jalralix.threetiles.game.GameScreenPlayer
import com.jalralix.threetiles.game.view.GameFragment
import com.jalralix.threetiles.inapps.success.BonusSuccessDialogFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import tile.master.connect.matching.game.R

/**
 * Deep links delivered to the running game: start_session_promo presents the config's deep-link bonus campaign,
 * whose bonus is granted and shown; advent_internal opens the advent event's level.
 */
class LinksInGameTest : GameScreenPlayer() {

    private fun open(host: String) {
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("tile.master.connect.matching.game://$host")))
        idle(5.0)
    }

    @Test
    fun thePromoLinkGivesItsBonusAndTheAdventLinkOpensItsLevel() {
        playHome()
        closeIntros()
        open("start_session_promo")
        idleUntil { fragments().any { it is BonusSuccessDialogFragment } }
        assertTrue("bonus", shown("Boosters link title"))
        click(R.id.btnCenterGreen)
        open("advent_internal")
        idleUntil { screen() is GameFragment }
        assertTrue("screen: ${screen()}", screen() is GameFragment)
    }
}
