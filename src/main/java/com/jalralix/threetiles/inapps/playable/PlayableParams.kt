/*
 * Holds the setup of a playable offer: page URL, products, offer window, timer settings and
 * visibility flags. It is written to and read from a Parcel by hand. writeToParcel and
 * createFromParcel must handle the same fields in the same order. Booleans travel as 0/1 ints, and
 * the product list travels as a count followed by each product.
 */
package com.jalralix.threetiles.inapps.playable

import android.os.Parcel
import android.os.Parcelable
import com.jalralix.threetiles.inapps.model.Product

data class PlayableParams(
    val screenId: String,
    val url: String,
    val products: List<Product>,
    val startOfferMillis: Long,
    val endOfferMillis: Long,
    val hasTimer: Boolean,
    val lastMinutesTimer: Int?,
    val isRestorable: Boolean,
    val isPriceVisible: Boolean,
    val isDiscountVisible: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(screenId)
        out.writeString(url)
        // The count goes first so the reader knows how many products to read back.
        out.writeInt(products.size)
        products.forEach {
            out.writeParcelable(it, flags)
        }
        out.writeLong(startOfferMillis)
        out.writeLong(endOfferMillis)
        out.writeInt(if (hasTimer) 1 else 0)
        // For a nullable int, a non-null value writes a 1 flag and then the value (5 is written as
        // 1, 5). A null writes a single 0.
        out.writeInt(lastMinutesTimer?.let {
            out.writeInt(1)
            it
        } ?: 0)
        out.writeInt(if (isRestorable) 1 else 0)
        out.writeInt(if (isPriceVisible) 1 else 0)
        out.writeInt(if (isDiscountVisible) 1 else 0)
    }

    companion object {
        @JvmField
        @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<PlayableParams> = PlayableParamsCreator()
    }

    class PlayableParamsCreator : Parcelable.Creator<PlayableParams> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PlayableParams =
            PlayableParams(
                screenId = parcel.readString()!!,
                url = parcel.readString()!!,
                products = parcel.readInt().let { count ->
                    ArrayList<Product?>(count)
                        .apply {
                            repeat(count) {
                                // Each product is read with this class's class loader. The list is
                                // built as nullable and then cast to List<Product> without
                                // checking its entries.
                                add(parcel.readParcelable<Product>(
                                    PlayableParams::class.java.classLoader
                                ))
                            }
                        }
                } as List<Product>,
                startOfferMillis = parcel.readLong(),
                endOfferMillis = parcel.readLong(),
                hasTimer = parcel.readInt() != 0,
                lastMinutesTimer = parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                isRestorable = parcel.readInt() != 0,
                isPriceVisible = parcel.readInt() != 0,
                isDiscountVisible = parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<PlayableParams?> = arrayOfNulls(size)
    }
}
