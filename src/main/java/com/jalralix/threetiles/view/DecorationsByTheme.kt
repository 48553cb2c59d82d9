/*
 * Holds a table from each theme to the drawable resource ids of its decoration images, two per
 * theme except three for Women and Kids. The table is built once, when the object is first used:
 * the fixed entries are created first, and the entries returned by getTleFlyingDecorations are
 * merged in afterwards.
 */
package com.jalralix.threetiles.view

import app.collection.ui.getTleFlyingDecorations
import com.jalralix.threetiles.theme.Theme
import tile.master.connect.matching.game.R

object DecorationsByTheme {
    /**
     * Mutable so the also block can merge more entries in; any code holding this map can still
     * change it later.
     */
    val decorationsByTheme = mutableMapOf(
        Theme.Summer to listOf(R.drawable.summer_decor_1, R.drawable.summer_decor_2),
        Theme.Fruits to listOf(R.drawable.fruit_decor_1, R.drawable.fruit_decor_2),
        Theme.Flowers to listOf(R.drawable.flower_decor_1,R.drawable.flower_decor_2),
        Theme.Sakura to listOf(R.drawable.sakura_decor_1,R.drawable.sakura_decor_2),
        Theme.Sea to listOf(R.drawable.sea_decor_1,R.drawable.sea_decor_2),
        Theme.Space to listOf(R.drawable.space_decor_1,R.drawable.space_decor_2),
        Theme.Beauty to listOf(R.drawable.beauty_decor_1, R.drawable.beauty_decor_2),
        Theme.Travel to listOf(R.drawable.travel_decor_1, R.drawable.travel_decor_2),
        Theme.Dino to listOf(R.drawable.dino_decor_1,R.drawable.dino_decor_2),
        Theme.Egypt to listOf(R.drawable.egypt_decor_1, R.drawable.egypt_decor_2),
        Theme.WildWest to listOf(R.drawable.wild_west_decor_1, R.drawable.wild_west_decor_2),
        Theme.Women to listOf(R.drawable.women_decor_1, R.drawable.women_decor_2, R.drawable.women_decor_3),
        Theme.Kids to listOf(R.drawable.kids_decor_1, R.drawable.kids_decor_2, R.drawable.kids_decor_3),
        Theme.Farm to listOf(R.drawable.farm_decor_1, R.drawable.farm_decor_2),
        Theme.London to listOf(R.drawable.london_decor_1, R.drawable.london_decor_2),
        Theme.Fantasy to listOf(R.drawable.fantasy_decor_1, R.drawable.fantasy_decor_2),
        Theme.Sport to listOf(R.drawable.sport_decor_1, R.drawable.sport_decor_2),
        Theme.NewYork to listOf(R.drawable.new_york_decor_1, R.drawable.new_york_decor_2),
    ).also {
        // putAll replaces the list of any theme already listed above, so on a shared key the
        // merged entry wins.
        it.putAll(getTleFlyingDecorations())
    }
}
