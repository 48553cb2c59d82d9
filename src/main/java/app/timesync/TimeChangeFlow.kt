/*
 * Turns system clock-change broadcasts into a cold Flow. Each collector registers its own receiver
 * on the owner's context and receives Unit for every ACTION_TIME_CHANGED broadcast.
 */
package app.timesync

import android.content.Intent
import android.content.IntentFilter

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Наблюдение за изменение времени.
 */
class TimeChangeFlow(private val owner: TrustedTimeManager) {
    fun observeTimeChanges(): Flow<Unit> {
        return callbackFlow {
            val intentFilter = IntentFilter().apply {
                addAction(Intent.ACTION_TIME_CHANGED)
            }
            val receiver = TimeChangeReceiver(this)

            owner.context.registerReceiver(receiver, intentFilter)

            // callbackFlow requires awaitClose, otherwise it fails at the end of the block; it
            // also unregisters the receiver once collection stops.
            awaitClose {
                owner.context.unregisterReceiver(receiver)
            }
        }
    }
}
