/*
 * Calls init on the in-app purchase manager when this module is initialized.
 */
package app.initializers

import com.jalralix.threetiles.inapps.InAppPurchaseManager
import javax.inject.Inject
import moduleinit.InitializableModule

class PurchaseInitializer @Inject constructor(
    private val purchaseManager: InAppPurchaseManager
): InitializableModule() {

    override fun initialize() {
        purchaseManager.init()
    }
}
