/*
 * Maps a theme to the drawable used as its cover in the memories list, returning null for any
 * theme without a dedicated cover, so callers must handle a missing image.
 */
package com.jalralix.threetiles.memories.list.view

import com.jalralix.threetiles.theme.Theme
import tile.master.connect.matching.game.R

object ListItemCovers {

    /**
     * Each listed Theme value has its own cover; every other theme falls to the else branch and
     * yields null, so a theme added later shows no cover until it gets a branch here.
     */
    fun listItemCoverResId(theme: Theme): Int? = when (theme) {
        Theme.Summer -> R.drawable.seasons_list_summer_cover
        Theme.Fruits -> R.drawable.seasons_list_fruits_cover
        Theme.Flowers -> R.drawable.seasons_list_flowers_cover
        Theme.Sakura -> R.drawable.seasons_list_sakura_cover
        Theme.Sea -> R.drawable.seasons_list_sea_cover
        Theme.Space -> R.drawable.seasons_list_space_cover
        Theme.Beauty -> R.drawable.seasons_list_beauty_cover
        Theme.Travel -> R.drawable.seasons_list_travel_cover
        Theme.Egypt -> R.drawable.seasons_list_egypt_cover
        Theme.Dino -> R.drawable.seasons_list_dino_cover
        Theme.WildWest -> R.drawable.seasons_list_wild_west_cover
        Theme.Women -> R.drawable.seasons_list_women_cover
        Theme.Kids -> R.drawable.seasons_list_kids_cover
        Theme.Farm -> R.drawable.seasons_list_farm_cover
        Theme.London -> R.drawable.seasons_list_london_cover
        Theme.Fantasy -> R.drawable.seasons_list_fantasy_cover
        Theme.Sport -> R.drawable.seasons_list_sport_cover
        Theme.NewYork -> R.drawable.seasons_list_new_york_cover
        else -> null
    }
}
