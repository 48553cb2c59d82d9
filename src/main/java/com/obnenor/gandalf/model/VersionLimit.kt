package com.obnenor.gandalf.model

import ff.c_2

/**
 * Both bounds default to null and are kept as unparsed strings.
 */
class VersionLimit {
    @c_2("from")
    var versionFrom: String? = null
    @c_2("to")
    var versionTo: String? = null
}
