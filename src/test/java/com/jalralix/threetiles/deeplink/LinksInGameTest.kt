package com.jalralix.threetiles.deeplink

import android.content.Intent
import android.net.Uri
import com.jalralix.threetiles.game.GameScreenPlayer
import com.jalralix.threetiles.game.view.GameFragment
import com.jalralix.threetiles.inapps.success.BonusSuccessDialogFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/**
 * Deep links delivered to the running game: start_session_promo presents the config's deep-link bonus campaign,
 * whose bonus is granted and shown; tle_internal opens the halloween event's level (its status, worked out on
 * the App's start before the event's levels were in, no longer overwrites the one its providers gave since).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LinksInGameTest : GameScreenPlayer() {

    override val framesPausedAtStart = false

    private fun open(host: String) {
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("tile.master.connect.matching.game://$host")))
        idle(5.0)
    }

    @Test
    fun thePromoLinkGivesItsBonusAndTheEventLinkOpensItsLevel() {
        playHome()
        closeIntros()
        open("start_session_promo")
        idleUntil { fragments().any { it is BonusSuccessDialogFragment } }
        assertTrue("bonus", shown("Boosters link title"))
        click(R.id.btnCenterGreen)
        open("tle_internal")
        idleUntil { screen() is GameFragment }
        assertTrue("screen: ${screen()}", screen() is GameFragment)
    }
}
