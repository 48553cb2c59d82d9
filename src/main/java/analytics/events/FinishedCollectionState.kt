/*
 * A FeatureSection singleton labelled "Finished Collection" that prints as "FinishedCollection".
 */
package analytics.events

data object FinishedCollectionState : SectionKey.FeatureSection("Finished Collection") {

    override fun toString(): String = "FinishedCollection"

}
