/*
 * Holds one outcome and hands it to a failure handler and a success handler, whichever arrives
 * first, the handlers or the outcome. Every method synchronizes on the instance.
 */
package async.dispatcher

internal class DispatchResult<T> {

    private var result: Result<T>? = null
    private var failureHandler: ((Throwable) -> Unit)? = null
    private var successHandler: ((T) -> Unit)? = null

    @Synchronized
    fun onFailure(block: (Throwable) -> Unit): DispatchResult<T> {
        // If the outcome is already set, the block runs now; otherwise it replaces any handler
        // still pending.
        result?.onFailure(block) ?: run {
            this.failureHandler = block
        }
        return this
    }

    @Synchronized
    fun onSuccess(block: (T) -> Unit): DispatchResult<T> {
        result?.onSuccess(block) ?: run {
            this.successHandler = block
        }
        return this
    }

    @Synchronized
    internal fun setResult(result: Result<T>) {
        this.result = result
        failureHandler?.apply {
            // Clearing the handler before invoking it means a later setResult cannot run it a
            // second time.
            failureHandler = null
            result.onFailure(this)
        }
        successHandler?.apply {
            successHandler = null
            result.onSuccess(this)
        }
    }
}
