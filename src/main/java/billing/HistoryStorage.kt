/*
 * Stores purchase tokens in a private preferences file, keyed by product id, and writes a token
 * only when none is stored yet, so a later purchase never replaces the earliest one. updateHistory
 * moves to the IO dispatcher and records a token for each product of each purchase. It then stamps
 * the current time under "k1", which lastSaveTime reads back, giving 0 if nothing was ever saved.
 */
package billing

import android.content.Context
import android.content.SharedPreferences
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Keeps the first purchase token seen for each product and the time of the last history update.
class HistoryStorage(
        private val context: Context
) {

    /**
     * Lazy, so the preferences file is opened on first use rather than at construction.
     */
    private val prefs by lazy {
        createPrefs()
    }

    private fun createPrefs(): SharedPreferences =
            context.getSharedPreferences("purchase_history", Context.MODE_PRIVATE)

    fun getFirstPurchaseToken(productId: String): String? {
        return prefs.getString(productId, null)
    }

    val lastSaveTime: Long
        get() = prefs.getLong("k1", 0)

    fun setFirstPurchaseToken(productId: String, purchaseToken: String) {
        val editor = prefs.edit()
        val firstPurchaseToken = getFirstPurchaseToken(productId)

        // An empty stored token counts as missing and is overwritten.
        if (firstPurchaseToken.isNullOrEmpty()) {
            editor.putString(productId, purchaseToken)
        }

        editor.apply()
    }

    suspend fun updateHistory(purchases: List<Purchase>?) {
        withContext(Dispatchers.IO) {
            val editor = prefs.edit()

            // A null list writes no tokens, but the timestamp below is still updated.
            purchases?.forEach { purchase ->
                for (productId in purchase.products) {
                    val firstPurchaseToken = getFirstPurchaseToken(productId)

                    if (firstPurchaseToken.isNullOrEmpty()) {
                        editor.putString(productId, purchase.purchaseToken)
                    }
                }
            }

            editor.putLong("k1", System.currentTimeMillis())
            editor.apply()
        }
    }

}
