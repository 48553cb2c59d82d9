/*
 * Collects the view model's metaElementSize, dropping null values, and passes each size to
 * MetaImageSizeCollector, suspending until the flow ends or the coroutine is cancelled.
 */
package com.jalralix.threetiles.debug

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

class MetaImageSizeJob(
    val fragment: DebugTweaksFragment
) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.metaElementSize.filterNotNull().collect(
            MetaImageSizeCollector(
                fragment
            )
        )
    }
}
