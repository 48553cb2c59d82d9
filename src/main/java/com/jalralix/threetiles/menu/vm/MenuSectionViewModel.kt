/*
 * Base view model for menu sections that hands the optional resumption handler to BaseViewModel
 * and offers empty show/hide hooks for subclasses.
 */
package com.jalralix.threetiles.menu.vm

import com.jalralix.threetiles.core.fragments.BaseViewModel
import com.jalralix.threetiles.deeplink.resumption.AppResumptionHandler

abstract class MenuSectionViewModel(
    private val appResumptionHandler: AppResumptionHandler?,
) : BaseViewModel(appResumptionHandler) {

    open fun onStartedAndShown() = Unit

    open fun onStoppedOrHidden() = Unit
}
