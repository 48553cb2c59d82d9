/*
 * Handles a finished validation request for one record by clearing its pending mark. The record is
 * removed from the list and the list saved only when the response reports success. Every response
 * restarts the manager's sync timer, which pushes the next periodic sync a full minute later.
 */
package purchase.sync

import com.talvotix.sdk.network.model.VerifyPurchaseResponse
import com.talvotix.sdk.network.model.success

internal class UploadCallback(
    private val record    : PurchaseRecord,
    private val owner     : PurchaseSyncManager
) : (VerifyPurchaseResponse) -> Unit {

	override fun invoke(
        response: VerifyPurchaseResponse
    ) {
        com.talvotix.sdk.utils.Logger2
			.log("uploadRecord() : Success record=$record")
		
        this.owner
            .pendingUploads
			.remove(
                this.record
            )

		if ( response.success ) {
            this.owner
				.records
				.remove(
                    this.record
                )

            this.owner
                .saveRecords()
		}

		this.owner.syncTimer?.apply {
            this.cancel()
            this.start()
        }
	}
}
