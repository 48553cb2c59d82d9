/*
 * Frame layout that inflates the item layout as its only child; the dialog fills it through
 * binding and setPrice puts a price on the buy button.
 */
package com.jalralix.threetiles.inapps.triple

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.jalralix.threetiles.databinding.ViewTripleInappItemBinding

class TripleInAppItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    val binding: ViewTripleInappItemBinding =
        ViewTripleInappItemBinding.inflate(LayoutInflater.from(context))

    /**
     * Set by the dialog after it installs the button handler, which reads this at tap time.
     */
    var btnClickListener: (() -> Unit)? = null

    init {
        addView(binding.root)
    }

    fun setPrice(price: String) {
        binding.buyBtn.text = price
    }
}
