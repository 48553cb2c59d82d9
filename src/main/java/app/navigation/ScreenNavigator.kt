/*
 * Handles navigation commands for a fragment container through the base navigator, with special
 * handling for a back-to-menu command. For each screen change it passes the screen spec and both
 * fragments to a ScreenTransitions instance. Every other command goes straight to the base
 * implementation.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import navigator.BaseScreenNavigator
import fragmentscreens.ScreenSpec
import screens.BackToAction
import screens.ClearBackStack
import screens.ReplaceAction
import screens.ScreenAction

class ScreenNavigator(
    activity: FragmentActivity,
    containerId: Int,
    fragmentManager: FragmentManager = activity.supportFragmentManager,
    fragmentFactory: FragmentFactory = fragmentManager.fragmentFactory,
) : BaseScreenNavigator(
    activity = activity,
    containerId = containerId,
    fragmentManager = fragmentManager,
    fragmentFactory = fragmentFactory
) {

    private val transitions = ScreenTransitions()

    override fun setupTransitions(
        screen: ScreenSpec,
        fragmentTransaction: FragmentTransaction,
        currentFragment: Fragment?,
        nextFragment: Fragment,
    ) {
        // Only the spec and fragments are passed on, so the transaction itself is left unchanged
        // here.
        transitions.setup(screen, currentFragment, nextFragment)
    }

    override fun executeCommand(command: ScreenAction) {
        if (command is BackToMenuCommand) {
            // Any exception thrown while handling this command is caught here and not rethrown to
            // the caller.
            runCatching {
                val rootFragment =
                    fragmentManager.findFragmentByTag("MENU")

                // A fragment tagged MENU already in the manager means the stack only needs
                // clearing; otherwise a back action with a null target runs first and the menu
                // screen is then put in place by a replace.
                if (rootFragment != null) {
                    super.executeCommand(ClearBackStack())
                } else {
                    super.executeCommand(command = BackToAction(null))
                    super.executeCommand(command = ReplaceAction(Screens.menu()))
                }

            }
        } else {
            super.executeCommand(command)
        }
    }
}
