package adaptive.render

import android.view.ViewGroup

/**
 * Does nothing by default.
 */
internal fun prepareRoot(target: RenderTarget, rootContainer: ViewGroup) {
}

/**
 * Does nothing by default.
 */
internal fun release(target: RenderTarget) {
}
