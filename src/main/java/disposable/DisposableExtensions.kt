/*
 * Extensions that add RxJava disposables to a CompositeDisposable, either fluently or with the +=
 * operator.
 */
package disposable

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

fun Disposable.addTo(compositeDisposable: CompositeDisposable) =
    apply { compositeDisposable.add(this) }

operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
