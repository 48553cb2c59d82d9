package com.obnenor.gandalf.model

import androidx.annotation.Keep

import ff.c_2

@Keep
internal data class LtoCacheModel(
    @c_2("state")
    val ltoState: List<LtoInfo> = listOf()
)
