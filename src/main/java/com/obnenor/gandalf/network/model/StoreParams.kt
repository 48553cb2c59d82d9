/*
 * Store request parameters: a model name and the objects to send.
 */
package com.obnenor.gandalf.network.model

data class StoreParams(val model: String, val objects: List<Any>) : Params
