package moduleinit

/**
 * Base type for every entry that AppInitializer starts through initialize.
 */
abstract class InitializableModule {
    /**
     * Initializes this module; does nothing by default.
     */
    open fun initialize() {}
}
