/*
 * Maps each image emitted upstream to its revision, one output per input and in the same order, so
 * collectors receive Int? values.
 */
package com.jalralix.threetiles.main.view.tools.onboarding

import com.jalralix.threetiles.meta.core.MetaImage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RevisionMapFlow(
    private val upstream: Flow<MetaImage?>
) : Flow<Int?> {

    class RevisionMapCollector(
        private val collector: FlowCollector<Int?>
    ) : FlowCollector<MetaImage?> {

        override suspend fun emit(value: MetaImage?) {
            // A null image is forwarded as null rather than skipped.
            collector.emit(value?.revision)
        }
    }

    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(RevisionMapCollector(collector))
    }
}
