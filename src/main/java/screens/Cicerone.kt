package screens

/**
 * Joins a router with the holder its navigator is attached to.
 */
class Cicerone<T : NavigatorBase> private constructor(val router: T) {

    val navigatorHolder: NavigatorHolder
        get() = router.commandBuffer

    companion object {
        @JvmStatic
        fun <T : NavigatorBase> create(router: T): Cicerone<T> = Cicerone(router)
    }
}
