/*
 * Shows the level-prize chest dialog on a shared base dialog and its view model. When the view
 * model signals the next level, the theme is mapped to an event type. That type goes to the
 * callback from the parent fragment or activity.
 */
package com.jalralix.threetiles.tle.level_prize

import android.os.Bundle
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import o6.ThemeTleMapper
import com.jalralix.threetiles.tutorial.CallbackProvider
import r6.TleLevelPrizeCallback
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class TleLevelPrizeDialog : Hilt_TleLevelPrizeDialog(TleLevelPrizeViewModel::class) {

  companion object {
    const val TAG = "TleLevelPrizeDialog"
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Replaces the base button label with the collect text, with caps off so it shows as written.
    binding.collectFullBtn.setText(R.string.chest_collect_title_3tiles)
    binding.collectFullBtn.isAllCaps = false

    viewModel.openNextLevel.observe(viewLifecycleOwner) {
      // A null theme or null mapping result ends this emission quietly, so no callback runs.
      val tleType = viewModel.theme?.let(ThemeTleMapper::toTleType) ?: return@observe
      callback?.onPrizeReady(tleType)
    }
  }

  // The parent fragment takes precedence over the activity as callback provider.
  override val callback: TleLevelPrizeCallback?
    get() = ((parentFragment as? CallbackProvider) ?: (lifecycleActivity as? CallbackProvider))
      ?.tleLevelPrizeCallbacks()

  /**
   * The when has only an else branch, so the theme never changes the path returned.
   */
  override fun getLottieBoxOpen(): String {
    // Every theme uses the same animation.
    return when (theme) {
      else -> "lottie/ixrerio/daily_gift_open.json"
    }
  }

  override fun getLottieBoxCycle(): String {
    // Every theme uses the same animation.
    return when (theme) {
      else -> "lottie/ixrerio/daily_gift_cycle.json"
    }
  }
}
