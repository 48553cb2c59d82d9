/*
 * Pairs a product id with its bonus, and makes the pair parcelable and comparable by value.
 * Writing stores the id string followed by the bonus's own parcel form. The CREATOR reads them
 * back in that same order, so the write and read sides must change together.
 */
package com.jalralix.threetiles.ads.rewards

import android.os.Parcel
import android.os.Parcelable
import com.jalralix.threetiles.inapps.model.ProductBonus

class RewardedProduct(val productId: String, val productBonus: ProductBonus) : Parcelable {
    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two products are equal only when both id and bonus are equal, matching the fields hashCode
     * combines.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RewardedProduct) {
            return false
        }
        if (productId != other.productId) {
            return false
        }
        if (productBonus != other.productBonus) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = productId.hashCode()
        // Folds in the bonus hash with multiplier 31, so products equal by equals always give the
        // same hash.
        result = 31 * result + productBonus.hashCode()
        return result
    }

    override fun toString(): String {
        return "RewardedProduct(id=$productId, bonus=$productBonus)"
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        with(out) {
            writeString(productId)

            productBonus.writeToParcel(this, i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewardedProduct> = ProductCreator()

        private class ProductCreator : Parcelable.Creator<RewardedProduct> {
            // Reads fields in the order writeToParcel wrote them; a null id string in the parcel
            // throws here.
            override fun createFromParcel(parcel: Parcel): RewardedProduct {
                return RewardedProduct(
                        productId = parcel.readString()!!,
                        productBonus = ProductBonus.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<RewardedProduct?> {
                return arrayOfNulls(size)
            }
        }
    }
}
