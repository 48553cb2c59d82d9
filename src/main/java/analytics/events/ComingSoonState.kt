/*
 * A FeatureSection singleton labelled "Coming Soon" that prints as "ComingSoon".
 */
package analytics.events

data object ComingSoonState : SectionKey.FeatureSection("Coming Soon") {

    override fun toString(): String = "ComingSoon"

}
