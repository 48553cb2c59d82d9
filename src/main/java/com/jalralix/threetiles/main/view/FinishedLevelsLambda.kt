/*
 * Keeps the play button label in step with the finished-levels count by collecting it.
 */
package com.jalralix.threetiles.main.view

internal class FinishedLevelsLambda(
    private val fragment: MainFragment,
) {

    suspend operator fun invoke() {
        fragment.viewModel.finishedLevelsCount
            .collect(PlayButtonLabelCollector(fragment))
    }
}
