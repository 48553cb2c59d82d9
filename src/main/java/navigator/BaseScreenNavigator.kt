/*
 * Turns screen actions into fragment transactions in one container. applyCommands first flushes
 * pending transactions and copies the back stack names into localStackCopy, then runs each action
 * in order; each action updates that copy alongside the real back stack, so later actions in the
 * same batch see the stack they leave behind. Subclasses may override executeCommand and
 * setupTransitions.
 */
package navigator

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import fragmentscreens.ScreenSpec
import screens.BackToAction
import screens.ClearBackStack
import screens.NavigateToScreen
import screens.Navigator
import screens.ReplaceAction
import screens.ScreenAction

/**
 * Shows screens as fragments in one container of the activity, keeping a copy of the fragment back
 * stack's keys to find the screen a BackToAction goes to.
 */
abstract class BaseScreenNavigator(
    protected val activity: FragmentActivity,
    protected val containerId: Int,
    protected val fragmentManager: FragmentManager = activity.supportFragmentManager,
    protected val fragmentFactory: FragmentFactory = fragmentManager.fragmentFactory,
) : Navigator {

    protected val localStackCopy = mutableListOf<String>()

    override fun applyCommands(commands: Array<out ScreenAction>) {
        // Pending transactions would otherwise be missing from the back stack count read next.
        fragmentManager.executePendingTransactions()
        copyStackToLocal()
        for (command in commands) {
            executeCommand(command)
        }
    }

    private fun copyStackToLocal() {
        localStackCopy.clear()
        // An entry without a name is stored as an empty string.
        for (i in 0 until fragmentManager.backStackEntryCount) {
            localStackCopy.add(fragmentManager.getBackStackEntryAt(i).name.orEmpty())
        }
    }

    protected open fun executeCommand(command: ScreenAction) {
        // Navigate and replace actions must carry a ScreenSpec; any other Screen throws
        // ClassCastException.
        when (command) {
            is NavigateToScreen -> commitNewFragmentScreen(command.screen as ScreenSpec, true)
            is ReplaceAction -> replace(command.screen as ScreenSpec)
            is BackToAction -> backTo(command)
            is ClearBackStack -> clearBackStack()
        }
    }

    protected open fun setupTransitions(
        screen: ScreenSpec,
        fragmentTransaction: FragmentTransaction,
        currentFragment: Fragment?,
        nextFragment: Fragment,
    ) {
    }

    private fun replace(screen: ScreenSpec) {
        if (localStackCopy.isNotEmpty()) {
            // Replace pops the top entry and pushes the new screen, so stack depth stays the same;
            // with an empty stack the screen goes in without a back stack entry.
            fragmentManager.popBackStack()
            localStackCopy.removeAt(localStackCopy.lastIndex)
            commitNewFragmentScreen(screen, true)
        } else {
            commitNewFragmentScreen(screen, false)
        }
    }

    private fun clearBackStack() {
        if (localStackCopy.isNotEmpty()) {
            localStackCopy.clear()
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } else {
            // With nothing to pop, clearing the stack finishes the activity.
            activity.finish()
        }
    }

    private fun backTo(command: BackToAction) {
        val key = command.targetScreen?.screenKey
        // lastIndexOf picks the newest entry with that key; for stack [a, b, a, c] and key a,
        // index is 2 and the copy is trimmed to three entries.
        val index = if (key == null) -1 else localStackCopy.lastIndexOf(key)
        if (index == -1) {
            // No target, or one that is not in the chain: back to the root.
            localStackCopy.clear()
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } else {
            while (localStackCopy.size > index + 1) localStackCopy.removeAt(localStackCopy.lastIndex)
            fragmentManager.popBackStack(key, 0)
        }
    }

    private fun commitNewFragmentScreen(screen: ScreenSpec, addToBackStack: Boolean) {
        val fragment = screen.createFragment(fragmentFactory)
        val transaction = fragmentManager.beginTransaction()
        // Reordering lets the transaction's operations be optimised together.
        transaction.setReorderingAllowed(true)
        setupTransitions(screen, transaction, fragmentManager.findFragmentById(containerId), fragment)
        if (screen.clearContainer) {
            transaction.replace(containerId, fragment, screen.screenKey)
        } else {
            transaction.add(containerId, fragment, screen.screenKey)
        }
        if (addToBackStack) {
            // The back stack entry is named by screenKey, which is also what backTo looks up.
            transaction.addToBackStack(screen.screenKey)
            localStackCopy.add(screen.screenKey)
        }
        transaction.commit()
    }
}
