package lifecycle

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells the SDK when the app comes to the foreground and goes to the background.
 */
class SessionManager {

    companion object {
        private val foregroundActions = CopyOnWriteArrayList<() -> Unit>()
        private val backgroundActions = CopyOnWriteArrayList<() -> Unit>()

        /**
         * How long the app may stay in the background and keep its session, as the limits set it.
         */
        @Volatile
        var sessionIntervalMillis: Long = 0L
            private set

        private val observer = object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                foregroundActions.forEach { it() }
            }

            override fun onStop(owner: LifecycleOwner) {
                backgroundActions.forEach { it() }
            }
        }

        /**
         * Must run on the main thread, once.
         */
        fun init(application: Application) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
        }

        fun onForeground(action: () -> Unit) {
            foregroundActions.add(action)
        }

        fun onBackground(action: () -> Unit) {
            backgroundActions.add(action)
        }

        fun updateSessionInterval(intervalMillis: Long) {
            sessionIntervalMillis = intervalMillis
        }

        /**
         * Runs the foreground actions now, as when a session starts.
         */
        fun forceSessionStartEvent() {
            foregroundActions.forEach { it() }
        }
    }
}
