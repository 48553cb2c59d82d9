/*
 * Shows the confirmation dialog after a purchase, worded for the bonus that was bought. The
 * companion's show stores a ProductBonus in the fragment arguments, and the lazy productBonus
 * reads it back. Every override (title, message, button label, header animation, dialog type and
 * background decor) is derived from that bonus, mostly by switching on its type. When the main
 * button is clicked, extra-cell and revive bonuses notify a callback from the parent fragment or
 * host activity, and then the dialog closes.
 */
package com.jalralix.threetiles.inapps

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import app.tiles.core.dialogs.style.BgDecorType
import app.tiles.core.dialogs.style.DialogType
import app.tiles.core.purchases.model.BonusType
import com.jalralix.threetiles.core.dialogs.BaseDialogFragment
import com.jalralix.threetiles.core.dialogs.StubViewModel
import com.jalralix.threetiles.inapps.model.ProductBonus
import common.android.ui.extensions.bgDecorTypeOf
import common.android.ui.extensions.colorize
import common.android.ui.extensions.contextColor
import common.android.ui.extensions.headerAnimationNameOf
import common.android.ui.extensions.setOnClick
import common.android.ui.extensions.showDialog
import dagger.hilt.android.AndroidEntryPoint
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class PurchaseSuccessDialogFragment : Hilt_PurchaseSuccessDialogFragment<StubViewModel>(
    StubViewModel::class
) {

    /**
     * Read once, on first access. requireArguments throws if the fragment was created without
     * arguments, and the !! throws if the key is absent, so create the dialog through show.
     */
    private val productBonus: ProductBonus by lazy {
        requireArguments().getParcelable(ARG_PRODUCT_BONUS)!!
    }

    private fun buildMessage(): CharSequence {
        // Each single-booster branch fills the same subtitle with an amount and a plural noun
        // chosen by that same amount. For example, a hintAmount of 1 selects the "one" form of the
        // hint plural in English, and 3 selects "other".
        val message = when (productBonus.type) {
            BonusType.UNDOS -> getString(
                R.string.success_popup_subtitle_3tiles,
                productBonus.undoAmount,
                resources.getQuantityString(
                    R.plurals.booster_undo_3tiles_plurals,
                    productBonus.undoAmount
                )
            )
            BonusType.HINTS -> getString(
                R.string.success_popup_subtitle_3tiles,
                productBonus.hintAmount,
                resources.getQuantityString(
                    R.plurals.booster_hint_3tiles_plurals,
                    productBonus.hintAmount
                )
            )
            BonusType.EXTRA_CELLS -> getString(
                R.string.success_popup_subtitle_3tiles,
                productBonus.extraCellAmount,
                resources.getQuantityString(
                    R.plurals.booster_extracell_3tiles_plurals,
                    productBonus.extraCellAmount
                )
            )
            BonusType.REVIVES -> getString(
                R.string.success_popup_subtitle_3tiles,
                productBonus.reviveAmount,
                resources.getQuantityString(
                    R.plurals.booster_revive_3tiles_plurals,
                    productBonus.reviveAmount
                )
            )
            BonusType.SHUFFLES -> getString(
                R.string.success_popup_subtitle_3tiles,
                productBonus.shuffleAmount,
                resources.getQuantityString(
                    R.plurals.booster_shuffle_3tiles_plurals,
                    productBonus.shuffleAmount
                )
            )
            // Two-booster branches pass four format arguments: amount, noun, amount, noun. The
            // order written here sets which booster the text names first, so HINTS_SHUFFLES names
            // hints before shuffles.
            BonusType.UNDOS_HINTS -> getString(
                R.string.success_popup_two_boosters_3tiles,
                productBonus.undoAmount,
                resources.getQuantityString(
                    R.plurals.booster_undo_3tiles_plurals,
                    productBonus.undoAmount
                ),
                productBonus.hintAmount,
                resources.getQuantityString(
                    R.plurals.booster_hint_3tiles_plurals,
                    productBonus.hintAmount
                )
            )
            BonusType.HINTS_SHUFFLES -> getString(
                R.string.success_popup_two_boosters_3tiles,
                productBonus.hintAmount,
                resources.getQuantityString(
                    R.plurals.booster_hint_3tiles_plurals,
                    productBonus.hintAmount
                ),
                productBonus.shuffleAmount,
                resources.getQuantityString(
                    R.plurals.booster_shuffle_3tiles_plurals,
                    productBonus.shuffleAmount
                )
            )
            BonusType.UNDOS_SHUFFLES -> getString(
                R.string.success_popup_two_boosters_3tiles,
                productBonus.undoAmount,
                resources.getQuantityString(
                    R.plurals.booster_undo_3tiles_plurals,
                    productBonus.undoAmount
                ),
                productBonus.shuffleAmount,
                resources.getQuantityString(
                    R.plurals.booster_shuffle_3tiles_plurals,
                    productBonus.shuffleAmount
                )
            )
            BonusType.REVIVES_CELLS -> getString(
                R.string.success_popup_two_boosters_3tiles,
                productBonus.reviveAmount,
                resources.getQuantityString(
                    R.plurals.booster_revive_3tiles_plurals,
                    productBonus.reviveAmount
                ),
                productBonus.extraCellAmount,
                resources.getQuantityString(
                    R.plurals.booster_extracell_3tiles_plurals,
                    productBonus.extraCellAmount
                )
            )
            // Only this branch has no amount, because its string takes no format arguments.
            BonusType.NO_ADS -> {
                getString(R.string.success_popup_no_ads_3tiles)
            }
        }
        // requireContext throws if the fragment is detached, so build the message only while it is
        // attached.
        val accentColor = requireContext().contextColor(R.color.saffron)
        return message.colorize(accentColor)
    }

    /**
     * Only EXTRA_CELLS and REVIVES get action labels. These are also the only types the click
     * handler in onViewCreated forwards to the callback, so keep the two in step.
     */
    @StringRes
    private fun buttonTextResId(): Int {
        return when (productBonus.type) {
            BonusType.EXTRA_CELLS -> R.string.success_offer_apply_button_3tiles
            BonusType.REVIVES -> R.string.lose_revive_button_3tiles
            else -> R.string.success_popup_continue_3tiles
        }
    }

    override fun getTitle() = getString(R.string.success_popup_title_3tiles)

    override fun getMessage() = buildMessage()

    override fun getPrimaryBtnTextResId() = buttonTextResId()

    override fun getHeaderAnimationName(): String? = productBonus.headerAnimationNameOf()

    /**
     * Like buildMessage, this when has no else branch, so adding a BonusType value fails to
     * compile until it is handled here.
     */
    override val dialogType: DialogType
        get() = when (productBonus.type) {
            BonusType.UNDOS,
            BonusType.SHUFFLES,
            BonusType.HINTS,
            BonusType.EXTRA_CELLS,
            BonusType.REVIVES,
            BonusType.UNDOS_HINTS,
            BonusType.HINTS_SHUFFLES,
            BonusType.UNDOS_SHUFFLES,
            BonusType.REVIVES_CELLS -> DialogType.SMALL_LOTTIE_HEADER
            BonusType.NO_ADS -> DialogType.NO_HEADER
        }

    override val bgDecorType: BgDecorType
        get() = productBonus.bgDecorTypeOf()

    // Callbacks come from the parent fragment, or from the host activity otherwise.
    override fun getCallback() =
        (parentFragment as? CallbackProvider ?: activity as? CallbackProvider)
            ?.successDialogCallbacks()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback runs before closeDialog, so the receiver is notified while the dialog is
        // still shown. If no CallbackProvider is found, getCallback returns null and the click
        // only closes the dialog.
        setOnClick(binding.btnCenterGreen) {
            when (productBonus.type) {
                BonusType.EXTRA_CELLS -> getCallback()?.onApply()
                BonusType.REVIVES -> getCallback()?.onRevive()
                else -> Unit
            }

            closeDialog()
        }

        // With the types handled above, only NO_ADS reaches this branch. A dialog without a header
        // gets a larger bottom padding.
        if (dialogType == DialogType.NO_HEADER) {
            updateBottomPadding()
        }
    }

    /**
     * Keeps the current left, top and right padding and replaces only the bottom padding.
     */
    private fun updateBottomPadding() {
        val bottomPadding = resources.getDimensionPixelSize(
            R.dimen.dialog_bottom_padding_large
        )
        binding.dialogContent.setPadding(
            binding.dialogContent.paddingLeft,
            binding.dialogContent.paddingTop,
            binding.dialogContent.paddingRight,
            bottomPadding
        )
    }

    /**
     * Implemented by the parent fragment or by the host activity. The parent fragment is checked
     * first.
     */
    interface CallbackProvider {
        fun successDialogCallbacks(): Callback
    }

    /**
     * Adds the revive and apply actions to the dismiss callback that the base dialog expects.
     */
    interface Callback : BaseDialogFragment.DismissCallback {
        fun onRevive()
        fun onApply()
    }

    companion object {

        /**
         * Tag under which showDialog adds the fragment to the manager.
         */
        private const val TAG = "PurchaseSuccessDialog"
        /**
         * The same key is written by show and read by productBonus, so both must use it.
         */
        private const val ARG_PRODUCT_BONUS = "product_bonus"

        /**
         * The arguments are attached before showDialog, so the lazy productBonus finds them.
         * Because they live in the fragment's arguments Bundle, they are also available again when
         * the framework recreates the fragment.
         */
        fun show(fragmentManager: FragmentManager, bonus: ProductBonus) {
            PurchaseSuccessDialogFragment()
                .apply { arguments = Bundle().apply { putParcelable(ARG_PRODUCT_BONUS, bonus) } }
                .showDialog(fragmentManager, TAG)
        }
    }
}
