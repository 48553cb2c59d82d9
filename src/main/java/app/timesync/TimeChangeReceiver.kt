/*
 * Forwards every broadcast it receives as Unit into the producer channel, whatever the intent
 * holds.
 */
package app.timesync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import kotlinx.coroutines.channels.ProducerScope

import timber.log.Timber

/**
 * Отправляет сигнал в канал, когда на устройстве меняется время.
 */
class TimeChangeReceiver(
    private val channel: ProducerScope<Unit>,
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Timber.d("[TimeReceiver] onReceive")
        // trySend does not suspend, so a signal is dropped when the channel's buffer is full or
        // the channel is closed.
        channel.trySend(Unit)
        Timber.d("[TimeReceiver] onReceive end")
    }
}
