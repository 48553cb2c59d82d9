/*
 * Carries a campaign's name and type across Android parcels. The Parcelable methods are written by
 * hand, with the type stored as its enum constant name.
 */
package com.jalralix.threetiles.gandalf.tools

import android.os.Parcel
import android.os.Parcelable

import com.talvotix.sdk.model.CampaignType

data class CampaignSnapshot(
    val name: String,
    val type: CampaignType
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // The write order must match the reads in createFromParcel: name first, then type.
        dest.writeString(type.name)
    }

    class CampaignSnapshotCreator : Parcelable.Creator<CampaignSnapshot> {
        /**
         * A null string makes !! throw. An unknown type name makes valueOf throw
         * IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel) = CampaignSnapshot(
            parcel.readString()!!,
            CampaignType.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int) = arrayOfNulls<CampaignSnapshot>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CampaignSnapshot> = CampaignSnapshotCreator()
    }
}
