package screens

/**
 * Where the screen that hosts the fragments attaches its navigator while it is resumed.
 */
interface NavigatorHolder {
    fun setNavigator(navigator: Navigator)

    fun removeNavigator()
}
