package io.oblatec.internal.config

import io.oblatec.sdk.config.data.ExtendedUserId

/**
 * List of extended user IDs that keeps at most one entry per partner.
 */
object ExtendedUserIdList : ArrayList<ExtendedUserId>() {

    fun add(partner: String, id: String) {
        // Clearing the partner first keeps at most one entry per partner. The new ID replaces any
        // older one and goes to the end.
        this.remove(partner)
        add(ExtendedUserId(partner, id))
    }

    override fun clear() {
        super.clear()
    }

    val all: List<ExtendedUserId>
        get() = this

    // Walks backwards so that removing an entry does not shift the ones still to check
    fun remove(partner: String) {
        var i = size - 1
        // Skips the loop for an empty list, where i would start at -1.
        if (i >= 0) {
            do {
                if (this[i].partner == partner) {
                    this.removeAt(i)
                }
            } while (i-- != 0)
        }
    }
}
