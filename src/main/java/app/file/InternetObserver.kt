/*
 * Tracks whether a network with internet is available and exposes the result as a StateFlow. At
 * construction it reads the current active network as the first value, then registers a callback
 * from a background coroutine. That callback pushes true or false into the shared flow on the app
 * scope. Each change is also logged for the life of the app scope.
 */
package app.file

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import appscope.AppScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import moduleinit.InitializableModule
import logging.ErrorLogger

/**
 * Class that observes whether a network connection is available or not
 *
 * The state is exposed as a Flow to have reactive code
 */
@Singleton
class InternetObserver @Inject internal constructor(
    private val appScope: AppScope,
    @ApplicationContext private val context: Context
) {
    /**
     * Injecting this factory forces the singleton observer to be built, which starts its init
     * block; the parameter is not used otherwise.
     */
    class InternetObserverFactory @Inject internal constructor(
        @Suppress("UNUSED_PARAMETER") internetObserver: InternetObserver
    ) : InitializableModule()

    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager

    /**
     * Starts from the state at construction time, so readers have a value before any callback
     * arrives.
     */
    private val mutableConnected =
        MutableStateFlow(connectivityManager.activeNetwork != null)
    private val connected: StateFlow<Boolean> = mutableConnected.asStateFlow()

    /**
     * Network callback that pushes the connection state into the flow
     */
    private val networkCallback: NetworkCallback = object : NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            //network available
            appScope.launch {
                // A StateFlow does not re-emit an equal value, so repeated true calls do not reach
                // collectors twice.
                mutableConnected.emit(true)
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            //Network is not available
            appScope.launch {
                mutableConnected.emit(false)
            }
        }
    }

    init {
        appScope.launch(Dispatchers.Default) {
            try {
                // A request with several transport types matches a network that has any of them,
                // so either Wi-Fi or cellular counts.
                val builder = NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                connectivityManager.requestNetwork(builder.build(), networkCallback)
            } catch (e: Throwable) {
                // If registering fails, the error is only logged and the flow keeps its starting
                // value.
                ErrorLogger.logger.e(e)
            }

        }

        // This runs on the app scope and logs each distinct value, including the starting one.
        connected
            .onEach { ErrorLogger.logger.tag("InternetObserver").d("connected : $it") }
            .launchIn(appScope)
    }

    fun isConnected(): StateFlow<Boolean> = connected
}
