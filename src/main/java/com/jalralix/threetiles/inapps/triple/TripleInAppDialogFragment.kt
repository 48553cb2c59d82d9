/*
 * Shows three in-app offers in one dialog. onViewCreated wires the close button, then
 * setupProducts fills three item views through initProductItemView. setupPrices then runs only
 * when prices are on: it observes billing details and writes the formatted prices onto the buy
 * buttons. With prices off, each card shows a category subtitle and its button shows the bonus
 * amount. Every buy tap goes through the item view's btnClickListener, which hands the product to
 * the view model.
 */
package com.jalralix.threetiles.inapps.triple

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.jalralix.threetiles.databinding.DialogTripleInappBinding
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.inapps.model.BackgroundColor
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.inapps.model.InAppCategory
import com.jalralix.threetiles.inapps.model.InAppProduct
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.inapps.model.ProductColor
import com.jalralix.threetiles.theme.Theme
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import images.imageRes
import java.util.Currency
import java.util.Locale
import javax.inject.Inject
import sound.SoundClickListener
import sound.SoundType
import tile.master.connect.matching.game.R
import timber.log.Timber

class TripleInAppDialogFragment :
    Hilt_TripleInAppDialogFragment<TripleInAppViewModel>(TripleInAppViewModel::class) {

    /**
     * Keys under which the view model reads the product list and the price flag from its
     * SavedStateHandle.
     */
    companion object {
        const val TAG = "TripleInAppDialogFragment"
        const val ARG_PRODUCTS = "products"
        const val ARG_SHOW_PRICES = "ARG_SHOW_PRICES"
    }

    @Inject
    lateinit var dialogManager: DialogManager

    /**
     * Bound from the fragment's root view through ViewBinderFunction, so it is usable only while
     * the view exists.
     */
    private val binding: DialogTripleInappBinding by viewBinding(ViewBinderFunction)

    override val layoutId = R.layout.dialog_triple_inapp

    override val transitionAnimateViews: List<View> by lazy { listOf(binding.dialogContent) }

    /**
     * One formatter per fragment; setupPrices changes its currency on every details update before
     * formatting.
     */
    private val priceFormat by lazy(PriceFormatFactory)

    /**
     * With showPrices, the card shows the booster name and amount and leaves the button blank for
     * the price; otherwise it shows a category subtitle and puts the amount on the button.
     */
    private fun initProductItemView(view: TripleInAppItemView, product: InAppProduct) {
        val showPrices = viewModel.showPrices
        val iconRes = product.imageRes
        if (iconRes != null) {
            view.binding.productImage.setImageResource(iconRes)
        }

        // The border mapping below lists these five values with no else, so this else only catches
        // a missing colour and uses the category colour; the inner when covers every category.
        val colorRes = when (product.backgroundColor) {
            BackgroundColor.STANDARD -> R.color.beige
            BackgroundColor.SPECIAL -> R.color.saffron
            BackgroundColor.EXTRA -> R.color.pear
            BackgroundColor.SALE -> R.color.blue
            BackgroundColor.FIRST_PURCHASE -> R.color.violet
            else -> when (product.category) {
                InAppCategory.TRIPLE_SHOP_STANDARD -> R.color.beige
                InAppCategory.TRIPLE_SHOP_SPECIAL -> R.color.saffron
                InAppCategory.TRIPLE_SHOP_EXTRA -> R.color.pear
            }
        }
        val color = ContextCompat.getColor(view.context, colorRes)

        if (showPrices) {
            view.binding.boosterName.setTextColor(color)
            view.binding.boosterAmount.setTextColor(color)

            view.binding.boosterName.visibility = View.VISIBLE
            view.binding.boosterAmount.visibility = View.VISIBLE

            // Uses the first booster check that passes, in the order undo, hint, shuffle, add
            // cell, revive, and lets plural resources word it by that booster's count; if none
            // passes, the name is empty.
            view.binding.boosterName.text = when {
                product.booster.undo() -> view.resources.getQuantityText(
                    R.plurals.tiles_booster_undo,
                    product.booster.undo
                )
                product.booster.hint() -> view.resources.getQuantityText(
                    R.plurals.tiles_booster_hint,
                    product.booster.hint
                )
                product.booster.shuffle() -> view.resources.getQuantityText(
                    R.plurals.tiles_booster_shuffle,
                    product.booster.shuffle
                )
                product.booster.addCell() -> view.resources.getQuantityText(
                    R.plurals.tiles_booster_addcell,
                    product.booster.addCell
                )
                product.booster.revive() -> view.resources.getQuantityText(
                    R.plurals.tiles_booster_revive,
                    product.booster.revive
                )
                else -> ""
            }

            // A total of 5 shows as +5; the button is cleared here so that setupPrices can write
            // the price.
            view.binding.boosterAmount.text = "+${product.booster.getTotalQuantity()}"
            view.binding.buyBtn.text = ""
        } else {
            view.binding.productInfo.setTextColor(color)
            view.binding.productInfo.visibility = View.VISIBLE

            val subtitle = when (product.category) {
                InAppCategory.TRIPLE_SHOP_STANDARD -> R.string.tiles_inapp_bonus_shop_subtitle_standard
                InAppCategory.TRIPLE_SHOP_SPECIAL -> R.string.tiles_inapp_bonus_shop_subtitle_special
                InAppCategory.TRIPLE_SHOP_EXTRA -> R.string.tiles_inapp_bonus_shop_subtitle_extra
            }
            view.binding.productInfo.text = view.context.getString(subtitle)

            view.binding.buyBtn.text = "+${product.booster.getTotalQuantity()}"
        }

        // Any product colour not listed here takes the button background of the product's
        // category.
        val buttonBgRes = when (product.productColor) {
            ProductColor.STANDARD -> R.drawable.bg_white_btn
            ProductColor.SPECIAL -> R.drawable.bg_yellow_btn
            ProductColor.EXTRA -> R.drawable.bg_green_btn
            ProductColor.SALE -> R.drawable.bg_blue_btn
            ProductColor.FIRST_PURCHASE -> R.drawable.bg_purple_btn
            else -> when (product.category) {
                InAppCategory.TRIPLE_SHOP_STANDARD -> R.drawable.bg_white_btn
                InAppCategory.TRIPLE_SHOP_SPECIAL -> R.drawable.bg_yellow_btn
                InAppCategory.TRIPLE_SHOP_EXTRA -> R.drawable.bg_green_btn
            }
        }
        view.binding.buyBtn.setBackgroundResource(buttonBgRes)

        // btnClickListener is read at tap time, so the listener assigned at the end of this method
        // is the one that runs.
        view.binding.buyBtn.setOnClickListener {
            view.btnClickListener?.invoke()
        }

        // A numeric discount such as 30 goes into the sale title string; text that is not an Int,
        // such as 30%, is shown as it is; null or empty leaves the badge as laid out.
        if (!product.discount.isNullOrEmpty()) {
            val discountNumber = try {
                product.discount?.toInt()
            } catch (e: NumberFormatException) {
                null
            }

            view.binding.discountBadge.text = if (discountNumber != null) {
                view.context.getString(R.string.tiles_single_offer_sale_title, discountNumber)
            } else {
                product.discount
            }

            view.binding.discountBadge.visibility = View.VISIBLE
        }

        // No border type leaves the border view as laid out.
        val borderColorType = product.borderColor
        if (borderColorType != null) {
            val borderColorRes = when (borderColorType) {
                BackgroundColor.STANDARD -> R.color.beige
                BackgroundColor.SPECIAL -> R.color.saffron
                BackgroundColor.EXTRA -> R.color.pear
                BackgroundColor.SALE -> R.color.blue
                BackgroundColor.FIRST_PURCHASE -> R.color.violet
            }
            val borderColor = ContextCompat.getColor(view.context, borderColorRes)
            view.binding.borderView.visibility = View.VISIBLE
            val drawable = DrawableCompat.wrap(view.binding.borderView.background)
            DrawableCompat.setTint(drawable, borderColor)
        }

        // Replaces any earlier listener on this card, so each tap sends only this product to the
        // view model.
        view.btnClickListener = SoundClickListener(this, SoundType.Button) {
            viewModel.onProductClicked(product)
        }
    }

    /**
     * Sets formatted price
     */
    private fun setupPrices() {
        // With prices off, the buttons keep the amount text set in initProductItemView.
        if (!viewModel.showPrices) return

        // Tied to the view lifecycle, so updates stop when the view goes away. The currency comes
        // from the first detail; an empty list or an unknown code throws, is logged, and falls
        // back to the default locale's currency. Details match cards by position, so two details
        // price only the first two cards.
        viewModel.productDetails.observe(viewLifecycleOwner) { details ->
            priceFormat.currency = try {
                Currency.getInstance(details.first().currency)
            } catch (e: Exception) {
                Timber.e(e)
                Currency.getInstance(Locale.getDefault())
            }
            details.getOrNull(0)?.let { binding.itemView1.setPrice(price = priceFormat.format(it.priceAsDouble)) }
            details.getOrNull(1)?.let { binding.itemView2.setPrice(price = priceFormat.format(it.priceAsDouble)) }
            details.getOrNull(2)?.let { binding.itemView3.setPrice(price = priceFormat.format(it.priceAsDouble)) }
        }
    }

    private fun setupProducts() {
        val products = viewModel.products
        // Fewer than three products leave the cards and title as laid out; products past the third
        // are ignored.
        if (products.size < 3) {
            Timber.e("Can't setup triple inapp dialog. Incorrect products count: ${products.size}")
            return
        }
        // The title follows the first product's booster; null keeps the layout's title.
        val titleRes = products.first().booster.titleRes(theme)
        if (titleRes != null) {
            binding.tvTitle.text = getString(titleRes)
        }
        initProductItemView(binding.itemView1, products[0])
        initProductItemView(binding.itemView2, products[1])
        initProductItemView(binding.itemView3, products[2])
    }

    @StringRes
    private fun ProductBonus.titleRes(theme: Theme): Int? = when (this.boosterType) {
        BoosterType.UNDO -> R.string.tiles_multi_offer_no_price_undo_title
        BoosterType.HINT -> R.string.tiles_multi_offer_no_price_hint_title
        BoosterType.SHUFFLE -> R.string.tiles_multi_offer_no_price_shuffle_title
        else -> null
    }

    /**
     * Products are set up before prices so that a delivered price lands on a button that is
     * already cleared, instead of being wiped by that clearing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSoundClickListener(binding.btnClose, SoundType.Button) {
            viewModel.onCloseClicked()
        }
        setupProducts()
        setupPrices()
    }
}
