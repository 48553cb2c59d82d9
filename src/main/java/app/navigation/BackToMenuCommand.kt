package app.navigation

import screens.ScreenAction

/**
 * Leaves the game for the menu; ScreenNavigator carries it out.
 */
object BackToMenuCommand : ScreenAction
