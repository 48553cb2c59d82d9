package screens

import android.os.Handler
import android.os.Looper

/**
 * Base of the routers: steps are handed to the attached navigator, or kept until one is attached.
 */
abstract class NavigatorBase {

    internal val commandBuffer = CommandBuffer()

    protected fun applyActions(vararg commands: ScreenAction) {
        commandBuffer.executeCommands(commands)
    }

    internal class CommandBuffer : NavigatorHolder {
        private var navigator: Navigator? = null
        private val pendingCommands = mutableListOf<Array<out ScreenAction>>()

        override fun setNavigator(navigator: Navigator) {
            this.navigator = navigator
            while (pendingCommands.isNotEmpty()) {
                navigator.applyCommands(pendingCommands.removeAt(0))
            }
        }

        override fun removeNavigator() {
            navigator = null
        }

        private val mainHandler = Handler(Looper.getMainLooper())

        /** Run on the main thread, whichever thread routes (view models route from their Rx threads too). */
        fun executeCommands(commands: Array<out ScreenAction>) {
            mainHandler.post { navigator?.applyCommands(commands) ?: pendingCommands.add(commands) }
        }
    }
}
