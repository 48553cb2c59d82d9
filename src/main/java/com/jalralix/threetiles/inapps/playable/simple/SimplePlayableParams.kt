/*
 * Carries the playable page URL and the close-button timeout into the dialog's arguments. The
 * Parcelable code is written by hand, so the write order, URL then timeout, must match the read
 * order in createFromParcel.
 */
package com.jalralix.threetiles.inapps.playable.simple

import android.os.Parcel
import android.os.Parcelable

internal data class SimplePlayableParams(
    val url: String,
    val closeTimeout: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeInt(closeTimeout)
    }

    companion object {
        @JvmField
        val CREATOR = ParamsCreator()
    }

    class ParamsCreator : Parcelable.Creator<SimplePlayableParams> {
        override fun createFromParcel(parcel: Parcel) = SimplePlayableParams(
            url = parcel.readString()!!,
            closeTimeout = parcel.readInt()
        )

        override fun newArray(size: Int): Array<SimplePlayableParams?> = arrayOfNulls(size)
    }
}
