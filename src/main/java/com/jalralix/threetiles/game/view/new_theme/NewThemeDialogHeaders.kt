package com.jalralix.threetiles.game.view.new_theme

import com.jalralix.threetiles.theme.Theme
import tile.master.connect.matching.game.R

// Themes without a header of their own fall back to the summer header.
fun getDialogHeaderImageResId(theme: Theme) = when (theme) {
    // Summer uses the same summer header as the else branch, and any Theme value without its own
    // branch here still compiles and gets that header.
    Theme.Summer -> R.drawable.new_season_summer_dialog_header
    Theme.Fruits -> R.drawable.new_season_fruits_dialog_header
    Theme.Flowers -> R.drawable.new_season_flower_dialog_header
    Theme.Sport -> R.drawable.new_season_sport_dialog_header
    Theme.Kids -> R.drawable.new_season_kids_dialog_header
    Theme.Sea -> R.drawable.new_season_sea_dialog_header
    Theme.Sakura -> R.drawable.new_season_sakura_dialog_header
    Theme.Dino -> R.drawable.new_season_dyno_dialog_header
    Theme.Space -> R.drawable.new_season_space_dialog_header
    Theme.Beauty -> R.drawable.new_season_beauty_dialog_header
    Theme.Travel -> R.drawable.new_season_travel_dialog_header
    Theme.Egypt -> R.drawable.new_season_egypt_dialog_header
    Theme.WildWest -> R.drawable.new_season_wild_west_dialog_header
    Theme.Women -> R.drawable.new_season_women_dialog_header
    Theme.Farm -> R.drawable.new_season_farm_dialog_header
    Theme.London -> R.drawable.new_season_london_dialog_header
    Theme.Fantasy -> R.drawable.new_season_fantasy_dialog_header
    Theme.NewYork -> R.drawable.new_season_new_york_dialog_header
    else -> R.drawable.new_season_summer_dialog_header
}
