/*
 * Pairs a Season with a Theme as a value that can cross Android parcels. Equality and hashing
 * depend on both fields. Parcelling stores each field as its enum constant name, which
 * SeasonCreator turns back into the constant.
 */
package com.jalralix.threetiles.theme

import android.os.Parcel
import android.os.Parcelable
import app.levels.Season

class ThemedSeason(
        val season: Season,
        val theme: Theme
) : Parcelable {

    override fun describeContents() = 0
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> return true
            other is ThemedSeason -> season == other.season && theme == other.theme
            else -> false
        }
    }

    override fun hashCode(): Int {
        // Combines both field hashes with the usual 31 multiplier, so equal pairs always get equal
        // hashes, as equals requires.
        return 31 * season.hashCode() + theme.hashCode()
    }

    override fun toString(): String {
        return "ThemedSeason(season=$season, theme=$theme)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Names are written rather than ordinals, and the reader must take season first, then
            // theme.
            writeString(season.name)
            writeString(theme.name)
        }
    }

    class SeasonCreator : Parcelable.Creator<ThemedSeason> {
        override fun createFromParcel(parcel: Parcel): ThemedSeason {
            // valueOf throws IllegalArgumentException if a stored name matches no constant, and
            // the !! throws if a null string comes back.
            return ThemedSeason(
                    Season.valueOf(parcel.readString()!!),
                    Theme.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ThemedSeason?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ThemedSeason> = SeasonCreator()
    }
}
