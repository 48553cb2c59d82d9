/*
 * Assigns fragment animations for one screen change, chosen by the target screen's key string.
 * Most branches write transitions only onto the incoming fragment. The MENU branch also writes
 * onto the outgoing fragment, and the GAME branch varies with what the outgoing fragment is. Keys
 * that match no branch leave every transition as it was.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.transition.Fade
import androidx.transition.Transition
import com.jalralix.threetiles.companypromo.CompanyPromoFragment
import com.jalralix.threetiles.menu.view.MenuFragment
import com.jalralix.threetiles.menu.view.transition.MenuEnterTransition
import com.google.android.material.transition.MaterialElevationScale
import com.google.android.material.transition.MaterialFade
import fragmentscreens.ScreenSpec

class ScreenTransitions {

    fun setup(
        screen: ScreenSpec,
        currentFragment: Fragment?,
        nextFragment: Fragment,
    ) {
        // Keys are compared as exact strings, so a key spelled differently, even in spacing or
        // case, falls through and nothing is set.
        when (screen.screenKey) {
            "MEMORY" -> {
                // Durations are in milliseconds; elevation scale built with true grows on entry,
                // and built with false shrinks on exit or return.
                nextFragment.enterTransition =
                    MaterialElevationScale(true)
                        .apply { duration = 200 }

                nextFragment.reenterTransition =
                    MaterialElevationScale(true)
                        .apply { duration = 200 }

                nextFragment.exitTransition =
                    MaterialElevationScale(false)
                        .apply { duration = 200 }

                nextFragment.returnTransition =
                    MaterialElevationScale(false)
                        .apply { duration = 200 }
            }

            "SPLASH" -> {
                // Only enter and exit are set, so reenter and return keep whatever the fragment
                // already had.
                nextFragment.enterTransition = MaterialFade().apply { duration = 200 }
                nextFragment.exitTransition = MaterialFade().apply { duration = 200 }
            }

            "SEPARATE_SHOP" -> {
                nextFragment.enterTransition =
                    MaterialElevationScale(true)
                        .apply { duration = 200 }

                nextFragment.reenterTransition =
                    MaterialElevationScale(true)
                        .apply { duration = 200 }

                nextFragment.exitTransition =
                    MaterialElevationScale(false)
                        .apply { duration = 200 }

                nextFragment.returnTransition =
                    MaterialElevationScale(false)
                        .apply { duration = 200 }
            }

            "COMPANY PROMO" -> {
                // The company promo screen keeps the default transitions.
            }

            "GAME" -> {
                // Coming from the menu uses a 200 ms elevation scale on entry; from any other
                // fragment, or from none, a plain Fade with its default duration is used.
                val isMenuFragment = currentFragment is MenuFragment

                nextFragment.enterTransition =
                    if (isMenuFragment)
                        MaterialElevationScale(true).apply { duration = 200 }
                    else Fade()

                nextFragment.reenterTransition =
                    MaterialElevationScale(true).apply { duration = 200 }

                // When not coming from the menu, the game fragment keeps its existing exit
                // transition.
                if (isMenuFragment) {
                    nextFragment.exitTransition =
                        MaterialElevationScale(false).apply { duration = 200 }
                }

                nextFragment.returnTransition =
                    MaterialElevationScale(false).apply { duration = 200 }
            }

            "GDPR" -> {
                // Only the exit animation is set; entering the GDPR screen keeps the fragment's
                // current enter transition.
                nextFragment.exitTransition =
                    MaterialFade().apply { duration = 200 }
            }

            "MENU" -> {
                // Menu entry and reentry both use the menu's own enter animation, while leaving it
                // scales down and returning to it fades.
                nextFragment.enterTransition =
                    MenuEnterTransition()
                nextFragment.reenterTransition =
                    MenuEnterTransition()
                nextFragment.exitTransition =
                    MaterialElevationScale(false).apply { duration = 200 }
                nextFragment.returnTransition =
                    MaterialFade().apply { duration = 200 }

                // An outgoing company promo fragment keeps its own exit transition, but its return
                // transition is still replaced below.
                if (currentFragment !is CompanyPromoFragment) {
                    currentFragment?.exitTransition =
                        MenuEnterTransition.exitToMenu()
                }
                // The safe call skips this when there is no current fragment, such as on the first
                // screen.
                currentFragment?.returnTransition =
                    MenuEnterTransition.exitToMenu()
            }

            "DEBUG SCREEN" -> {
                // Only enter and exit are set here; reenter and return keep whatever the fragment
                // already had.
                nextFragment.enterTransition =
                    MaterialElevationScale(true).apply { duration = 200 }

                nextFragment.exitTransition =
                    MaterialFade().apply { duration = 200 }
            }
            "TILE RACE",
            "TILE RUSH" -> {
                // Both race modes share one branch, with growing scale on enter and reenter and
                // shrinking scale on exit and return.
                nextFragment.enterTransition =
                    MaterialElevationScale(true)
                        .apply { duration = 200 }

                nextFragment.reenterTransition =
                    MaterialElevationScale(true)
                        .apply { duration = 200 }


                nextFragment.exitTransition =
                    MaterialElevationScale(false)
                        .apply { duration = 200 }

                nextFragment.returnTransition =
                    MaterialElevationScale(false)
                        .apply { duration = 200 }
            }
        }
    }
}
