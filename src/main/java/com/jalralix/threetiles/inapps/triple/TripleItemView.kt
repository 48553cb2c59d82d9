/*
 * Renders one product card of a triple offer as a FrameLayout whose only child is the inflated
 * layout, filled by setItemProduct. Paid products shown with a price get a booster name and total
 * amount above a buy button. Other products get a pack info title and carry the amount on the
 * button itself. Non-paid products also get an ad badge and an optional border and label. The host
 * sets btnClickListener, calls setPrice after setItemProduct because that method writes the button
 * text, and toggles isProgressShown while a purchase runs.
 */
package com.jalralix.threetiles.inapps.triple

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.offers.TriplePackSize
import app.util.getColorCompat
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.databinding.ViewTripleInappItemBinding
import com.jalralix.threetiles.inapps.model.InAppProduct
import com.jalralix.threetiles.inapps.model.Product
import com.jalralix.threetiles.theme.Theme
import tile.master.connect.matching.game.R

class TripleItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without a parent, so nothing appears until init adds the root.
     */
    private val binding = ViewTripleInappItemBinding.inflate(LayoutInflater.from(context))

    var btnClickListener: (() -> Unit)? = null

    /**
     * Swaps the buy button for the progress animation using invisibility, so the card keeps its
     * size. The animation runs only while the progress view is visible.
     */
    var isProgressShown: Boolean = false
        set(value) {
            field = value

            with(binding) {
                buyBtn.isInvisible = value
                progress.isInvisible = !value

                if (progress.isVisible) {
                    progress.playAnimation()
                } else {
                    progress.cancelAnimation()
                }
            }
        }

    init {
        addView(binding.root)
    }

    @SuppressLint("SetTextI18n")
    fun setItemProduct(product: Product, theme: Theme?, showPrice: Boolean) {
        with(binding) {
            val icon = product
                .tripleBoostersIcon()
            // A null icon leaves whatever image the view already had.
            icon?.let { productImage.setImageResource(it) }

            // Products without a pack size fall back to SMALL for text color, info title and
            // button drawable.
            val triplePackSize = product.triplePackSize ?: TriplePackSize.SMALL
            // An explicit text color type takes priority over the pack size's color.
            val textColorRes = product.tripleTextColorType
                ?.colorRes ?: triplePackSize.colorRes
            val textColor = context.getColorCompat(textColorRes)

            if (product is InAppProduct && showPrice) {
                boosterName.setTextColor(textColor)
                boosterAmount.setTextColor(textColor)

                boosterName.isVisible = true
                boosterAmount.isVisible = true
                // The first finite booster in the order UNDO, HINT, SHUFFLE, EXTRA_CELL, REVIVE
                // names the item. For example, a bonus with finite hints and shuffles gets the
                // hint plural, chosen by the hint count. Text is empty when none match.
                boosterName.text = when {
                    product.bonus.hasFiniteBooster(BoosterType.UNDO) -> {
                        resources.getQuantityText(
                            R.plurals.tiles_booster_undo,
                            product.bonus.boosterAmount(BoosterType.UNDO),
                        )
                    }
                    product.bonus.hasFiniteBooster(BoosterType.HINT) -> {
                        resources.getQuantityText(
                            R.plurals.tiles_booster_hint,
                            product.bonus.boosterAmount(BoosterType.HINT),
                        )
                    }
                    product.bonus.hasFiniteBooster(BoosterType.SHUFFLE) -> {
                        resources.getQuantityText(
                            R.plurals.tiles_booster_shuffle,
                            product.bonus.boosterAmount(BoosterType.SHUFFLE),
                        )
                    }
                    product.bonus.hasFiniteBooster(BoosterType.EXTRA_CELL) -> {
                        resources.getQuantityText(
                            R.plurals.tiles_booster_addcell,
                            product.bonus.boosterAmount(BoosterType.EXTRA_CELL),
                        )
                    }
                    product.bonus.hasFiniteBooster(BoosterType.REVIVE) -> {
                        resources.getQuantityText(
                            R.plurals.tiles_booster_revive,
                            product.bonus.boosterAmount(BoosterType.REVIVE),
                        )
                    }
                    else -> ""
                }

                // Shows the combined finite booster amount, which may differ from the count used
                // for the name above.
                boosterAmount.text = "+${product.bonus.commonFiniteBoostersAmount}"
                // Placeholder label that setPrice replaces once a price is known.
                innerBuyBtn.setText(R.string.tiles_shop_buy_button)
            } else {
                with(productInfo) {
                    setTextColor(textColor)
                    isVisible = true
                    text = context.getString(triplePackSize.infoTitleRes)
                }

                // Without a shown price, the button carries the amount itself, e.g. "+3".
                innerBuyBtn.text = "+${product.bonus.commonFiniteBoostersAmount}"
            }

            val buttonRes = product.tripleButtonType?.drawableRes
                ?: triplePackSize.buttonDrawableRes
            innerBuyBtn.setBackgroundResource(buttonRes)

            // The listener is read at click time, so btnClickListener can be assigned after this
            // call.
            buyBtn.setOnClickListener { btnClickListener?.invoke() }

            if (product is InAppProduct && product.hasDiscount) {
                // A percent is formatted into the sale string; otherwise discountText is shown as
                // given.
                product.discountPercent?.let {
                    discountBadge.text =
                        context.getString(R.string.tiles_single_offer_sale_title, it)
                } ?: run { discountBadge.text = product.discountText }

                discountBadge.isVisible = true
            }

            when (product) {
                is InAppProduct -> {
                    product.tripleBorderType?.let {
                        borderView.isVisible = true
                        val borderColor = context.getColorCompat(it.colorRes)

                        // Wrapping lets the background be tinted with the border type's color.
                        DrawableCompat.setTint(DrawableCompat.wrap(borderView.background), borderColor)
                    }
                }
                else -> {
                    // Free products show the label and border only when a border type is set
                    val hasBorder = product.tripleBorderType != null

                    freeLabel.isVisible = hasBorder
                    topSpace.isVisible = hasBorder
                    borderView.isVisible = hasBorder

                    product.tripleBorderType?.let {
                        val borderColor = context.getColorCompat(it.colorRes)

                        DrawableCompat.setTint(DrawableCompat.wrap(borderView.background), borderColor)

                        DrawableCompat.setTint(DrawableCompat.wrap(freeLabel.background), borderColor)
                    }
                }
            }

            // Every product that is not an InAppProduct is marked with the ad badge.
            adBadge.isVisible = product !is InAppProduct
        }
    }

    /**
     * Overwrites the text set by setItemProduct, so it must be called after it.
     */
    fun setPrice(price: String) {
        binding.innerBuyBtn.text = price
    }
}
