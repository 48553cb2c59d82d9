package disposable

import r30.CompositeDisposable
import r30.Disposable

/**
 * Returns the disposable itself, so calls can be chained.
 */
fun Disposable.addTo(compositeDisposable: CompositeDisposable) =
    apply { compositeDisposable.add(this) }

/**
 * Enables `composite += disposable`.
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
