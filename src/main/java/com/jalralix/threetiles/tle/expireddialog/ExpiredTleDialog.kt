/*
 * Shows the dialog that tells the player an event is over. It reads the event type from its view
 * model to build a subtitle that names the theme, and it uses a big Lottie header with no close
 * button. The only way out is the green button, which asks the view model to close, and the expiry
 * sound plays once the view is set up.
 */
package com.jalralix.threetiles.tle.expireddialog

import android.os.Bundle
import android.view.View
import app.collection.ui.getTleNameResId
import app.optional.isChineseLanguage
import app.span.highlightText
import app.sound.MusicPlayer
import app.sound.SoundEffect
import app.sound.setSoundClickListener
import app.util.getColorCompat
import com.jalralix.threetiles.dialogs.DialogHeaderType
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class ExpiredTleDialog : Hilt_ExpiredTleDialog<ExpiredTleViewModel>(ExpiredTleViewModel::class) {

    companion object {
        const val TAG = "ExpiredTleDialog"
    }

    override val showDim: Boolean
        get() = true
    override val showCloseBtn: Boolean = false
    override val dialogHeaderType: DialogHeaderType = DialogHeaderType.BIG_LOTTIE_HEADER
    /**
     * Asset path of the Lottie animation used by the big header.
     */
    override val headerAnimationName: String = "lottie/expired_tle_header.json"

    @Inject
    lateinit var musicPlayer: MusicPlayer

    /**
     * Returns null when getTleNameResId has no name for this event type, so no subtitle is built.
     * Otherwise the theme name is inserted into the subtitle and coloured with the pear colour.
     */
    override val message: CharSequence?
        get() {
            val tleType = viewModel.tleType
            val themeNameRes = getTleNameResId(tleType)?.run {
                getString(this)
            }

            return themeNameRes?.run {
                val subtitle = getString(R.string.tiles_mini_tle_event_over_subtitle, themeNameRes)
                subtitle.highlightText(themeNameRes, requireContext().getColorCompat(R.color.pear))
            }
        }

    override val primaryBtnTextResId: Int
        get() = R.string.tiles_mini_tle_event_over_button

    override val title: CharSequence
        get() = getString(R.string.tiles_mini_tle_event_over_title)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Limits the title to two lines in every locale except Chinese ones.
        if (!Locale.getDefault().isChineseLanguage()) {
            binding.tvDialogTitle.maxLines = 2
        }

        // The view model is the only place that dismisses this dialog.
        binding.btnCenterGreen.setSoundClickListener {
            viewModel.close()
        }

        // Runs after super.onViewCreated, so the sound player is used only once the base dialog
        // has set up its view.
        soundEffectPlayer.play(SoundEffect.TleIsExpired)
    }

}
