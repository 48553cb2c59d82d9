/*
 * Unified ad with an extra prepare step that runs before showing. BannerAd uses it.
 */
package unified.ads;

import androidx.annotation.Nullable;

import io.bidmachine.RendererConfiguration;

public abstract class PreparableAd<UnifiedAdCallbackType extends UnifiedAdCallback, UnifiedAdRequestParamsType extends UnifiedAdRequestParams> extends UnifiedAd<UnifiedAdCallbackType, UnifiedAdRequestParamsType> {

    /**
     * Does nothing unless overridden. The configuration may be null, and an override may throw any
     * Throwable.
     */
    public void prepareToShow(@Nullable RendererConfiguration rendererConfiguration) throws Throwable {
    }
}
