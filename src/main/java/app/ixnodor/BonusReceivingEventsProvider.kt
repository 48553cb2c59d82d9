/*
 * Injecting the manager makes it get built, which sets up its refill subscription when this module
 * is created.
 */
package app.ixnodor

import javax.inject.Inject
import moduleinit.InitializableModule

class BonusReceivingEventsProvider @Inject constructor(val bonusReceivingEventsManager: BonusReceivingEventsManager): InitializableModule() {

}
