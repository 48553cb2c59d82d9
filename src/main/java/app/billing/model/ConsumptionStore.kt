/*
 * Records purchase tokens as consumed in a private preferences file, each keyed by getSha1 of the
 * token rather than the raw token. isConsumed and isNotConsumed read that flag back, and treat
 * unknown tokens as not consumed.
 */
package app.billing.model

import android.content.Context
import android.content.SharedPreferences
import hashing.getSha1

class ConsumptionStore (private val context: Context) {

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("consumed_purchases", Context.MODE_PRIVATE)
    }

    fun consume(purchaseToken:String) {
        val editor = preferences.edit()
        editor.putBoolean(getSha1(purchaseToken), true)
        editor.apply()
    }

    fun isConsumed(purchaseToken: String): Boolean {
        return preferences.getBoolean(getSha1(purchaseToken), false)
    }

    fun isNotConsumed(purchaseToken: String): Boolean = !this.isConsumed(purchaseToken)
}
