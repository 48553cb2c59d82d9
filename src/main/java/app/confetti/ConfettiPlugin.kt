/*
 * Adds a full-screen confetti overlay to a dialog and plays it once the enter animation ends.
 * onViewCreated builds and prepares the view, so it must run before afterAnimation, which starts
 * the confetti and reports completion to the paired ConfettiShownPlugin.
 */
package app.confetti

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalralix.threetiles.view.ConfettiView
import kotlin.reflect.KClass
import app.dialog.plugin.DialogPlugin

class ConfettiPlugin(private val confettiConfig: ConfettiView.Config) :
    DialogPlugin<ConfettiShownPlugin>() {

    override fun getPluginClass(): KClass<ConfettiShownPlugin> =
        ConfettiShownPlugin::class

    lateinit var confettiView: ConfettiView

    override fun onViewCreated() {
        super.onViewCreated()

        // Throws ClassCastException unless the dialog's root view is a ConstraintLayout.
        val parent = (fragment.view as ConstraintLayout)
        val context = parent.context
        val view = ConfettiView(context)
        confettiView = view
        parent.addView(view, ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
            view.id = View.generateViewId()
        })

        view.prepare(confettiConfig)
    }

    override fun afterAnimation(enter: Boolean) {
        super.afterAnimation(enter)

        // Exit animations leave the confetti untouched.
        if (enter) {
            // Tells the view model side that the confetti has been shown
            confettiView.onAnimationFinished = { viewModelPlugin?.onConfettiShown() }
            confettiView.start()
        }
    }
}
