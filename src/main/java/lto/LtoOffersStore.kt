/*
 * Saves and loads the active offers as one LtoCacheModel through FileStorage, using the campaigns
 * key and the lto file name. Both calls are marked WorkerThread.
 */
package lto

import android.content.Context
import androidx.annotation.WorkerThread
import com.talvotix.sdk.model.LtoCacheModel
import com.talvotix.sdk.model.LtoInfo
import com.talvotix.sdk.utils.FileStorage

const val key = "campaigns"
const val keyFile = "lto"

class LtoOffersStore(context: Context) : FileStorage(context, key, keyFile) {

    @WorkerThread
    fun loadActiveOffers(): List<LtoInfo> {
        // Returns an empty list when loadObject gives null.
        return loadObject(LtoCacheModel::class.java)?.ltoState ?: listOf()
    }

    @WorkerThread
    fun saveOffers(activeOffers: List<LtoInfo>) {
        saveObject(LtoCacheModel(activeOffers))
    }
}
