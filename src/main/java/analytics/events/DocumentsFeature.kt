/*
 * Adds a feature section whose key and string form are both "Documents".
 */
package analytics.events

data object DocumentsFeature : SectionKey.FeatureSection(key = "Documents") {
    override fun toString() = "Documents"
}
