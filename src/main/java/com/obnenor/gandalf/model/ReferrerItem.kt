package com.obnenor.gandalf.model

import ff.c_2

class ReferrerItem {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    @c_2("key")
    lateinit var id: String
}
