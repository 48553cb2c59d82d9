/*
 * Shows and hides one loading dialog, tagged "AdLoadingDialog", on the main thread through the
 * activity from ActivityDepended. With no activity attached, both calls only log a warning and
 * return.
 */
package com.jalralix.threetiles.ads.inter

import app.util.mainThread
import com.jalralix.threetiles.ads.ActivityDepended
import com.jalralix.threetiles.ads.InterLoadingDialog
import timber.log.Timber

class InterLoadingPopupController : ActivityDepended() {

    fun show() = mainThread {
        if (isInitialized().not()) {
            Timber.Forest.w("Can't show splash view. Splash controller was not initialized.")
            return@mainThread
        }

        activity?.supportFragmentManager?.run {
            val fragment = findFragmentByTag("AdLoadingDialog")

            // A dialog already under the tag is reused, so repeated show calls add at most one.
            if (fragment == null) {
                try {
                    InterLoadingDialog.newInstance().show(this, "AdLoadingDialog")
                } catch (t: Throwable) {
                    Timber.Forest.e(t)
                }
            }
        }
    }

    fun hide() = mainThread {
        if (isInitialized().not()) {
            Timber.Forest.w("Can't hide splash view. Splash controller was not initialized.")
            return@mainThread
        }

        (activity?.supportFragmentManager
            ?.findFragmentByTag("AdLoadingDialog") as? InterLoadingDialog)
            ?.closeDialog()
    }

    private fun isInitialized(): Boolean = activity != null
}
