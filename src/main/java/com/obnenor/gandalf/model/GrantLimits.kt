/*
 * Plain holder for global, session and daily limits, each nullable.
 */
package com.obnenor.gandalf.model

data class GrantLimits(val global: Int?, val session: Int?, val daily: Int?)
