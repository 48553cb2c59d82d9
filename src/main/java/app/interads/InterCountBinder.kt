/*
 * Injecting the tracker constructs it, which starts its close-event and session subscriptions
 * while this module is built.
 */
package app.interads

import moduleinit.InitializableModule
import javax.inject.Inject

class InterCountBinder @Inject constructor(
    interCountStorage: InterCountTracker
) : InitializableModule() {

}
