/*
 * Carries the fields of a custom local notification across a Parcel, for example in a Bundle or
 * Intent. writeToParcel and createFromParcel must handle the fields in exactly the same order and
 * encoding. Nullable enums are written as a presence flag followed by their name, and the boolean
 * is written as an int.
 */
package com.jalralix.threetiles.notifications.custom_locals.feature

import android.os.Parcel
import android.os.Parcelable
import app.trigger.LocalNotificationOpenType
import app.trigger.LocalNotificationTriggerType

data class LocalNotificationData(
    val title: String,
    val subtitle: String,
    val buttonTitle: String?,
    val icon: String?,
    val useDefaultIcon: Boolean,
    val identifier: String,
    val analyticsIdentifier: String,
    val localNotificationOpenType: LocalNotificationOpenType?,
    val triggerType: LocalNotificationTriggerType?,
    val titleColor: String?,
    val subtitleColor: String?,
) : Parcelable {

    /**
     * Any field added, removed or reordered here must change the same way in createFromParcel, or
     * every later read shifts onto the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(title)
            writeString(subtitle)
            writeString(buttonTitle)
            writeString(icon)
            // Parcel writes the boolean as an int, 1 for true and 0 for false. The reader treats
            // any non-zero value as true.
            writeInt(if (useDefaultIcon) 1 else 0)
            writeString(identifier)
            writeString(analyticsIdentifier)
            // A null enum writes only 0. A present one writes 1 and then its name, so a null open
            // type takes a single int and no string.
            localNotificationOpenType?.let {
                writeInt(1)
                writeString(it.name)
            } ?: writeInt(0)
            triggerType?.let {
                writeInt(1)
                writeString(it.name)
            } ?: writeInt(0)
            writeString(titleColor)
            writeString(subtitleColor)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LocalNotificationData> {
        /**
         * The non-null assertions on title, subtitle, identifier and analyticsIdentifier throw if
         * the parcel holds null there. valueOf throws IllegalArgumentException for an enum name it
         * does not know.
         */
        override fun createFromParcel(parcel: Parcel): LocalNotificationData {
            return LocalNotificationData(
                title = parcel.readString()!!,
                subtitle = parcel.readString()!!,
                buttonTitle = parcel.readString(),
                icon = parcel.readString(),
                useDefaultIcon = parcel.readInt() != 0,
                identifier = parcel.readString()!!,
                analyticsIdentifier = parcel.readString()!!,
                localNotificationOpenType = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readString().let {
                        LocalNotificationOpenType.valueOf(it!!)
                    }
                },
                triggerType = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readString().let {
                        LocalNotificationTriggerType.valueOf(it!!)
                    }
                },
                titleColor = parcel.readString(),
                subtitleColor = parcel.readString(),
            )
        }

        /**
         * Returns an array of the requested size, with every slot null, for the Parcelable
         * framework to fill.
         */
        override fun newArray(size: Int): Array<LocalNotificationData?> {
            return arrayOfNulls(size)
        }
    }
}
