/*
 * Ties an image load job to a view: disposal state comes from the view's request manager, dispose
 * delegates to it unless already disposed, and the job can be swapped.
 */
package app.view.disposal

import android.view.View
import coil.util.requestManager
import kotlinx.coroutines.Deferred

class ViewDisposable(
    @JvmField val view: View,
    @JvmField @Volatile var job: Deferred<ImageResult>,
) : Disposable {

    override val isDisposed: Boolean
        get() = view.requestManager.isDisposed(this)

    override fun dispose() {
        if (isDisposed) return
        view.requestManager.dispose()
    }

    fun setJob(job: Deferred<ImageResult>) {
        this.job = job
    }

    override fun getJob(): Deferred<ImageResult> = job
}
