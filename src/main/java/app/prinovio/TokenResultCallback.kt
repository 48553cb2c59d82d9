/*
 * Bridges a token Result into a SafeSingleEmitter; a failure emits a new generic exception,
 * dropping the original cause.
 */
package app.prinovio

import com.talvotix.sdk.utils.SafeSingleEmitter

class TokenResultCallback(private val callback: SafeSingleEmitter<String>) : (Result<String>) -> Unit {

    override fun invoke(result: Result<String>) {
        if (result.isSuccess) callback.onSuccess(result.getOrThrow())
        else callback.onError(Exception("Failed to fetch token"))
    }
}
