/*
 * Checks an RSA signature over purchase data, using a Base64-encoded X.509 public key and the
 * given signature algorithm. When the data, key or signature is empty, the result instead depends
 * on whether every product ID is one of the reserved android.test IDs.
 */
package app.billing2

import android.text.TextUtils
import android.util.Base64

import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

object PurchaseVerifier {

    fun verifyPurchase(productIdList: List<String>,
                       base64PublicKey: String,
                       signedData: String,
                       signature: String,
                       signatureAlgorithm: String): Boolean {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            val list = productIdList

            // An empty ID list returns false here, because all() would be true for it.
            if (list.isNotEmpty()) {
                return list.all { i ->
                    i == "android.test.purchased" || i == "android.test.canceled"
                            || i == "android.test.refunded" || i == "android.test.item_unavailable"
                }
            }

            return false
        }

        try {
            // Key and signature are both Base64-decoded. Malformed input throws and is caught
            // below, so it yields false.
            val decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT)
            val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(decodedKey))
            val sig = Signature.getInstance(signatureAlgorithm)
            sig.initVerify(key)
            sig.update(signedData.toByteArray())

            return sig.verify(Base64.decode(signature, Base64.DEFAULT))
        } catch (e: Exception) {
            // Any failure while verifying counts as an invalid purchase
        }

        return false
    }

}
