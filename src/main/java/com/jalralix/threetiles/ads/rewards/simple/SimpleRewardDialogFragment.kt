package com.jalralix.threetiles.ads.rewards.simple

import N1.c

import androidx.core.content.ContextCompat

import com.jalralix.threetiles.R

import dagger.hilt.android.AndroidEntryPoint

import s3.b_2

@AndroidEntryPoint
class SimpleRewardDialogFragment : Hilt_SimpleRewardDialogFragment<SimpleRewardViewModel>(SimpleRewardViewModel::class) {

    companion object {
        const val TAG = "SimpleRewardDialogFragment"
    }

    override val title: CharSequence
        get() {
            val starsCount = product.c.f()
            val starsNoun = c.f(product.c)
            val starsPlural = com.jalralix.threetiles.inapps.simple.c.a(starsNoun)

            // The plural form is picked by starsCount, so the noun agrees with the number shown,
            // e.g. 1 vs 5 stars.
            val pluralStars = resources.getQuantityString(starsPlural, starsCount)
            val text = getString(R.string.product_get_stars_title, starsCount, pluralStars)

            // The colour is resolved from the live context, so this getter only works while the
            // fragment is attached.
            val starColor = ContextCompat.getColor(requireContext(), R.color.white)
            return b_2.a(starColor, text)
        }

    override val message: CharSequence
        get() = getString(R.string.get_stars_desc)

}
