/*
 * Shows the success dialog after a purchase or a granted bonus, building its header, title,
 * message, button text and badge from the ProductBonus that the view model reads from saved state.
 * Most of these are chosen by the bonus's finiteType. The message is taken from an explicit
 * argument first, then a generic purchase text, and otherwise from a per-type text with its
 * numbers highlighted. The close button is hidden, so the center button is the only way to dismiss
 * the dialog. When the exit animation ends, a callback found on the parent fragment, a started
 * sibling fragment or the activity receives onDialogClosed with the bonus.
 */
package com.jalralix.threetiles.inapps.success

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import game.boosters.FiniteType
import game.boosters.extraCellAmount
import game.boosters.hintAmount
import game.boosters.reviveAmount
import game.boosters.shuffleAmount
import game.boosters.undoAmount
import belnoro.dialogBoosterHeader
import belnoro.setBoosterHeaderColors
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.dialogs.DialogHeaderType
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.inapps.simple.boosterPlurals
import dagger.hilt.android.AndroidEntryPoint
import app.sound.bindClickSound
import app.span.highlightNumbers
import tile.master.connect.matching.game.R
import app.collection.ui.getSuccessDialogTitle
import app.util.getColorCompat

@AndroidEntryPoint
class BonusSuccessDialogFragment:
    Hilt_BonusSuccessDialogFragment<BonusSuccessViewModel>(BonusSuccessViewModel::class) {

    /**
     * Argument keys; ARG_PRODUCT_BONUS and ARG_BOOSTER_CHAIN are also read from the view model's
     * SavedStateHandle, so callers must put them in the fragment arguments.
     */
    companion object {
        const val TAG = "PurchaseSuccessDialog"
        const val ARG_PRODUCT_BONUS = "ARG_PRODUCT_BONUS"
        const val ARG_REFILL_PARAMS = "ARG_REFILL_PARAMS"
        const val ARG_IS_PURCHASE = "ARG_IS_PURCHASE" // purchase success vs bonus success
        const val ARG_BOOSTER_CHAIN = "ARG_BOOSTER_CHAIN"
        const val ARG_TITLE = "ARG_TITLE"
        const val ARG_MESSAGE = "ARG_MESSAGE"
    }

    private val productBonus: ProductBonus
        get() = viewModel.productBonus

    /**
     * The Lottie asset comes from the bonus and the current theme, and onViewCreated tints that
     * header with the same pair.
     */
    override val headerAnimationName: String
        get() = requireContext().dialogBoosterHeader(productBonus, viewModel.theme).lottieAsset

    /**
     * A title passed in the arguments wins; otherwise the theme picks the success title resource.
     */
    override val title: CharSequence
        get() = arguments?.getString(ARG_TITLE)
            ?: getString(getSuccessDialogTitle(viewModel.theme))

    override val message: CharSequence
        get() = buildMessage()

    /**
     * This when lists every FiniteType with no else branch, so adding a type means adding a branch
     * here too. Only Revive and ExtraCell get their own wording.
     */
    override val primaryBtnTextResId: Int
        get() = when(productBonus.finiteType) {
            FiniteType.UNDOS -> R.string.tiles_success_offer_view_continue_button
            FiniteType.Revive -> R.string.tiles_defeat_revive_button
            FiniteType.Hint -> R.string.tiles_success_offer_view_continue_button
            FiniteType.NoAds -> R.string.tiles_success_offer_view_continue_button
            FiniteType.Shuffle -> R.string.tiles_success_offer_view_continue_button
            FiniteType.ShuffleHint -> R.string.tiles_success_offer_view_continue_button
            FiniteType.UndoHint -> R.string.tiles_success_offer_view_continue_button
            FiniteType.UndoShuffle -> R.string.tiles_success_offer_view_continue_button
            FiniteType.ReviveShuffle -> R.string.tiles_success_offer_view_continue_button
            FiniteType.ReviveUndo -> R.string.tiles_success_offer_view_continue_button
            FiniteType.ReviveHint -> R.string.tiles_success_offer_view_continue_button
            FiniteType.UndoExtraCell -> R.string.tiles_success_offer_view_continue_button
            FiniteType.HintExtraCell -> R.string.tiles_success_offer_view_continue_button
            FiniteType.ShuffleExtraCell -> R.string.tiles_success_offer_view_continue_button
            FiniteType.ReviveExtraCell -> R.string.tiles_success_offer_view_continue_button
            FiniteType.MultipleBonuses -> R.string.tiles_success_offer_view_continue_button
            FiniteType.ExtraCell -> R.string.tiles_success_offer_view_apply_button
        }

    override val showCloseBtn: Boolean = false //disable close button click. use center button click only

    /**
     * Runs for both enter and exit; the callback is told only on exit, and nothing is sent when no
     * provider is found.
     */
    override fun afterAnimation(enter: Boolean) {
        super.afterAnimation(enter)

        if (!enter) {
            callback?.onDialogClosed(viewModel.productBonus)
        }
    }

    /**
     * Only single-booster bonuses get the small Lottie header; combos, NoAds and MultipleBonuses
     * get none, and onViewCreated then enlarges the bottom padding.
     */
    override val dialogHeaderType: DialogHeaderType
        get() = when (productBonus.finiteType) {
            FiniteType.UNDOS,
            FiniteType.Revive,
            FiniteType.Hint,
            FiniteType.Shuffle,
            FiniteType.ExtraCell ->
                DialogHeaderType.SMALL_LOTTIE_HEADER
            else -> DialogHeaderType.NO_HEADER
        }

    /**
     * Precedence is: explicit ARG_MESSAGE, then the purchase subtitle, then per-type text. Only
     * the per-type branch passes through highlightNumbers.
     */
    private fun buildMessage(): CharSequence {

        //override message if provided in args
        arguments?.getString(ARG_MESSAGE)?.let { return it }

        // The comparison with true also covers null arguments, and getBoolean returns false for a
        // missing key, so a bonus message is the default.
        if (arguments?.getBoolean(ARG_IS_PURCHASE) == true) {
            return getString(R.string.tiles_success_offer_view_general_subtitle)
        }

        // Two-booster texts fill their placeholders in the order given per case, for example hint
        // before shuffle for ShuffleHint and extra cell before hint for HintExtraCell.
        val message = when(productBonus.finiteType) {
            FiniteType.UNDOS -> buildSingleBoosterMessage(productBonus.undoAmount, BoosterType.UNDO, productBonus.gameMode)
            FiniteType.Hint -> buildSingleBoosterMessage(productBonus.hintAmount, BoosterType.HINT, productBonus.gameMode)
            FiniteType.Shuffle -> buildSingleBoosterMessage(productBonus.shuffleAmount, BoosterType.SHUFFLE, productBonus.gameMode)
            FiniteType.ExtraCell -> buildSingleBoosterMessage(productBonus.extraCellAmount, BoosterType.EXTRA_CELL, productBonus.gameMode)
            FiniteType.Revive -> buildSingleBoosterMessage(productBonus.reviveAmount, BoosterType.REVIVE, productBonus.gameMode)
            FiniteType.NoAds -> getString(R.string.tiles_success_offer_view_no_ads_subtitle)

            FiniteType.UndoHint ->
                buildTwoBoostersMessage(
                    productBonus.undoAmount, BoosterType.UNDO.boosterPlurals(),
                    productBonus.hintAmount, BoosterType.HINT.boosterPlurals()
                )

            FiniteType.UndoShuffle ->
                buildTwoBoostersMessage(
                    productBonus.undoAmount, BoosterType.UNDO.boosterPlurals(),
                    productBonus.shuffleAmount, BoosterType.SHUFFLE.boosterPlurals()
                )

            FiniteType.ShuffleHint ->
                buildTwoBoostersMessage(
                    productBonus.hintAmount, BoosterType.HINT.boosterPlurals(),
                    productBonus.shuffleAmount, BoosterType.SHUFFLE.boosterPlurals()
                )

            FiniteType.ShuffleExtraCell ->
                buildTwoBoostersMessage(
                    productBonus.extraCellAmount, BoosterType.EXTRA_CELL.boosterPlurals(),
                    productBonus.shuffleAmount, BoosterType.SHUFFLE.boosterPlurals()
                )

            FiniteType.ReviveShuffle ->
                buildTwoBoostersMessage(
                    productBonus.reviveAmount, BoosterType.REVIVE.boosterPlurals(),
                    productBonus.shuffleAmount, BoosterType.SHUFFLE.boosterPlurals()
                )

            FiniteType.ReviveUndo ->
                buildTwoBoostersMessage(
                    productBonus.reviveAmount, BoosterType.REVIVE.boosterPlurals(),
                    productBonus.undoAmount, BoosterType.UNDO.boosterPlurals()
                )

            FiniteType.ReviveHint ->
                buildTwoBoostersMessage(
                    productBonus.reviveAmount, BoosterType.REVIVE.boosterPlurals(),
                    productBonus.hintAmount, BoosterType.HINT.boosterPlurals()
                )

            FiniteType.ReviveExtraCell ->
                buildTwoBoostersMessage(
                    productBonus.reviveAmount, BoosterType.REVIVE.boosterPlurals(),
                    productBonus.extraCellAmount, BoosterType.EXTRA_CELL.boosterPlurals()
                )

            FiniteType.HintExtraCell ->
                buildTwoBoostersMessage(
                    productBonus.extraCellAmount, BoosterType.EXTRA_CELL.boosterPlurals(),
                    productBonus.hintAmount, BoosterType.HINT.boosterPlurals()
                )

            FiniteType.UndoExtraCell ->
                buildTwoBoostersMessage(
                    productBonus.undoAmount, BoosterType.UNDO.boosterPlurals(),
                    productBonus.extraCellAmount, BoosterType.EXTRA_CELL.boosterPlurals()
                )

            FiniteType.MultipleBonuses -> getString(R.string.tiles_success_offer_view_multiple_bonuses_subtitle)
        }

        // Numbers in the chosen text are colored saffron, including the fixed NoAds and
        // MultipleBonuses subtitles.
        return highlightNumbers(message, requireContext().getColorCompat(R.color.saffron))
    }

    /**
     * Example: amount 3 with UNDO formats the subtitle with 3 and the undo plural resolved for
     * quantity 3.
     */
    private fun buildSingleBoosterMessage(boosterAmount: Int, boosterType: BoosterType, boosterGameMode: GameMode): String {
        val boosterPlurals = boosterType.boosterPlurals()

        return getString(
            R.string.tiles_success_offer_view_subtitle,
            boosterAmount,
            resources.getQuantityString(boosterPlurals, boosterAmount)
        )
    }

    /**
     * Each amount is used twice: once as the number argument and once to choose the plural form of
     * its booster name.
     */
    private fun buildTwoBoostersMessage(booster1Amount: Int, booster1Plurals: Int,
                                        booster2Amount: Int, booster2Plurals: Int): String {
        return getString(R.string.tiles_success_offer_view_two_bonuses_subtitle,
            booster1Amount,
            resources.getQuantityString(booster1Plurals, booster1Amount),
            booster2Amount,
            resources.getQuantityString(booster2Plurals, booster2Amount))
    }

    /**
     * Order matters: the badge, the click handler, the padding and the header colors all need the
     * binding, which exists once super.onViewCreated has run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBadgeCounter()

        with(binding) {
            // With showCloseBtn false, this center button is the only way to close the dialog,
            // which leads to afterAnimation(false) and the callback.
            bindClickSound(btnCenterGreen) {
                closeDialog()
            }
        }

        // Uses the same finiteType rule as dialogHeaderType, so headerless dialogs get the large
        // bottom padding.
        if (dialogHeaderType == DialogHeaderType.NO_HEADER) {
            updateBottomPadding()
        }

        val imvAnimatedHeader = binding.imvAnimatedHeader
        imvAnimatedHeader.setBoosterHeaderColors(productBonus, viewModel.theme)
    }

    /**
     * Only single Revive or ExtraCell bonuses show a count. Example: Revive with reviveAmount 2
     * shows "2". A zero or other type leaves the badge as the layout defines it.
     */
    private fun setupBadgeCounter() {
        val badgeCount = when(productBonus.finiteType) {
            FiniteType.Revive -> productBonus.reviveAmount
            FiniteType.ExtraCell -> productBonus.extraCellAmount

            else -> 0
        }

        if (badgeCount > 0) {
            with(binding) {
                centerBtnBadge.isVisible = true
                centerBtnBadge.text = badgeCount.toString()
            }
        }
    }

    /**
     * Keeps the left, top and right padding and replaces only the bottom with the large dimension.
     */
    private fun updateBottomPadding() {
        val contentLayout = binding.dialogContent
        val bottomPaddingLarge = resources.getDimensionPixelSize(R.dimen.dialog_bottom_padding_large)

        contentLayout.setPadding(
            contentLayout.paddingLeft,
            contentLayout.paddingTop,
            contentLayout.paddingRight,
            bottomPaddingLarge,
        )
    }

    /**
     * Resolved again on every read. The parent fragment is tried first, then the first fragment in
     * the parent's child manager that is at least STARTED and implements the provider, then the
     * activity. It is null if none qualifies.
     */
    override val callback: BonusSuccessCallback?
        get() = (parentFragment as? BonusCallbackProvider
            ?: parentFragment?.childFragmentManager?.fragments?.firstOrNull {
                it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                        && it is BonusCallbackProvider
            } as? BonusCallbackProvider
            ?: activity as? BonusCallbackProvider
                )?.bonusSuccessDialogCallbacks()

    /**
     * Implemented by a host (parent fragment, sibling fragment or activity) to hand this dialog
     * its callbacks.
     */
    interface BonusCallbackProvider {
        fun bonusSuccessDialogCallbacks(): BonusSuccessCallback
    }

    /**
     * Adds a close notification that carries the bonus shown, on top of the base dialog callbacks.
     */
    interface BonusSuccessCallback: BaseDialogFragment.DialogCallback {
        fun onDialogClosed(productBonus: ProductBonus)
    }
}
