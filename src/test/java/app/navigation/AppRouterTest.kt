/*
 * Drives AppRouter through a real fragment manager under Robolectric. A step is queued before any
 * navigator is attached. Each later router call is then checked by the tag of the fragment shown
 * in one container, and the last one by the activity finishing. The navigator is an anonymous
 * BaseScreenNavigator bound to the activity and the container's generated id.
 */
package app.navigation

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import fragmentscreens.ScreenSpec
import navigator.BaseScreenNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import screens.Cicerone

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppRouterTest {

    /**
     * Each screen builds a plain Fragment; the assertions read the screen's name back as the
     * fragment's tag, so the name has to reach the transaction's tag.
     */
    private fun screen(name: String) = ScreenSpec(name) { Fragment() }

    @Test
    fun routerStepsReachTheFragmentContainer() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val fragments = activity.supportFragmentManager
        // Runs queued main-looper work and then pending fragment transactions before reading,
        // because commits land asynchronously; gives null when the container holds no fragment.
        fun shown(): String? {
            shadowOf(Looper.getMainLooper()).idle()
            fragments.executePendingTransactions()
            return fragments.findFragmentById(container.id)?.tag
        }

        val router = AppRouter()
        // Steps sent before a navigator is attached wait for it.
        router.newRootScreen(screen("MENU"))
        Cicerone.create(router).navigatorHolder.setNavigator(object : BaseScreenNavigator(activity, container.id) {})
        assertEquals("MENU", shown())

        router.navigateTo(screen("GAME"))
        router.navigateTo(screen("SHOP"))
        assertEquals("SHOP", shown())

        // The back stack is emptied first, so the new screen is the only one above the root.
        router.exitAndNavigateTo(screen("TILE RACE"))
        assertEquals("TILE RACE", shown())
        assertEquals(1, fragments.backStackEntryCount)

        router.exit()
        assertEquals("MENU", shown())

        router.newRootChain(screen("GAME"), screen("SHOP"))
        assertEquals("SHOP", shown())
        // With the chain GAME then SHOP, backTo(null) leaves GAME, the chain's first screen, on
        // top.
        router.backTo(null)
        assertEquals("GAME", shown())

        router.finishChain()
        // The looper is idled once so queued work runs before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
