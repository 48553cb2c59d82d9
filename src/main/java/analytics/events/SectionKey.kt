/*
 * Defines the closed set of screen sections used as analytics event actions, and each one exposes
 * its key through EventAction. FeatureSection extends TabSection, so every feature is accepted
 * wherever a tab section is expected. Each object overrides toString, and that string can differ
 * from its key, as with "Daily Bonus" versus "DailyBonus" or "Tile Race" versus "ValraNor".
 * Callers that need the analytics value should read key, not toString.
 */
package analytics.events

/**
 * Because the class is sealed, direct subclasses must stay in this package and module. The feature
 * objects declared in other files of analytics.events depend on that rule.
 */
sealed class SectionKey(override val key: String) : EventAction {
    sealed class TabSection(key: String) : SectionKey(key) {
        data object MainTab : TabSection("Main") {
            override fun toString() = "Main"
        }
        data object MemoriesTab : TabSection("Memories") {
            override fun toString() = "Memories"
        }
        data object CollectionsTab : TabSection("Collections") {
            override fun toString() = "Collections"
        }
        data object ShopTab : TabSection("Shop") {
            override fun toString() = "Shop"
        }
        data object SettingsTab : TabSection("Settings") {
            override fun toString() = "Settings"
        }
    }

    /**
     * A when over TabSection must also cover every FeatureSection object, including those declared
     * outside this file, to be exhaustive.
     */
    sealed class FeatureSection(key: String) : TabSection(key) {
        data object PlayFeature : FeatureSection("Play") {
            override fun toString() = "Play"
        }
        data object DailyBonusFeature : FeatureSection("Daily Bonus") {
            override fun toString() = "DailyBonus"
        }
        data object DailyWheelFeature : FeatureSection("Daily Wheel") {
            override fun toString() = "DailyWheel"
        }
        data object TleFeature : FeatureSection("Tle") {
            override fun toString() = "Tle"
        }
        data object ValraNorFeature : FeatureSection("Tile Race") {
            override fun toString() = "ValraNor"
        }
        data object ObraTraFeature : FeatureSection("Tile Rush") {
            override fun toString() = "ObraTra"
        }
        data object BadgeFeature : FeatureSection("Badge") {
            override fun toString() = "Badge"
        }
        data object MetaButtonFeature : FeatureSection("MetaButton") {
            override fun toString() = "MetaButton"
        }
        data object TleButtonFeature : FeatureSection("TleButton") {
            override fun toString() = "TleButton"
        }
        data object LongTleButtonFeature : FeatureSection("LongTleButton") {
            override fun toString() = "LongTleButton"
        }
    }
}
