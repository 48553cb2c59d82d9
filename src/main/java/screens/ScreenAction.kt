package screens

/**
 * One navigation step that a router queues and a navigator carries out.
 */
interface ScreenAction

/**
 * Opens a screen on top of the current one.
 */
class NavigateToScreen(val screen: Screen) : ScreenAction

/**
 * Puts a screen in place of the current one.
 */
class ReplaceAction(val screen: Screen) : ScreenAction

/**
 * Goes back to the given screen in the chain; a null screen goes back to the root.
 */
data class BackToAction(val targetScreen: Screen?) : ScreenAction

/**
 * Empties the back stack, which leaves the root screen showing; at the root it leaves the activity.
 */
class ClearBackStack : ScreenAction
