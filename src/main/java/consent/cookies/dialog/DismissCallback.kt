/*
 * Wraps a no-argument callback so each invocation is forwarded unchanged.
 */
package consent.cookies.dialog

class DismissCallback(
    private val callback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        callback.invoke()
    }
}
