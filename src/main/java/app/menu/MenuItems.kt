/*
 * Extension functions map every MenuTab case to its bottom-navigation config, its analytics
 * ScreenType and a lowercase string name. Each is a when expression with no else branch, so adding
 * a tab fails to compile until all three are updated.
 */
package app.menu

import analytics.events.ScreenType
import com.jalralix.threetiles.bottom_navigation.BottomNavigationView.ItemConfig
import tile.master.connect.matching.game.R

/**
 * Only the Collections entry sets isCollectionTab to true. Each id comes from the tab itself, and
 * the resources are fixed per tab.
 */
fun MenuTab.getAsBottomNavigationItemConfig(): ItemConfig = when (this) {
    MenuTab.Collections -> ItemConfig(
        id = MenuTab.Collections.id,
        iconResId = R.drawable.ic_menu_collections,
        titleResId = R.string.tiles_collection_screen_title,
        colorResId = R.color.bright_ube,
        isCollectionTab = true
    )
    MenuTab.Memories -> ItemConfig(
        id = MenuTab.Memories.id,
        iconResId = R.drawable.ic_menu_memories,
        titleResId = R.string.tiles_meta_memories_title,
        colorResId = R.color.maya_blue3,
        isCollectionTab = false
    )
    MenuTab.Main -> ItemConfig(
        id = MenuTab.Main.id,
        iconResId = R.drawable.ic_menu_main,
        titleResId = R.string.tiles_main_screen_home,
        colorResId = R.color.pear,
        isCollectionTab = false
    )
    MenuTab.Shop -> ItemConfig(
        id = MenuTab.Shop.id,
        iconResId = R.drawable.ic_menu_shop,
        titleResId = R.string.tiles_main_screen_shop,
        colorResId = R.color.sunglow3,
        isCollectionTab = false
    )
    MenuTab.Settings -> ItemConfig(
        id = MenuTab.Settings.id,
        iconResId = R.drawable.ic_menu_settings,
        titleResId = R.string.tiles_main_screen_settings,
        colorResId = R.color.sunset_orange,
        isCollectionTab = false
    )
}

/**
 * Maps one to one onto ScreenType. Collections maps to the singular ScreenType.Collection.
 */
fun MenuTab.getMenuScreen() : ScreenType = when(this) {
    MenuTab.Collections -> ScreenType.Collection
    MenuTab.Memories -> ScreenType.Memories
    MenuTab.Main -> ScreenType.Main
    MenuTab.Shop -> ScreenType.Shop
    MenuTab.Settings -> ScreenType.Settings
}

/**
 * The receiver is nullable, so this can be called without a tab, and null yields "empty" instead
 * of throwing.
 */
fun MenuTab?.getGandalfName(): String = when(this) {
    MenuTab.Collections -> "collections"
    MenuTab.Memories -> "memories"
    MenuTab.Main -> "main"
    MenuTab.Shop -> "shop"
    MenuTab.Settings -> "settings"
    null -> "empty"
}
