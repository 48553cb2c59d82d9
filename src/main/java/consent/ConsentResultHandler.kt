/*
 * Acts as a one-argument callback whose meaning depends on kind. Kind 0 passes a boolean consent
 * result, and kind 1 passes an exception to the controller. Any other kind treats the argument as
 * a nullable form result.
 */
package consent

import analytics.events.ConsentSource
import com.jalralix.threetiles.consent.ConsentController
import consent2.ConsentFormResult
import kotlinx.coroutines.launch

class ConsentResultHandler(val controller: ConsentController, val kind: Int) :
    (Any?) -> Any?
{

    /**
     * The casts throw if the argument does not match the kind.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> return ConsentController.handleConsent(controller, p1 as Boolean)
            1 -> return ConsentController.handleError(controller, p1 as Exception)
            else -> {
                val result = p1 as ConsentFormResult?
                controller._state.tryEmit(ConsentController.ConsentFormStatus.Complete)
                if (result?.interaction != null) {
                    // A repeated form is tagged as a repeat; otherwise the app launch is given as
                    // the source.
                    val source = if (result.isRepeat) ConsentSource.REPEAT else ConsentSource.APP_LAUNCH
                    controller.appScope.launch {
                        controller.showFormIfRequired(source, result)
                    }
                }
            }
        }
        return Unit
    }
}
