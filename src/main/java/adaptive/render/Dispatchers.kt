/*
 * Groups four coroutine dispatchers behind providers, each called lazily on first access and then
 * cached. The shared default instance uses kotlinx Main, Main.immediate, IO and Default.
 */
package adaptive.render

import kotlinx.coroutines.CoroutineDispatcher

class Dispatchers(
    private val mainProvider: () -> CoroutineDispatcher,
    private val mainImmediateProvider: () -> CoroutineDispatcher,
    private val ioProvider: () -> CoroutineDispatcher,
    private val defaultProvider: () -> CoroutineDispatcher
) {

    companion object {

        /**
         * The lambdas defer touching kotlinx dispatchers until a property is read.
         */
        private val DEFAULT = Dispatchers(
            { kotlinx.coroutines.Dispatchers.Main }, { kotlinx.coroutines.Dispatchers.Main.immediate },
            { kotlinx.coroutines.Dispatchers.IO }, { kotlinx.coroutines.Dispatchers.Default }
        )

        @JvmStatic
        fun getDefaultInstance(): Dispatchers = DEFAULT
    }

    /**
     * With lazy, each provider runs at most once per instance and later reads reuse the result.
     */
    val mainScope: CoroutineDispatcher by lazy { mainProvider() }
    val mainImmediateScope: CoroutineDispatcher by lazy { mainImmediateProvider() }
    val ioScope: CoroutineDispatcher by lazy { ioProvider() }
    val defaultScope: CoroutineDispatcher by lazy { defaultProvider() }

}
