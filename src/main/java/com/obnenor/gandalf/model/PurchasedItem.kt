package com.obnenor.gandalf.model

import ff.c_2

class PurchasedItem {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    @c_2("key")
    lateinit var product: String
}
