/*
 * Carries a store product's id, display price, price in micros and currency code, and sends them
 * through a Parcel as four values written and read in the same order.
 */
package com.jalralix.threetiles.inapps.model

import android.os.Parcel
import android.os.Parcelable

data class ProductInfo(
    val productId: String,
    val price: String,
    val priceMicros: Long,
    val currencyCode: String
) : Parcelable {

    /**
     * Used when only the id is known: the price is empty, micros are 0 and the currency is USD.
     */
    constructor(productId: String) : this(productId, "", 0L, "USD")

    /**
     * Divides micros by 1,000,000, so 1,990,000 gives 1.99. The Long is turned into a Double
     * first, so the fraction is kept.
     */
    val priceAsDouble: Double get() = priceMicros.toDouble() / ONE_MILLION

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(productId)
        dest.writeString(price)
        dest.writeLong(priceMicros)
        dest.writeString(currencyCode)
    }

    companion object {
        private const val ONE_MILLION: Int = 1_000_000

        @JvmField
        val CREATOR: Parcelable.Creator<ProductInfo> = object : Parcelable.Creator<ProductInfo> {
            override fun createFromParcel(parcel: Parcel): ProductInfo = ProductInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<ProductInfo?> = arrayOfNulls(size)
        }
    }
}
