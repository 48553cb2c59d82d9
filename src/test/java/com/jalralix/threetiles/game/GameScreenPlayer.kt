package com.jalralix.threetiles.game

import android.animation.ValueAnimator
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.game.model.CellState
import app.joker.animation.TileView
import com.jalralix.threetiles.ads.inter.no_ads.NoAdsPromoDialogFragment
import com.jalralix.threetiles.badge.view.badge.LtoBadgeView
import com.jalralix.threetiles.chest.bonus.view.GarlaLinBoxDialog
import com.jalralix.threetiles.core.AppOnServerTest
import com.jalralix.threetiles.core.MainActivity
import com.jalralix.threetiles.game.view.GameFragment
import com.jalralix.threetiles.joker_streak.tutor.JokersStreakTutorDialog
import com.jalralix.threetiles.game.view.fieldview.GameView
import com.jalralix.threetiles.main.view.MainFragment
import com.jalralix.threetiles.menu.view.MenuFragment
import com.jalralix.threetiles.onboarding.ordertutor.OrderTutorialDialog
import com.jalralix.threetiles.stones.StonesTutorDialog
import com.jalralix.threetiles.wheel.robbery.RobberyWheelDialog
import com.jalralix.threetiles.win.GameWinDialog
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import tiles.TileCategory
import tile.master.connect.matching.game.R

/**
 * Plays the game screen as a new player does, for the game jobs' tests (one job a class: the App leaves
 * SDK threads and statics behind, so each class runs in its own JVM). The real App and MainActivity start
 * against the stand-in of the game's servers, the consent form and the GDPR screen are answered, and the
 * first-run level is played by tapping its tiles (a test reads a tile's type as a player sees its picture).
 */
abstract class GameScreenPlayer : AppOnServerTest() {

    lateinit var activity: MainActivity
    lateinit var controller: ActivityController<MainActivity>

    /** False: the App starts with frames running, which keep the main thread busy as a device's first frames do. */
    open val framesPausedAtStart = true

    @Before
    fun startTheFirstLevel() {
        // Frames follow one another in host time as on a device; otherwise the game screen's
        // endless decor (its theme rain) keeps each idle of the main looper running.
        ShadowChoreographer.setPaused(framesPausedAtStart)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        ShadowChoreographer.setPaused(true)
        activity = controller.get()
        idle(12.0)
        clickText("Deny all")
        idle(8.0)
        click(R.id.btnAccept)
        idle(15.0)
    }

    fun screen() = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    fun game() = screen() as GameFragment

    fun shownDialogs(): List<DialogFragment> = screen()?.childFragmentManager?.fragments.orEmpty()
        .filterIsInstance<DialogFragment>().filter { it.dialog?.isShowing == true }

    inline fun <reified T> dialog(): T? = shownDialogs().filterIsInstance<T>().firstOrNull()

    /** Every fragment, with those that screens and dialogs nest. */
    fun fragments(fm: FragmentManager = activity.supportFragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun windows(): List<View> = shownDialogs().map { it.dialog!!.window!!.decorView } +
        listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView) +
        activity.window.decorView

    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    fun click(id: Int) = clickView { it.id == id }

    fun clickText(text: String) = clickView { it is TextView && it.text.contains(text) }

    private fun clickView(match: (View) -> Boolean) {
        val view = windows().firstNotNullOf { find(it) { v -> v.isShown && match(v) } }
        var target = view
        while (!target.isClickable) target = target.parent as View
        target.performClick()
        idle(1.0)
    }

    /** The tiles on the board a tap takes (the game view keeps the views of tiles a joker's triple took off the board). */
    fun field(): List<TileView> = game().requireView().findViewById<GameView>(R.id.gameView).fieldItems
        .toList().map { it.second.tileView }.filter { it.state == CellState.Clickable && it.isShown }

    /** A tap on the tile's picture (or a button), as the player's finger gives it. */
    fun tap(tile: View) {
        idleUntil { !shown(R.id.tleTipBg) } // the event's tip dims the screen for some seconds and takes taps
        val at = IntArray(2).also(tile::getLocationInWindow)
        val x = at[0] + tile.width / 2f
        val y = at[1] + tile.height / 2f
        val time = SystemClock.uptimeMillis()
        tile.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        tile.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle(1.5)
    }

    /** Taps all three tiles of one type. */
    fun tapTriple() = field().groupBy { it.tile!!.type }.values.maxBy { it.size }.take(3).forEach(::tap)

    /** Taps two tiles of each type until the tray is full, so no three alike meet. */
    fun fillTray() = field().groupBy { it.tile!!.type }.values.flatMap { it.take(2) }.take(7).forEach(::tap)

    /**
     * Plays the onboarding's three levels, each opened in place by the win dialog's Next: the first-run level (its four
     * triples), the second (its streak tutor first) and the third (its order tutorial first); the third win's no-ads
     * offer, then its win dialog, which opens the level chest the win fills, lead home.
     */
    fun playHome() {
        startTheSecondLevel()
        startTheThirdLevel()
        winTheThirdLevel()
    }

    /** The order tutorial closed, the third level won; the no-ads offer declined and the level chest collected: home. */
    fun winTheThirdLevel() {
        click(R.id.okBtn)
        winLevel()
        tapIn<NoAdsPromoDialogFragment>(R.id.btnNo) // after the third win's interstitial
        collectTheLevelChest() // the win dialog opens it and keeps its Next off
    }

