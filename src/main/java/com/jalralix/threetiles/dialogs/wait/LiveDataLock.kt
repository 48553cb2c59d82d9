/*
 * Unlocks at once if the LiveData already holds a non-null value. Otherwise it observes under the
 * owner and unlocks on the first delivered value, even null, dropping the observer right away.
 */
package com.jalralix.threetiles.dialogs.wait

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class LiveDataLock<Data>(
    private val lifecycleOwner: LifecycleOwner,
    private val liveData: LiveData<Data>
) : BaseLock() {
    init {
        if (liveData.value != null) {
            unlock()
        } else {
            liveData.observe(lifecycleOwner, object : Observer<Data?> {
                override fun onChanged(t: Data?) {
                    liveData.removeObserver(this)
                    unlock()
                }
            })
        }
    }
}
