/*
 * Base for a dialog add-on. onCreate binds it to a dialog fragment and, when getPluginClass
 * returns a key, takes the matching plugin from that fragment's view model and initialises it with
 * that view model. The other open hooks do nothing until overridden.
 */
package app.dialog.plugin

import android.animation.Animator
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import kotlin.reflect.KClass

abstract class DialogPlugin<VM : ViewModelPlugin> {

    internal var viewModelPlugin: VM? = null
    /**
     * Throws if getPluginClass returned null or the view model had no plugin under that key.
     */
    val requiredViewModelPlugin: VM
        get() = viewModelPlugin!!

    lateinit var fragment: BaseDialogFragment<*>

    open fun getPluginClass(): KClass<*>? = null

    open fun onCreate(fragment: BaseDialogFragment<*>) {
        this.fragment = fragment
        getPluginClass()?.let {
            viewModelPlugin = (fragment.viewModel.plugins[it] as VM?)?.also { plugin ->
                plugin.init(fragment.viewModel)
            }
        }
    }

    open fun onResume() {}
    open fun onPause() {}
    open fun onStart() {}
    open fun onStop() {}
    open fun onViewCreated() {}
    open fun onDestroyView() {}
    open fun beforeAnimation(enter: Boolean) {}
    open fun afterAnimation(enter: Boolean) {}

    open fun composeExitAnimator(baseAnimator: Animator): Animator? = null
}
