/*
 * Base for view-model add-ons. init must run before theme is read, because viewModel is lateinit.
 */
package app.dialog.plugin

import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.theme.Theme

abstract class ViewModelPlugin {

    protected lateinit var viewModel: BaseDialogViewModel<*>
    val theme: Theme?
        get() = viewModel.theme

    fun init(viewModel: BaseDialogViewModel<*>) {
        this.viewModel = viewModel
    }
}
