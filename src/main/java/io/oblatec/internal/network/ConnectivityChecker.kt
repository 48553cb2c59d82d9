/*
 * Reports whether the device has a network connection, using a Context that may be null.
 */
package io.oblatec.internal.network

import android.content.Context
import io.oblatec.internal.timer.DisplayUtils

internal fun interface ConnectivityChecker {

    fun isConnected(): Boolean

    class ContextConnectivityChecker(private val context: Context?) : ConnectivityChecker {
        override fun isConnected(): Boolean {
            // With no context the check answers false, not connected.
            val context = this.context ?: return false
            return DisplayUtils.NetworkUtils.isNetworkConnected(context)
        }
    }
}
