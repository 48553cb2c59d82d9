/*
 * Translates navigation requests into action sequences, each passed as one batch to the inherited
 * applyActions.
 */
package screens

open class ScreenNavigator : NavigatorBase() {

    fun navigateTo(screen: Screen) {
        applyActions(NavigateToScreen(screen))
    }

    fun replaceScreen(screen: Screen) {
        applyActions(ReplaceAction(screen))
    }

    /**
     * Every screen becomes a NavigateToScreen in order; with no screens, applyActions receives an
     * empty batch.
     */
    fun newChain(vararg screens: Screen) {
        applyActions(
            *screens.map { NavigateToScreen(it) }.toTypedArray()
        )
    }

    /**
     * Starts with BackToAction(null), then replaces with the first screen and navigates to the
     * rest. For screens A, B and C the batch is BackTo(null), Replace(A), Navigate(B),
     * Navigate(C); with no screens only BackTo(null) is sent.
     */
    fun newRootChain(vararg screens: Screen) {
        applyActions(
            *listOf(
                BackToAction(
                    null

                )
            ).plus(
                screens.foldIndexed(mutableListOf<ScreenAction>()) { i, list, it ->

                    list.apply {
                        add(if (i == 0) {
                            ReplaceAction(it)
                        } else {
                            NavigateToScreen(
                                it
                            )
                        })
                    }
                }).toTypedArray()
        )
    }

    fun newRootScreen(screen: Screen) {
        applyActions(
            BackToAction(
                null
            ), ReplaceAction(screen)
        )
    }

    fun exit() {
        applyActions(
            ClearBackStack(

            )
        )
    }

    fun backTo(screen: Screen?) {
        applyActions(
            BackToAction(
                targetScreen = screen,
            )
        )
    }

    /**
     * Uses the same BackToAction(null) as newRootScreen, but follows it with ClearBackStack
     * instead of a replace.
     */
    fun finishChain() {
        applyActions(
            BackToAction(
                null
            ), ClearBackStack(

            )
        )
    }
}
