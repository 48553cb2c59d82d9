/*
 * Runs one storage call for PurchaseSyncManager on a background thread: it loads when the key
 * equals callbackLoad, and otherwise saves the manager's current records.
 */
package purchase.sync

import java.util.concurrent.Callable

internal class PurchaseStorageTask(
	private val owner       : PurchaseSyncManager,
	private val callbackKey : Int
) : Callable<Any> {

	override fun call(): Any {
		return if ( callbackKey == PurchaseSyncManager.callbackLoad ) {
			owner.purchasesStorage.value.loadRecords()
		} else {
			owner.purchasesStorage.value.saveRecords(owner.records)
		}
	}
}
