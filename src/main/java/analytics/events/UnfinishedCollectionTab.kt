/*
 * Adds a feature section keyed "Unfinished Collection" whose string form drops the space.
 */
package analytics.events

data object UnfinishedCollectionTab : SectionKey.FeatureSection(key = "Unfinished Collection") {
    override fun toString() = "UnfinishedCollection"
}
