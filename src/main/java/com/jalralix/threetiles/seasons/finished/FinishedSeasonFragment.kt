/*
 * Shows a finished season using the theme ordinal passed in its arguments, drawing that theme's
 * image into both photo views. The on-screen back button and the system back both go through
 * viewModel.onBackPressed, which exits via the router.
 */
package com.jalralix.threetiles.seasons.finished

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.jalralix.threetiles.databinding.FragmentFinishedSeasonBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import app.sound.SoundEffect
import themes.RainTheme
import themes.RainThemeResourcesProvider
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class FinishedSeasonFragment :
    Hilt_FinishedSeasonFragment<FinishedSeasonViewModel>(R.layout.fragment_finished_season) {

    override val viewModel: FinishedSeasonViewModel by viewModels()
    private val binding: FragmentFinishedSeasonBinding by viewBinding(FragmentFinishedSeasonBinding::bind)
    override val screenKey = "FINISHED SEASON"
    /**
     * The theme is read on first use in onViewCreated. A missing argument (-1) or an ordinal out
     * of range throws at the !!. The sender must write the same "ARG_THEME" key.
     */
    private val theme: RainTheme by lazy {
        requireArguments().getInt(ARG_THEME, -1)
            .takeIf { it >= 0 }
            ?.let { RainTheme.values().getOrNull(it) }!!
    }

    override fun onBackPressed(): Boolean {
        viewModel.onBackPressed()
        // Returning true marks the back press as handled, so the router exit is the only
        // navigation.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnBack.setSoundClickListener(SoundEffect.Button) {
            onBackPressed()
        }
        binding.imvBottomPhoto.setImageResource(RainThemeResourcesProvider.getResourceFor(theme))
        binding.imvTopPhoto.setImageResource(RainThemeResourcesProvider.getResourceFor(theme))
    }

    companion object {
        private const val ARG_THEME = "ARG_THEME"
    }
}
