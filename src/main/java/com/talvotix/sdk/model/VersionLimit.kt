package com.talvotix.sdk.model

import cj.c

/**
 * Both bounds are optional and are held as unparsed strings.
 */
internal class VersionLimit {
    @c("from") var versionFrom: String? = null
    @c("to") var versionTo: String? = null
}
