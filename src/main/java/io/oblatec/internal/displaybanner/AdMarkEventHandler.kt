package io.oblatec.internal.displaybanner

import io.oblatec.internal.admark.AdMarkView

/**
 * Event handler responsible for showing/hiding the [adMarkView]
 * (i.e., "Ad" mark overlay) based on [AdViewEvent] callbacks.
 *
 * @property adMarkView The view displayed over the banner to indicate it is an advertisement.
 */
public class AdMarkEventHandler(
    private val adMarkView: AdMarkView,
) : EventHandler {
    /**
     * Alpha hides the mark while keeping it in layout; other events leave alpha unchanged, so the
     * mark keeps its last state.
     */
    override fun handleEvent(event: AdViewEvent) {
        when (event) {
            is AdViewEvent.AdShown -> {
                adMarkView.alpha = 1f
            }
            is AdViewEvent.ViewError -> {
                adMarkView.alpha = 0f
            }
            else -> Unit
        }
    }
}
