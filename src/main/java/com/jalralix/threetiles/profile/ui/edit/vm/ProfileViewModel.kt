/*
 * Exposes every AvatarId for a picker and the stored profile as a StateFlow, and writes edits back
 * through ProfileRepository. save does not touch profile, so edits appear there only when the
 * repository's observe stream emits again.
 */
package com.jalralix.threetiles.profile.ui.edit.vm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import appscope.AppScope
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import kotlin.enums.EnumEntries
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject
import profile.AvatarId
import profile.ProfileRepository
import profile.UserProfile

class ProfileViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    private val appScope: AppScope,
    private val profileRepository: ProfileRepository,
) : BaseDialogViewModel<Unit>(
    savedState,
    null,
    gameThemeHolder,
    dialogManager,
    dialogObserver,
) {
    val avatars: EnumEntries<AvatarId> = AvatarId.entries
    /**
     * Collection starts eagerly when the view model is created, so the value stays null until the
     * repository's first emission.
     */
    val profile: StateFlow<UserProfile?> = profileRepository.observe()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null,
        )

    fun save(name: String, avatarId: AvatarId) {
        // This is launched in appScope rather than viewModelScope, so closing the screen right
        // after saving does not cancel the update.
        appScope.launch {
            profileRepository.update(name, avatarId)
        }
    }
}
