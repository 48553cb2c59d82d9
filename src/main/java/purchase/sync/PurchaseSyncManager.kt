/*
 * Keeps purchase records persisted through PurchasesStorage and sends each one to the API client
 * for validation. On construction the records load on an io thread, and RecordsLoadedCallback
 * appends them on the main thread, sets loaded and starts a sync. Saving is skipped until then, so
 * nothing is written before the stored records have been read. A sync fetches an auth token and
 * uploads every record not already in flight. UploadCallback removes a record once it is
 * validated, while onUploadError may retry with a reissued token or drop the record. A SyncTimer
 * started on foreground repeats the sync.
 */
package purchase.sync

import android.content.Context
import android.os.CountDownTimer
import app.auth.ApiClient
import app.auth.AuthTokenManager
import com.talvotix.sdk.network.model.ErrorResponse
import com.talvotix.sdk.network.model.expiredTokenError
import com.talvotix.sdk.network.model.appSupportError
import com.talvotix.sdk.purchases.PurchasesStorage
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.HttpException
import io.reactivex.rxkotlin.subscribeBy

/**
 * Stores purchase records and uploads them for validation.
 */
class PurchaseSyncManager(
	val context           : Context,
	val client            : ApiClient,
	val authManager       : AuthTokenManager,
) {

	/**
	 * These are the keys for PurchaseStorageTask. Only callbackLoad is tested, so any other value
	 * means save.
	 */
	companion object {
		const val callbackLoad   = 1
		const val callbackSave   = 0
	}

	/**
	 * Set by onForeground and restarted by SyncTimer and UploadCallback. It stays null until the
	 * first foreground.
	 */
	var                   syncTimer        : CountDownTimer?    = null
    /**
     * Lazy, so PurchasesStorage is only created on first access.
     */
    val purchasesStorage                   : Lazy<PurchasesStorage>
                                                                = lazy {
                                                                    PurchasesStorage(
                                                                        context
                                                                    )
                                                                }
	/**
	 * Copy-on-write, so the io-thread save can iterate while the main thread adds or removes
	 * records. remove drops the first record with equal fields.
	 */
	val records                            = CopyOnWriteArrayList<PurchaseRecord>()
	/**
	 * Stays false until RecordsLoadedCallback has merged the stored records. It gates saveRecords.
	 */
	val loaded                             = AtomicBoolean()

	/**
	 * Records with a validation request in flight, so a second sync does not send the same record
	 * again. An entry leaves on success or on error.
	 */
	val pendingUploads                     = CopyOnWriteArrayList<PurchaseRecord>()

	/**
	 * The stored records load off the main thread, and the callback runs on the main thread.
	 */
	init {
        io.reactivex.Single.fromCallable(
            PurchaseStorageTask(
                owner = this,
                callbackKey = callbackLoad
            )
        )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = RecordsLoadedCallback(
                    owner = this
                )
            )
	}

	/**
	 * Writes the current records on an io thread. The result is not used.
	 */
	fun saveRecords() {
        if (
            this.loaded
                .get() == false
        ) {
            // Records added before loading ends are merged by addAll and written by a later save.
            return
        }

		io.reactivex.Single.fromCallable(
            PurchaseStorageTask(
                owner = this,
                callbackKey = callbackSave
            )
        )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe()
	}

	fun syncPurchases(){
        if (
            this.records.isEmpty()
        ) return

		// The token arrives in a callback. On success every record goes to uploadRecord, which
		// skips the ones already pending.
		this.authManager.fetchAuthorizationToken {
            result -> result
                .onSuccess {
                    for (record in this@PurchaseSyncManager.records) {
                        this@PurchaseSyncManager.uploadRecord(
                            authToken = it,
                            record = record
                        )
                    }
                }
                .onFailure {
                    com.talvotix.sdk.utils.Logger2
                        .logError(
                            "Failed to fetch authorization token.",
                            it
                        )
                }
		}
	}

	private fun uploadRecord(
        authToken : String,
        record    : PurchaseRecord
	) {
        if ( this.pendingUploads.contains( record ) ) return

		// The record is marked before the request so that a sync started meanwhile skips it.
		// UploadCallback or onUploadError clears the mark.
		pendingUploads.add( record )
        this.client
            .validatePurchase(
                authToken,
                record
            )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                {
                    UploadCallback(
                        record = record,
                        owner = this@PurchaseSyncManager
                    )(
                        it
                    )
                },
                {
                    this@PurchaseSyncManager.onUploadError(
                        authToken = authToken,
                        record = record,
                        error = it
                    )
                },
            )
    }

	private fun onUploadError(
        authToken  : String,
        record     : PurchaseRecord,
        error      : Throwable
	){
		// The upload is over, so a later sync may send this record again.
		this.pendingUploads.remove( record )

		// Failures that are not HTTP errors are only logged, and the record stays for the next
		// sync.
		if ( error is HttpException == false ) {
            com.talvotix.sdk.utils.Logger2
				.logError(
                    "Failed to track events.",
                    error
                )
			return
		}

		val httpError   = error as HttpException
		// Null when there is no response or no error body. Reading the body with string() consumes
		// it.
		val body        = httpError.response()?.errorBody()?.string()

        com.talvotix.sdk.utils.Logger2
			.logError("Failed to validate purchase. Error: $body. Record: $record")

        if ( body == null )
            return
        
        // A null result ends handling, and the record is kept.
        val serverError : ErrorResponse? = com.talvotix.sdk.utils.JsonUtils
            .fromJson(body, ErrorResponse::class.java)
        if (  serverError == null )
            return

        if (
            serverError
            .expiredTokenError
        ) {
            // Passes the failed token to shouldReissueToken and starts a fresh sync. That sync
            // uploads this record again, because its pending mark was removed above.
            authManager.shouldReissueToken( authToken )
            syncPurchases()

            return
        }

        if (
            serverError
            .appSupportError
        ) {
            com.talvotix.sdk.utils.Logger2
                .log("Remove invalid purchase record for product=${record.productId}, since application doesn't managed.")

            // The record is dropped from memory and from storage, so later syncs stop sending it.
            this.records.remove( record )
            this.saveRecords()
        }
	}

	/** Should be called per app background. */
	fun onBackground() {
		// Stops the periodic timer and syncs once right away.
		this.syncTimer
            ?.cancel()

		this.syncPurchases()
	}

	/** Should be called per app foreground. */
	fun onForeground() {
		// Each foreground stores a new SyncTimer, which syncs after one minute and then restarts
		// itself.
		this.syncTimer = SyncTimer( owner = this ).apply {
            this.start()
        }
	}

	/** Delete all records. */
	fun reset() {
		// Clears storage first, creating it if it was never accessed, and then clears the
		// in-memory list.
		this.purchasesStorage
            .value
			.reset()

        this.records
            .clear()
	}
	
	/**
	 * Track and try to validate purchase.
	 * 
	 * @param purchase The purchase instance.
	 */
	fun validatePurchase(
        purchase: PurchaseRecord
    ) {
		// Adds, saves, then syncs. The save is skipped if loading has not finished, but the sync
		// still uploads the new record.
		this.records
            .add(
                purchase
            )

		this.saveRecords()
		this.syncPurchases()
	}
}
