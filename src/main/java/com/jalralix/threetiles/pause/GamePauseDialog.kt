/*
 * Shows the in-game pause dialog: taps on its buttons, the promo banner and back press go to
 * GamePauseViewModel, which answers with PauseDialogResult events on dialogClosedEvent. Each event
 * becomes one call on a PauseDialogCallbacks host, looked up anew on every access. The promo
 * banner content and the exit button's visibility come from view-model data observed on the view
 * lifecycle. Texts, icons and the Lottie header are given as overridden properties of the base
 * dialog.
 */
package com.jalralix.threetiles.pause

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.campaign.promo.RvPromoBanner
import app.campaign.promo.ShowBannerInfo
import app.pause.ContinueGame
import app.pause.RestartWithStreak
import app.pause.TlePromoClicked
import app.pause.ExitConfirmed
import app.pause.RestartNoStreak
import app.pause.PauseDialogResult
import app.pause.PurchaseCompleted
import app.pause.RvPromoClicked
import app.sound.setSoundClickListener
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.dialogs.DialogHeaderType
import com.jalralix.threetiles.tle.data.TleType
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class GamePauseDialog :
  Hilt_GamePauseDialog<GamePauseViewModel>(GamePauseViewModel::class) {
  companion object {
    const val TAG = "GamePauseDialog"
  }

  override val showCloseBtn: Boolean = false

  override val primaryBtnTextResId: Int = R.string.tiles_pause_continue_title

  override val leftBtnIconResId: Int = R.drawable.ic_home

  override val rightBtnIconResId: Int = R.drawable.ic_restart

  override val headerAnimationName: String = "lottie/dialog_pause_header_animation.json"

  override val isDialogCancelable: Boolean = true

  override val showDim: Boolean = true

  override val title: CharSequence
    get() = getString(R.string.tiles_pause_title)

  override val message: String
    get() = getString(R.string.tiles_pause_subtitle)

  override val dialogHeaderType: DialogHeaderType = DialogHeaderType.BIG_LOTTIE_HEADER

  /**
   * Back press resumes the game through the same view-model path as the Continue button.
   */
  override fun onBackPressed() {
    viewModel.onContinueClicked()
  }

  private fun handleExitClick(v: View) {
    viewModel.onExitConfirmClicked()
  }

  private fun handleRestartClick(v: View) {
    viewModel.onRestartClicked()
  }

  private fun handleContinueClick(v: View) {
    viewModel.onContinueClicked()
  }

  private fun handlePromoBannerClick(v: View) {
    viewModel.onPromoBannerClicked()
  }

  private fun handlePromoBannerData(info: ShowBannerInfo) {
    showPromoBanner(info)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.btnLeft.setSoundClickListener {
      handleExitClick(it)
    }

    binding.btnRight.setSoundClickListener {
      handleRestartClick(it)
    }

    binding.btnCenterGreen.setSoundClickListener {
      handleContinueClick(it)
    }

    binding.promoBannerView.setSoundClickListener {
      handlePromoBannerClick(it)
    }

    // Bound to viewLifecycleOwner, so updates arriving after the view is destroyed are not
    // delivered to a stale binding.
    viewModel.promoBannerData.observe(viewLifecycleOwner) {
      handlePromoBannerData(it)
    }

    viewModel.dialogClosedEvent.observe(viewLifecycleOwner) {
      // Null events are ignored, so only a real result reaches the host.
      it?.let(::handleCallbackEvent)
    }

    setupExitBtn()
  }

  /**
   * Restart is split by streak: with a streak the host is asked to open a confirmation, without
   * one it restarts directly. PurchaseCompleted resumes play like ContinueGame. If no host is
   * found, callback is null and the event is dropped.
   */
  private fun handleCallbackEvent(event: PauseDialogResult) {
    when (event) {
      is ExitConfirmed -> callback?.onExitClicked()
      is RestartWithStreak -> callback?.openRestartConfirm()
      is RestartNoStreak -> callback?.onRestartClicked()
      is ContinueGame -> callback?.onContinueClicked()
      is TlePromoClicked -> callback?.onTleBannerClicked(event.tleType)
      is RvPromoClicked -> callback?.onRvPromoBannerClicked(event.banner)
      is PurchaseCompleted -> callback?.onContinueClicked()
    }
  }

  private fun setupExitBtn() {
    viewModel
      .isBackAllowed
      .onEach { isAllowed ->
        binding.btnLeft.apply {
          // INVISIBLE rather than GONE keeps the button's space, so the other buttons do not shift
          // when exit is disallowed.
          visibility = if (isAllowed) {
            View.VISIBLE
          } else {
            View.INVISIBLE
          }
        }
      }
      .flowWithLifecycle(viewLifecycleOwner.lifecycle)
      .launchIn(viewLifecycleOwner.lifecycleScope)
  }

  override fun setupMessage() {
    super.setupMessage()
    // Tinting runs after the base message setup.
    tintMessageFirstLine()
  }

  // Looks for a provider in the parent fragment, then in its started child fragments, then in the activity.
  override val callback: PauseDialogCallbacks?
    get() {
      // Resolved on every access, for example when the parent fragment is not a provider but one
      // of its children is. Only children at least STARTED qualify, and the first match in the
      // manager's list wins.
      var c: PauseCallbacksProvider? = parentFragment as? PauseCallbacksProvider
      if (c == null && parentFragment != null) {
        c = parentFragment?.childFragmentManager?.fragments
          ?.firstOrNull { fragment ->
            fragment.lifecycle.currentState.isAtLeast(
              Lifecycle.State.STARTED
            ) && fragment is PauseCallbacksProvider
          } as PauseCallbacksProvider?
      }
      // The activity is the last fallback. This covers the case with no parent fragment, or one
      // where no provider was found.
      if (c == null) {
        c = activity as? PauseCallbacksProvider
      }
      // Null when nothing in the chain implements PauseCallbacksProvider.
      return c?.pauseDialogCallbacks()
    }

  interface PauseCallbacksProvider {
    fun pauseDialogCallbacks(): PauseDialogCallbacks
  }

  interface PauseDialogCallbacks : BaseDialogFragment.DialogCallback {
    fun openRestartConfirm()
    fun onRestartClicked()
    fun onContinueClicked()
    fun onExitClicked()
    fun onTleBannerClicked(tleType: TleType)
    fun onRvPromoBannerClicked(banner: RvPromoBanner)
    /**
     * Default no-op, so hosts only need to implement the pause-specific methods.
     */
    override fun onDialogDismissed() {}
  }
}
