/*
 * Parcelable settings for a playable screen: ids, URL, product list, offer window in millis, timer
 * and display flags, and an optional background colour. The Parcel constructor reads values in
 * exactly the order writeToParcel writes them. Nullable ints are stored as a 0/1 flag followed by
 * the value. Booleans are stored as ints and read back as non-zero.
 */
package com.jalralix.threetiles.inapps.playable

import android.os.Parcel
import android.os.Parcelable
import com.jalralix.threetiles.inapps.model.Product
import java.util.ArrayList

data class PlayableConfig(
    val screenId: String,
    val url: String,
    val products: List<Product>,
    val startOfferMillis: Long,
    val endOfferMillis: Long,
    val hasTimer: Boolean,
    val lastMinutesTimer: Int?,
    val isRestorable: Boolean,
    val isPriceVisible: Boolean,
    val isDiscountVisible: Boolean,
    val backgroundColor: Int?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let { productsSize ->
            ArrayList<Product?>(productsSize).also { list ->
                repeat(productsSize) {
                    // writeParcelable records each product's class name, and this class loader
                    // resolves it, so concrete Product types are rebuilt.
                    list.add(parcel.readParcelable<Product>(PlayableConfig::class.java.classLoader))
                }
            }
        } as List<Product>,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(screenId)
            writeString(url)
            // The count must come before the items, because the constructor uses it to know how
            // many products to read.
            writeInt(products.size)
            products.forEach {
                writeParcelable(it, flags)
            }
            writeLong(startOfferMillis)
            writeLong(endOfferMillis)
            writeInt(if (hasTimer) 1 else 0)
            // A null timer writes only 0. A value of 5 writes 1, then 5.
            if (lastMinutesTimer == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(lastMinutesTimer)
            }
            writeInt(if (isRestorable) 1 else 0)
            writeInt(if (isPriceVisible) 1 else 0)
            writeInt(if (isDiscountVisible) 1 else 0)
            // The background colour uses the same flag scheme and is the final value in the
            // Parcel.
            if (backgroundColor == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(backgroundColor)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayableConfig> {
        override fun createFromParcel(parcel: Parcel): PlayableConfig {
            return PlayableConfig(parcel)
        }

        override fun newArray(size: Int): Array<PlayableConfig?> {
            return arrayOfNulls(size)
        }
    }
}
