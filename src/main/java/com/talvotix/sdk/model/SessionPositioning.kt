package com.talvotix.sdk.model

import cj.c

/**
 * Both positionings stay null unless set; there is no default.
 */
internal class SessionPositioning {
    @c("session") var session: Positioning? = null
    @c("event") var event: Positioning? = null
}
