package com.jalralix.threetiles.game.view.new_theme

import com.jalralix.threetiles.theme.Theme
import tile.master.connect.matching.game.R

// Themes without a header of their own fall back to the summer header.
fun getDialogHeaderImageResId(theme: Theme) = when (theme) {
    // DEFAULT uses the same summer header as the else branch, and any Theme value without its own
    // branch here still compiles and gets that header.
    Theme.DEFAULT -> R.drawable.new_season_summer_dialog_header
    Theme.FRUITS -> R.drawable.new_season_fruits_dialog_header
    Theme.FLOWERS -> R.drawable.new_season_flower_dialog_header
    Theme.SPORT -> R.drawable.new_season_sport_dialog_header
    Theme.KIDS -> R.drawable.new_season_kids_dialog_header
    Theme.SEA -> R.drawable.new_season_sea_dialog_header
    Theme.SAKURA -> R.drawable.new_season_sakura_dialog_header
    Theme.DYNO -> R.drawable.new_season_dyno_dialog_header
    Theme.SPACE -> R.drawable.new_season_space_dialog_header
    Theme.BEAUTY -> R.drawable.new_season_beauty_dialog_header
    Theme.TRAVEL -> R.drawable.new_season_travel_dialog_header
    Theme.EGYPT -> R.drawable.new_season_egypt_dialog_header
    Theme.WILD_WEST -> R.drawable.new_season_wild_west_dialog_header
    Theme.WOMEN -> R.drawable.new_season_women_dialog_header
    Theme.FARM -> R.drawable.new_season_farm_dialog_header
    Theme.LONDON -> R.drawable.new_season_london_dialog_header
    Theme.FANTASY -> R.drawable.new_season_fantasy_dialog_header
    Theme.NEW_YORK -> R.drawable.new_season_new_york_dialog_header
    else -> R.drawable.new_season_summer_dialog_header
}
