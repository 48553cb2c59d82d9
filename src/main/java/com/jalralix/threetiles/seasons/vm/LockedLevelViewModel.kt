/*
 * Hilt view model for the locked-level screen, holding no state or logic.
 */
package com.jalralix.threetiles.seasons.vm

import com.jalralix.threetiles.core.fragments.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LockedLevelViewModel @Inject constructor() : BaseViewModel()
