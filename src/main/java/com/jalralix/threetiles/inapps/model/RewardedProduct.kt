/*
 * Holds a Product together with the count needed to get its reward, and can be passed between
 * Android components as a Parcel. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them. The bonus is written inline by its own writeToParcel. Each nullable
 * enum is written as a 0/1 presence flag, followed by its name when present.
 */
package com.jalralix.threetiles.inapps.model

import android.os.Parcel
import android.os.Parcelable
import app.offers.TripleBorderType
import app.offers.TripleButtonType
import app.offers.TripleTextColorType
import app.offers.TriplePackSize

data class RewardedProduct(
    override val id: String,
    override val bonus: ProductBonus,
    override val triplePackSize: TriplePackSize?,
    override val tripleBorderType: TripleBorderType?,
    override val tripleButtonType: TripleButtonType?,
    override val tripleTextColorType: TripleTextColorType?,
    val countToGetReward: Int
) : Product {

    /**
     * Every read here must match the order and types of writeToParcel, or later fields are read
     * from the wrong bytes. valueOf throws if a stored name matches no constant of the enum.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        ProductBonus.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else TriplePackSize.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else TripleBorderType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else TripleButtonType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else TripleTextColorType.valueOf(parcel.readString()!!),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The bonus is written without a class name, so the reader must call ProductBonus.CREATOR
        // directly rather than readParcelable.
        bonus.writeToParcel(parcel, flags)
        // Flag 0 means null and nothing else is written; flag 1 is followed by the enum name. For
        // example, a null triplePackSize adds only the int 0.
        if (triplePackSize == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(triplePackSize.name)
        }
        if (tripleBorderType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(tripleBorderType.name)
        }
        if (tripleButtonType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(tripleButtonType.name)
        }
        if (tripleTextColorType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(tripleTextColorType.name)
        }
        // This is written last, so it must also be read last, after the four flagged enums.
        parcel.writeInt(countToGetReward)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild Parcelables.
     */
    companion object CREATOR : Parcelable.Creator<RewardedProduct> {
        override fun createFromParcel(parcel: Parcel): RewardedProduct {
            return RewardedProduct(parcel)
        }

        override fun newArray(size: Int): Array<RewardedProduct?> {
            return arrayOfNulls(size)
        }
    }
}
