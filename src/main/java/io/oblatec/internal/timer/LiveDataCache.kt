/*
 * Gives each source LiveData one shared mediator that forwards only changed values. Sources are
 * weak keys and mediators are weakly held, so a mediator no caller keeps can be collected and
 * rebuilt later. Call on the main thread.
 */
package io.oblatec.internal.timer

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import java.lang.ref.WeakReference
import java.util.WeakHashMap

internal object LiveDataCache {

    private val cache = WeakHashMap<LiveData<*>, WeakReference<LiveData<*>>>()

    @MainThread
    fun <X> getOrCreate(source: LiveData<X>): LiveData<X> {
        // A cleared reference reads as null here, so a fresh mediator replaces the collected one.
        @Suppress("UNCHECKED_CAST")
        val cached = cache[source]?.get() as LiveData<X>?
        if (cached != null) return cached
        val created = createMediator(source)
        cache[source] = WeakReference(created)
        return created
    }

    @MainThread
    fun <X> createMediator(source: LiveData<X>): LiveData<X> {
        val outputLiveData = MediatorLiveData<X>()

        outputLiveData.addSource(source) { newValue ->
            updateIfChanged(
                outputLiveData as MediatorLiveData<Any?>,
                newValue
            )
        }

        return outputLiveData
    }

    private fun updateIfChanged(
        outputLiveData: MediatorLiveData<Any?>,
        newValue: Any?,
    ) {
        // Update only if the value has changed
        if (outputLiveData.value != newValue) {
            outputLiveData.value = newValue
        }
    }
}
