package com.obnenor.gandalf.model

import ff.c_2

/**
 * Both are nullable, so event or session positioning may be absent.
 */
class SessionPositioning {
    @c_2("event") var event: Positioning? = null
    @c_2("session") var session: Positioning? = null
}
