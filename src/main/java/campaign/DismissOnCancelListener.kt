/*
 * Routes a dialog cancel, such as a back press, to the presenter's dismissDialog for that same
 * dialog.
 */
package campaign

import android.content.DialogInterface

class DismissOnCancelListener(
    private val presenter: CampaignPresenter,
    private val dialog: FullscreenDialog
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface?) {
        presenter.dismissDialog(dialog)
    }
}
