// Stand-in for the Zhuinden livedata-combinetuple-kt library (com.zhuinden.livedatacombinetuplekt), which is
// not served on Maven Central: combineTuple for the two LiveData the tree combines.
package com.zhuinden.livedatacombinetuplekt

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * The latest values of both sources, emitted again whenever either changes; a source that has no
 * value yet gives null.
 */
fun <T1, T2> combineTuple(f1: LiveData<T1>, f2: LiveData<T2>): LiveData<Pair<T1?, T2?>> =
    MediatorLiveData<Pair<T1?, T2?>>().also { mediator ->
        mediator.addSource(f1) { mediator.value = Pair(it, f2.value) }
        mediator.addSource(f2) { mediator.value = Pair(f1.value, it) }
    }
