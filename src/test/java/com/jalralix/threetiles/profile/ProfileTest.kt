package com.jalralix.threetiles.profile

import android.view.View
import android.widget.TextView
import com.jalralix.threetiles.game.GameScreenPlayer
import com.jalralix.threetiles.profile.ui.edit.view.ProfileDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/** The profile dialog refuses an empty name and saves a picked avatar with a name, kept over a trip to the background, which it shows again. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileTest : GameScreenPlayer() {

    private fun profile() = fragments().filterIsInstance<ProfileDialog>().firstOrNull { it.dialog?.isShowing == true }

    private fun name() = profile()!!.requireDialog().findViewById<TextView>(R.id.name)

    @Test
    fun anEmptyNameIsRefusedAndAPickedAvatarAndNameAreSaved() {
        playHome()
        closeIntros()
        click(R.id.profileBtn)
        idle(2.0)
        click(R.id.avatar2)
        name().text = ""
        click(R.id.saveBtn)
        assertNotNull("empty name refused", profile())
        name().text = "Ann"
        controller.pause().stop() // to the background and back before saving: the edits stay
        controller.restart().resume()
        idle(2.0)
        assertEquals("Ann", name().text.toString())
        click(R.id.saveBtn)
        idle(2.0)
        assertNull("saved and closed", profile())

        click(R.id.profileBtn)
        idle(2.0)
        assertEquals("Ann", name().text.toString())
        assertTrue(profile()!!.requireDialog().findViewById<View>(R.id.checkmark2).isShown)
    }
}
