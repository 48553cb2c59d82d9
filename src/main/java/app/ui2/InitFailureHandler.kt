/*
 * Callable that wraps a throwable and reports it as an online initialization failure.
 */
package app.ui2

internal class InitFailureHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        UsercentricsSdkHolder.onFailureInitializingSDKOnline(
            UsercentricsSdkHolder.wrapAsUsercentricsException(throwable)
        )
    }
}
