/*
 * A view model with no state of its own: it only passes BaseViewModel a resumption handler created
 * under the same key as the fragment's screenKey.
 */
package com.jalralix.threetiles.collections.unavailable

import com.jalralix.threetiles.core.fragments.BaseViewModel
import com.jalralix.threetiles.deeplink.resumption.MenuResumptionHandler
import javax.inject.Inject

class UnavailableCollectionViewModel @Inject constructor(
    appResumptionHandlerFactory: MenuResumptionHandler.ResumptionHandlerFactory
) : BaseViewModel(
    appResumptionHandler = appResumptionHandlerFactory.create(
        "UNAVAILABLE COLLECTION"
    )
)
