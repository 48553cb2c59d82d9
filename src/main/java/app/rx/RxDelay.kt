/*
 * Runs an action on the Android main thread after a delay in milliseconds, with the timer held by
 * a CompositeDisposable.
 */
package app.rx

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit

fun CompositeDisposable.delay(delay: Long, action: () -> Unit) {
    // The emitted value is ignored; disposing or clearing the composite before the delay ends
    // cancels the action.
    Single.just(1)
        .delay(delay, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy {
            action.invoke()
        }
        .addTo(this)
}
