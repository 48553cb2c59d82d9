/*
 * Carries a campaign name, a spot, a timestamp and an optional extra value across Android parcels.
 * writeToParcel and Creator must use the same field order, because a Parcel is read back by
 * position.
 */
package com.jalralix.threetiles.gandalf.tools

import android.os.Parcel
import android.os.Parcelable

class LtoInfoSnapshot(
    val campaignName: String,
    val spot: String,
    val timestamp: Long,
    val extra: Long?
) : Parcelable {


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(campaignName)
            writeString(spot)
            writeLong(timestamp)
            // A nullable long is written as an int flag followed by the value: extra = null writes
            // just 0, while extra = 42 writes 1 and then 42.
            extra.also {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeLong(it)
                }
            }
        }
    }

    class Creator : Parcelable.Creator<LtoInfoSnapshot> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            LtoInfoSnapshot(
                readString()!!,
                readString()!!,
                readLong(),
                when (readInt()) {
                    0 -> null
                    else -> readLong()
                }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<LtoInfoSnapshot>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LtoInfoSnapshot> = Creator()
    }

}
