/*
 * Backs a dialog that presents a theme. The theme supplied by the base dialog view model is
 * published to the view through LiveData. A win sound plays once the view is created, and the
 * button closes the dialog, reporting that theme as the selected one.
 */
package com.jalralix.threetiles.game.vm.new_theme

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.theme.Theme

import app.analytics.AnalyticsTracker

import app.theme.GameThemeHolder

import dialogresult.NewThemeDialogResult
import dialogresult.NewThemeSelectedResult

import javax.inject.Inject

import app.sound.SoundEffect
import app.sound.SoundEffectPlayer

import firework.addFireworkPlugin

class NewThemeDialogViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    private val soundEffectPlayer: SoundEffectPlayer,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    private val analytics: AnalyticsTracker
) : BaseDialogViewModel<NewThemeDialogResult>(
    savedState,
    null,
    gameThemeHolder,
    dialogManager,
    dialogObserver
) {
    val newTheme: MutableLiveData<Theme> = MutableLiveData()

    init {
        addFireworkPlugin()
        // Set once at construction from the base class theme.
        newTheme.value = theme
    }

    fun onButtonClicked() {
        // Throws if the base theme is null, so the button must only be reachable once a theme
        // exists.
        val theme = this.theme!!
        closeWithResult(NewThemeSelectedResult(theme))
    }

    override fun onViewCreated() {
        // Base setup runs before the sound plays.
        super.onViewCreated()
        soundEffectPlayer.play(SoundEffect.Win)
    }
}