    /** Animator duration scale off, as the device's developer setting and the play runs have it. */
    fun animatorsOff() {
        ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, 0f)
    }

    /** Waits for the dialog [T] and taps its button [id]. */
    inline fun <reified T : Fragment> tapIn(id: Int) {
        idleUntil { fragments().any { it is T } }
        val shown = fragments().filterIsInstance<T>().firstOrNull()
        assertNotNull("${T::class.simpleName}; shown: ${fragments().map { it.javaClass.simpleName }}", shown)
        shown!!.requireView().findViewById<View>(id).performClick()
        idle(1.0)
    }

    fun winLevel() {
        idleUntil { screen() is GameFragment && field().isNotEmpty() }
        repeat(20) { if (field().isNotEmpty()) tapTriple() }
    }

    /** From the start: the first-run level won; its win dialog's Next opens the second level in place, whose streak tutor is closed. */
    fun startTheSecondLevel() {
        repeat(4) { tapTriple() }
        idle(8.0)
        click(R.id.btnCenterGreen)
        idleUntil { dialog<JokersStreakTutorDialog>() != null }
        click(R.id.okBtn)
    }

    /** The second level won; its win dialog's Next opens the third level in place, with its order tutorial shown. */
    fun startTheThirdLevel() {
        winLevel()
        idle(8.0)
        click(R.id.btnCenterGreen)
        idleUntil { dialog<OrderTutorialDialog>() != null }
    }

    /**
     * From home: Play opens the next level (past the onboarding's three levels, whose pause offers no exit); the fourth,
     * the first with stones, opens the stones tutor, which is closed.
     */
    fun startTheNextLevel() {
        click(R.id.playBtn)
        idleUntil { screen() is GameFragment && field().isNotEmpty() }
        idle(6.0)
        if (dialog<StonesTutorDialog>() != null) click(R.id.okBtn)
    }

    /** Wins the level with the stone's triple last: no later triple breaks the stone, so the game opens it. */
    fun winStoneLast() = repeat(20) {
        field().groupBy { it.tile!!.type }.values
            .minWithOrNull(compareBy({ it.count { tile -> tile.tile!!.category == TileCategory.Stone } }, { -it.size }))
            ?.take(3)?.forEach(::tap)
    }

    /** From home: Play opens the next level, won; back home. */
    fun winTheNextLevel() {
        startTheNextLevel()
        winStoneLast()
        backHome()
    }

    /** The win's dialogs (no-ads offer, win dialog, the risk wheel as the chest) taken until home is back. */
    fun backHome() {
        fun home() = fragments().any { it is MainFragment && it.isResumed }
        repeat(4) {
            idleUntil { home() || fragments().any { it is NoAdsPromoDialogFragment || it is GameWinDialog || it is RobberyWheelDialog } }
            when {
                home() -> Unit
                fragments().any { it is NoAdsPromoDialogFragment } -> tapIn<NoAdsPromoDialogFragment>(R.id.btnNo)
                fragments().any { it is RobberyWheelDialog } -> tapIn<RobberyWheelDialog>(R.id.exitBtn)
                fragments().any { it is GameWinDialog } -> tapIn<GameWinDialog>(R.id.btnCenterGreen)
            }
            idle(3.0)
        }
        idleUntil { home() }
    }

    /** Collects the level chest (full after three wins) once its dialog has come in: it drops taps before; home. */
    fun collectTheLevelChest() {
        idleUntil { shown(R.id.secondaryBtn) && dialog<GarlaLinBoxDialog>()?.isDialogAnimating == false }
        click(R.id.secondaryBtn)
        idleUntil { fragments().any { it is MainFragment && it.isResumed } } // home drops Play's taps until resumed
    }

    /** From the start: home, the event's banner [banner] -> its intro -> its level, whose start bonus is collected. */
    fun startTheEventLevel(banner: Int) {
        playHome()
        closeIntros()
        click(banner)
        idle(6.0)
        click(R.id.okBtn)
        idle(12.0)
        click(R.id.collectBtn)
    }

    /** Closes the race's and the rush's intros, which the home screen opens after the onboarding's third level. */
    fun closeIntros() = repeat(2) { click(R.id.closeBtn); idle(5.0) }

    /** The limited-time offers' badges in home's slots, left side first. */
    fun offerBadges(): List<LtoBadgeView> {
        val home = (screen() as MenuFragment).currentPage!!.requireView()
        return listOf(R.id.slotLeft1, R.id.slotLeft2, R.id.slotLeft3, R.id.slotLeft4, R.id.slotRight1, R.id.slotRight2, R.id.slotRight3, R.id.slotRight4)
            .mapNotNull { home.findViewById<ViewGroup>(it).getChildAt(0) as? LtoBadgeView }
    }

    fun shown(text: String) = windows().any { find(it) { v -> v.isShown && v is TextView && v.text.contains(text) } != null }

    fun shown(id: Int) = windows().any { find(it) { v -> v.isShown && v.id == id } != null }

    fun points() = game().requireView().findViewById<TextView>(R.id.tvPoints).text.toString()
}
