/*
 * Converts SubscriptionInfo to and from a JSON string for rx preferences storage. serialize always
 * writes the token and the trial and billing periods, and writes the price fields only when they
 * are set; deserialize reads them back the same way.
 */
package app.billing.model

import com.obnenor.billing.data.SubscriptionInfo
import org.json.JSONObject

class SubscriptionInfoSerializer : com.f2prateek.rx.preferences2.Preference.Converter<SubscriptionInfo> {

    /**
     * Throws JSONException if the text is not JSON or lacks any of the three required string keys;
     * a missing priceMicros or currency becomes null.
     */
    override fun deserialize(serialized: String): SubscriptionInfo {
        val obj = JSONObject(serialized)
        return SubscriptionInfo(
            purchaseToken = obj.getString("purchaseToken"),
            trialPeriod = obj.getString("trialPeriod"),
            billingPeriod = obj.getString("billingPeriod"),
            priceMicros = if (obj.has("priceMicros")) obj.getLong("priceMicros") else null,
            currency = if (obj.has("currency")) obj.getString("currency") else null
        )
    }

    override fun serialize(value: SubscriptionInfo): String {
        val obj = JSONObject()
        obj.put("purchaseToken", value.purchaseToken)
        obj.put("trialPeriod", value.trialPeriod)
        obj.put("billingPeriod", value.billingPeriod)
        if (value.priceMicros != null)
            obj.put("priceMicros", value.priceMicros)
        if (value.currency != null)
            obj.put("currency", value.currency)
        return obj.toString()
    }
}
