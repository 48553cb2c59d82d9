package screens

/**
 * Carries out the steps a router sends, in the order given.
 */
fun interface Navigator {
    fun applyCommands(commands: Array<out ScreenAction>)
}
