/*
 * Bridges LiveData and RxJava 3 streams in both directions, using lifecycle-bound publishers.
 * There is also a lambda-based observe helper.
 */
package livedata.rx

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.toPublisher
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable

fun <T> LiveData<T>.observeData(
    lifecycleOwner: LifecycleOwner,
    observer: (T) -> Unit,
) = observe(lifecycleOwner) { observer(it) }

fun <T : Any> LiveData<T>.toFlowable(lifecycleOwner: LifecycleOwner): Flowable<T> {
    // The publisher is tied to lifecycleOwner, so emissions follow that owner's lifecycle.
    return Flowable.fromPublisher(toPublisher(lifecycleOwner))
}

fun <T : Any> Observable<T>.toLiveData(): LiveData<T> {
    // LATEST keeps only the newest pending item when the LiveData side lags behind the Observable.
    return toFlowable(BackpressureStrategy.LATEST).toLiveData()
}

fun <T : Any> LiveData<T>.toObservable(lifecycleOwner: LifecycleOwner): Observable<T> {
    return Observable.fromPublisher(toPublisher(lifecycleOwner))
}
