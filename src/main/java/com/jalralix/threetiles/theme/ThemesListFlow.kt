/*
 * Maps each comma-separated id string to known themes in the order of the ids, dropping unknown
 * ids. A null string passes through as null. An empty result or any thrown error yields
 * Theme.allRegular().
 */
package com.jalralix.threetiles.theme

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ThemesListFlow(
        private val source: Flow<String?>,
) : Flow<List<Theme>?> {

    override suspend fun collect(collector: FlowCollector<List<Theme>?>) {
        source.collect(ThemesListCollector(collector))
    }

    private class ThemesListCollector(
            private val downstream: FlowCollector<List<Theme>?>,
    ) : FlowCollector<String?> {

        override suspend fun emit(value: String?) {
            downstream.emit(
                    value?.let {
                        try {
                            // Only the whole string is trimmed, so spaces after commas stay inside
                            // the ids given to findById.
                            it.trim().split(',').mapNotNull(Theme.Companion::findById)
                                    .ifEmpty { Theme.allRegular() }
                        } catch (e: Throwable) {
                            Theme.allRegular()
                        }
                    }
            )
        }
    }
}
