/*
 * Callback object that forwards each invocation to the SDK's onAppForeground handler.
 */
package sdk.facade

class ForegroundRef(private val receiver: TalvotixSdk) : () -> Unit {
    override fun invoke() {
        receiver.onAppForeground()
    }
}
