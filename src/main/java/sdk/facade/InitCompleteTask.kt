/*
 * Final initialization step: it logs completion, marks the owner initialized, emits on its
 * initialized subject, and then runs the caller's callback.
 */
package sdk.facade

import com.talvotix.sdk.utils.Logger2
import functions.ThrowingRunnable

class InitCompleteTask(
    private val owner: TalvotixSdk,
    private val onComplete: () -> Unit
) : ThrowingRunnable {
    @Throws(Throwable::class)
    override fun run() {
        Logger2.log("Initialization completed")
        // The flag is set before the subject emits, so subscribers that react to the emission
        // already read initialized as true.
        owner.initialized.set(true)
        owner.initializedSubject.onNext(Unit)
        onComplete.invoke()
    }
}
