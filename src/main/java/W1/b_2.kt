package W1

/**
 * Base of AudioAdManager.Factory, a shortened name whose class the tree does not hold; nothing
 * shows more of it than that it can be extended.
 */
abstract class b_2
