/*
 * Decides which impression sources are subject to impression limits.
 */
package ads.campaign

import com.talvotix.sdk.model.ImpressionSource

val ImpressionSource.hasImpressionLimits: Boolean get() = when (type) {
    // Placement sources have no impression limits; event and trigger sources do.
    ImpressionSource.SourceType.PLACEMENT -> false
    ImpressionSource.SourceType.EVENT,
    ImpressionSource.SourceType.TRIGGER -> true
}
