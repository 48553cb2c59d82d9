/*
 * Adds a feature section whose key and string form are both "ContactUs".
 */
package analytics.events

data object ContactUsFeature : SectionKey.FeatureSection("ContactUs") {
    override fun toString() = "ContactUs"
}
