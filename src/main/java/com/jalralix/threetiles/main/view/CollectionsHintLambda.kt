/*
 * Runs the collections hint: whenever the view model's showCollectionsHint flow emits true, it
 * highlights the given items, runs fadeAnimation on the root, waits, repeats both, then reports
 * the hint as shown; flowWithLifecycle keeps collection to the view lifecycle's started state.
 */
package com.jalralix.threetiles.main.view

import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.transformLatest

internal class CollectionsHintLambda(
    private val fragment: MainFragment,
    private val list: List<String>,
) {

    suspend operator fun invoke() {
        fragment.viewModel.showCollectionsHint
            .transformLatest { shouldShow ->
                if (shouldShow) {
                    with(fragment) {
                        list.highlightItems(binding.root)
                        binding.root.fadeAnimation(false)
                        // The hint stays for five seconds; if showCollectionsHint emits again
                        // meanwhile, transformLatest cancels this block and onCollectionsHintShown
                        // is skipped for it.
                        delay(5000)
                        list.highlightItems(binding.root)
                        binding.root.fadeAnimation(true)
                        delay(500)
                    }
                    // A false value emits nothing, so only a completed sequence reaches collect.
                    emit(Unit)
                }
            }
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle)
            .collect {
                fragment.viewModel.onCollectionsHintShown()
            }
    }
}
