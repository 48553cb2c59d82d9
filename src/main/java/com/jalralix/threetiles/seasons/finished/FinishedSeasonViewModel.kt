/*
 * A view model whose single action closes the finished-season screen through the router.
 */
package com.jalralix.threetiles.seasons.finished

import com.jalralix.threetiles.core.fragments.BaseViewModel
import javax.inject.Inject
import navigation.Router

class FinishedSeasonViewModel @Inject constructor(private val router: Router) : BaseViewModel() {

    fun onBackPressed() {
        router.exit()
    }
}
