/*
 * Carries one ad impression's details, which AnalyticsManager forwards to the optional tracker and
 * to Adjust.
 */
package analytics

data class AdsImpressionData(
    val platform:      String,
    val sourceNetwork: String,
    val adFormat:      String,
    val adUnitName:    String,
    val currency:      String,
    val revenue:       Double,
    val adUnitId:      String,
    val placement:     String?,
)
