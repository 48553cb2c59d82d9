package com.jalralix.threetiles.memories.list.view

import com.jalralix.threetiles.theme.Theme
import tile.master.connect.matching.game.R

object ListItemCovers {

    /**
     * Any theme not listed returns null, so callers must handle a missing cover. Adding a Theme
     * value needs a new branch here, or its cover silently disappears. NYC maps to the new_york
     * drawable.
     */
    fun listItemCoverResId(theme: Theme): Int? = when (theme) {
        Theme.SUMMER -> R.drawable.seasons_list_summer_cover
        Theme.FRUITS -> R.drawable.seasons_list_fruits_cover
        Theme.FLOWERS -> R.drawable.seasons_list_flowers_cover
        Theme.SAKURA -> R.drawable.seasons_list_sakura_cover
        Theme.SEA -> R.drawable.seasons_list_sea_cover
        Theme.SPACE -> R.drawable.seasons_list_space_cover
        Theme.BEAUTY -> R.drawable.seasons_list_beauty_cover
        Theme.TRAVEL -> R.drawable.seasons_list_travel_cover
        Theme.EGYPT -> R.drawable.seasons_list_egypt_cover
        Theme.DINO -> R.drawable.seasons_list_dino_cover
        Theme.WILD_WEST -> R.drawable.seasons_list_wild_west_cover
        Theme.WOMEN -> R.drawable.seasons_list_women_cover
        Theme.KIDS -> R.drawable.seasons_list_kids_cover
        Theme.FARM -> R.drawable.seasons_list_farm_cover
        Theme.LONDON -> R.drawable.seasons_list_london_cover
        Theme.FANTASY -> R.drawable.seasons_list_fantasy_cover
        Theme.SPORT -> R.drawable.seasons_list_sport_cover
        Theme.NYC -> R.drawable.seasons_list_new_york_cover
        else -> null
    }
}
