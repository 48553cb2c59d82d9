/*
 * A FeatureSection singleton labelled "Locked Collection" that prints as "LockedCollection".
 */
package analytics.events

data object LockedCollectionState : SectionKey.FeatureSection("Locked Collection") {

    override fun toString(): String = "LockedCollection"

}
