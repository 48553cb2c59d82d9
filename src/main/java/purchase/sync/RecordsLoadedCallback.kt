/*
 * Runs on the main thread after the initial load. It appends the stored records to any already
 * added, marks the manager loaded, then starts a sync.
 */
package purchase.sync

internal class RecordsLoadedCallback(
    private val owner: PurchaseSyncManager
) : (Any) -> Unit {

	@Suppress("UNCHECKED_CAST")
	override fun invoke(
        loadedRecords: Any
    ) {
        owner
			.records
			.addAll(
                loadedRecords as List<PurchaseRecord>
            )

        owner
            .loaded
			.set(
                true
            )

        owner.syncPurchases()
	}
}
