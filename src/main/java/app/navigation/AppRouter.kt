/*
 * Extends the screen navigator with two exit routines, each handing its navigation actions to
 * applyActions: one returns to the menu, the other clears the back stack and then opens a given
 * screen.
 */
package app.navigation

import javax.inject.Inject
import javax.inject.Singleton
import screens.ClearBackStack
import screens.NavigateToScreen
import screens.Screen
import screens.ScreenNavigator

@Singleton
class AppRouter @Inject constructor() : ScreenNavigator() {

    fun exitFromGame() {
        applyActions(BackToMenuCommand)
    }

    fun exitAndNavigateTo(screen: Screen) {
        applyActions(ClearBackStack(), NavigateToScreen(screen))
    }
}
