/*
 * Wraps a downstream collector so only true values reach it, and false values are dropped
 * silently.
 */
package com.jalralix.threetiles.collections

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanFilteringCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
