package com.obnenor.gandalf.model

import ff.c_2

class Spot {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    @c_2("name")
    lateinit var name: String
}
