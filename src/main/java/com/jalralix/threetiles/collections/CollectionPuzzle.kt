/*
 * Pairs a CollectionId with an amount and makes it Parcelable by hand. writeToParcel writes the
 * id's name and then the int, and CREATOR reads them back in that same order.
 */
package com.jalralix.threetiles.collections

import android.os.Parcel
import android.os.Parcelable
import app.levels.CollectionId

data class CollectionPuzzle(
    val collectionId: CollectionId,
    val amount: Int
) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(collectionId.name)
        parcel.writeInt(amount)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CollectionPuzzle> =
            object : Parcelable.Creator<CollectionPuzzle> {
                override fun createFromParcel(source: Parcel): CollectionPuzzle {
                    return CollectionPuzzle(
                        CollectionId.valueOf(source.readString()!!),
                        source.readInt()
                    )
                }

                override fun newArray(size: Int): Array<CollectionPuzzle?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
