/*
 * Callback object that forwards each invocation to the SDK's onAppBackground handler.
 */
package sdk.facade

class BackgroundRef(private val receiver: TalvotixSdk) : () -> Unit {
    override fun invoke() {
        receiver.onAppBackground()
    }
}
