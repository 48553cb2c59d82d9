/*
 * Converts a ProductInfo to and from a short-key JSON string, the format stored in product
 * preferences.
 */
package productstore

import com.jalralix.threetiles.inapps.model.ProductInfo
import org.json.JSONObject

val ProductInfo.asString: String
  get() = JSONObject()
    .put("id", productId)
    .put("pf", price)
    .put("pm", priceMicros)
    .put("cur", currencyCode)
    .toString()

/**
 * An empty string yields null. Keys that are missing read as empty strings or 0, and malformed
 * JSON throws.
 */
val String.asProductInfo: ProductInfo?
  get() = if (isEmpty()) {
    null
  } else {
    JSONObject(this)
      .let {
        ProductInfo(
          productId = it.optString("id"),
          price = it.optString("pf"),
          priceMicros = it.optLong("pm"),
          currencyCode = it.optString("cur")
        )
      }
  }
