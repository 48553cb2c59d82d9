/*
 * Holds the refill options passed along with a bonus grant, and is made Parcelable by hand.
 * writeToParcel writes the host count, each host name, the two flags as ints and the extras
 * bundle. createFromParcel reads them back in that same order. The companion factories cover the
 * default, counters-only and no-refill cases.
 */
package com.jalralix.threetiles.inapps

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.purchase.RefillHost

data class RefillParams(
    val supportedHosts: List<RefillHost> = RefillHost.entries.toList(),
    val justCounters: Boolean = false,
    val waitRefillAllowance: Boolean = true,
    val extras: Bundle = Bundle()
) : Parcelable {
    /**
     * An empty host list, as produced by noRefill, means refill is not supported.
     */
    val isRefillSupported: Boolean get() = supportedHosts.isNotEmpty()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes must stay in the same order as the reads in createFromParcel, or later fields
        // will be read from the wrong slots.
        dest.writeInt(supportedHosts.size)
        supportedHosts.forEach { dest.writeString(it.name) }
        dest.writeInt(if (justCounters) 1 else 0)
        dest.writeInt(if (waitRefillAllowance) 1 else 0)
        dest.writeBundle(extras)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RefillParams> = object : Parcelable.Creator<RefillParams> {
            override fun createFromParcel(parcel: Parcel): RefillParams {
                val hostsSize = parcel.readInt()

                return RefillParams(
                    ArrayList<RefillHost>(hostsSize).let {
                        repeat(hostsSize) { _ ->
                            val host = RefillHost.valueOf(parcel.readString()!!)
                            it.add(host)
                        }

                        it
                    },
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readBundle(RefillParams::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<RefillParams?> = arrayOfNulls(size)
        }

        fun default() = RefillParams()

        fun justCounters() = RefillParams(justCounters = true)

        fun noRefill() = RefillParams(listOf())
    }
}
