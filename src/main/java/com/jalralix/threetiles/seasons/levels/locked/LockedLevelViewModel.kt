/*
 * Empty ViewModel for the locked-level screen; it holds no state.
 */
package com.jalralix.threetiles.seasons.levels.locked

import com.jalralix.threetiles.core.fragments.BaseViewModel
import javax.inject.Inject

class LockedLevelViewModel @Inject constructor() : BaseViewModel()
