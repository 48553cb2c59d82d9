/*
 * Maps a TleType to three pause-banner resources: a background drawable, a top-margin dimension
 * and a left-padding dimension. The three functions are independent lookups with no shared state,
 * so callers may use them in any order. A null type reaches each else branch and gets the yellow
 * background, a null margin and the 60 padding.
 */
package app.collection.ui

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes

import com.jalralix.threetiles.tle.data.TleType

import tile.master.connect.matching.game.R

/**
 * Several types share a drawable: Halloween and its advent variant reuse the lavender button of T,
 * and null or unlisted types fall back to the yellow button.
 */
@DrawableRes
fun getTlePauseBannerBg(type: TleType?) = when (type) {
    TleType.S -> R.drawable.sweets_btn
    TleType.T -> R.drawable.lavender_btn
    TleType.Chemistry -> R.drawable.chemistry_btn
    TleType.AdventHalloween, TleType.Halloween -> R.drawable.lavender_btn
    TleType.Valentine,
    TleType.Easter,
    TleType.C,
    -> R.drawable.bg_pink_btn
    TleType.Dreamland, TleType.AdventDreamland -> R.drawable.bg_pink_btn_2
    TleType.DayOfTheDead, TleType.AdventDayOfTheDead -> R.drawable.bg_mint_btn
    TleType.Squid, TleType.AdventSquid -> R.drawable.bg_blue_btn
    else -> R.drawable.bg_yellow_btn
}

/**
 * The result is an Int? because unlisted and null types yield null, so callers must handle the
 * no-margin case before resolving a dimension.
 */
@DimenRes
fun getTlePauseBannerMarginTopResId(type: TleType?) = when (type) {
    TleType.S -> R.dimen.banner_icon_margin_top_sweets
    TleType.T -> R.dimen.banner_icon_margin_top_magic
    TleType.Chemistry -> R.dimen.banner_icon_margin_top_chemistry
    TleType.AdventDreamland,
    TleType.AdventDayOfTheDead,
    TleType.AdventHalloween,
    TleType.AdventSquid,
    TleType.AdventMexico,
    TleType.AdventChristmas,
    TleType.AdventPatrick,
    TleType.AdventTreasureHunt,
    TleType.DayOfTheDead,
    TleType.Dreamland,
    TleType.Halloween,
    TleType.Mexico,
    TleType.Squid,
    TleType.Patrick,
    TleType.Xmas,
    TleType.GoldenWeek,
    -> R.dimen.banner_icon_margin_top_halloween
    TleType.Valentine,
    TleType.C,
    -> R.dimen.banner_icon_margin_top_valentine
    TleType.AdventEaster,
    TleType.AdventUnderwater,
    TleType.Easter,
    TleType.EarthDay,
    TleType.Underwater,
    TleType.AdventEarthDay,
    TleType.Galaxy,
    -> R.dimen.banner_icon_margin_top_easter
    TleType.Autumn,
    TleType.AdventSummer,
    TleType.Lunar,
    TleType.Summer,
    -> R.dimen.banner_icon_margin_top_lunar
    TleType.Museum,
    TleType.AdventMuseum,
    TleType.AdventBackToSchool,
    -> R.dimen.banner_icon_margin_top_7dp
    TleType.Fantasy,
    TleType.AdventFantasy,
    TleType.AdventFall,
    TleType.Fall,
    -> R.dimen.banner_icon_margin_top_8dp
    TleType.Pets -> R.dimen.banner_icon_margin_top_12dp
    else -> null
}

/**
 * Only Halloween and AdventHalloween get the 50 padding; every other type, null included, gets the
 * 60 one.
 */
@DimenRes
fun getTlePauseBannerPaddingLeftResId(type: TleType?) = if (type == TleType.Halloween || type == TleType.AdventHalloween) R.dimen.banner_text_padding_left_50 else R.dimen.banner_text_padding_left_60
