/*
 * Bundles a regular and a bold typeface with a text size in sp.
 */
package app.ui2

import android.content.Context
import android.graphics.Typeface

internal data class BannerFont(
    val regularFont: Typeface,
    val boldFont: Typeface,
    val sizeInSp: Float
) {
    /**
     * Builds both weights from one family through makeRegular and makeBold, passing the context to
     * each.
     */
    constructor(
        context: Context,
        fontFamily: Typeface,
        sizeInSp: Float
    ) : this(
        regularFont = makeRegular(fontFamily, context),
        boldFont = makeBold(fontFamily, context),
        sizeInSp = sizeInSp
    )
}
