package com.jalralix.threetiles.meta

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import app.menu.MenuTab
import com.jalralix.threetiles.game.GameScreenPlayer
import com.jalralix.threetiles.game.view.new_theme.NewThemeDialog
import com.jalralix.threetiles.memories.list.view.MemoriesFragment
import com.jalralix.threetiles.memories.memory.view.MemoryFragment
import com.jalralix.threetiles.meta.chest.MetaFinalChestDialog
import com.jalralix.threetiles.meta.download.MetaDownloadDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/**
 * The stars of two won levels buy the first theme's two layers, which completes the theme; back
 * on the main screen it gives its final chest, then the next theme is introduced, whose art is not on this host, so
 * the meta button offers its download. The finished theme opens from Memories.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThemeCompletionTest : GameScreenPlayer() {

    private inline fun <reified T : DialogFragment> shownAnywhere() =
        fragments().any { it is T && it.dialog?.isShowing == true }

    /** Taps the button once a shown dialog shows it (dialogs' buttons come in with their enter animations). */
    private fun clickWhenShown(id: Int) {
        idleUntil { fragments().any { (it as? DialogFragment)?.dialog?.findViewById<View>(id)?.isShown == true } }
        idle(5.0)
        click(id)
    }

    /** A finger on the bottom menu's tab. */
    private fun tab(tab: MenuTab) {
        val menu = activity.findViewById<View>(R.id.menu)
        val at = IntArray(2).also(menu::getLocationInWindow)
        val x = at[0] + menu.width * (tab.id * 0.2f + 0.1f)
        val y = at[1] + menu.height / 2f
        val time = SystemClock.uptimeMillis()
        menu.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        menu.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle(5.0)
    }

    /** A finger drawn up the Memories list, towards its first themes (at its bottom), until a View button shows. */
    private fun dragMemoriesToAViewButton() {
        repeat(10) {
            val list = fragments().filterIsInstance<MemoriesFragment>().first().binding.list
            if ((0 until list.childCount).any { list.getChildAt(it).findViewById<View>(R.id.viewBtn).isShown }) return
            val at = IntArray(2).also(list::getLocationInWindow)
            val time = SystemClock.uptimeMillis()
            fun touch(action: Int, step: Int) = list.rootView.dispatchTouchEvent(
                MotionEvent.obtain(time, time + 30L * step, action, at[0] + list.width / 2f, at[1] + list.height / 2f - 25f * step, 0)
            )
            touch(MotionEvent.ACTION_DOWN, 0)
            (1..10).forEach { touch(MotionEvent.ACTION_MOVE, it) }
            touch(MotionEvent.ACTION_UP, 10)
            idle(2.0)
        }
    }

    @Test
    fun aFinishedThemeGivesItsChestThenTheNextThemeAndOpensFromMemories() {
        playHome()
        closeIntros()
        click(R.id.metaBtn)
        idle(3.0)
        click(R.id.useBtn)
        idle(5.0)
        winTheNextLevel()
        idle(5.0)
        click(R.id.metaBtn)
        idle(3.0)
        click(R.id.useBtn)
        idle(12.0)
        // The theme switched when its last layer was used; the main screen, shown again, takes up its completion.
        tab(MenuTab.Memories)
        tab(MenuTab.Main)
        idleUntil { shownAnywhere<MetaFinalChestDialog>() }
        clickWhenShown(R.id.normalBtn)
        idleUntil { shownAnywhere<NewThemeDialog>() }
        clickWhenShown(R.id.btnCenterGreen)
        idle(8.0)
        click(R.id.metaBtn)
        idleUntil { shownAnywhere<MetaDownloadDialog>() }
        clickWhenShown(R.id.downloadBtn)
        assertTrue("downloading", shown("Meta error extracontent loading title"))
        click(R.id.btnClose)
        tab(MenuTab.Memories)
        dragMemoriesToAViewButton()
        click(R.id.viewBtn)
        idleUntil { screen() is MemoryFragment }
        assertTrue("memory", screen() is MemoryFragment)
    }
}
