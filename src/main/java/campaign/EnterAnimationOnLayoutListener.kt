/*
 * Starts the dialog's enter animation on the first layout of the view, once sizes are known, and
 * then stops listening.
 */
package campaign

import android.view.View

class EnterAnimationOnLayoutListener(
    private val presenter: CampaignPresenter,
    private val contentView: View,
    private val dimView: View
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        // If the presenter has no animator, nothing is animated.
        presenter.animator?.startEnterAnimation(contentView, dimView)
    }
}
