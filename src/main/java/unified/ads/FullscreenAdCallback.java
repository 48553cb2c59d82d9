/*
 * Fullscreen form of the shared ad callback. It adds load success, finish and close events, none
 * of which carry a payload.
 */
package unified.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import error.AdError;
import visibility.VisibilitySource;

public interface FullscreenAdCallback extends UnifiedAdCallback {

    @Override
    void onAdShown();

    @Override
    void onAdShowFailed(@NonNull AdError loadError);

    /**
     * Unlike banner and native load success, this event passes no loaded object.
     */
    void onAdLoaded();

    @Override
    void onAdLoadFailed(@NonNull AdError bidMachineError);

    /**
     * Finish and close are separate events. FullscreenAd2 has hooks with matching names,
     * onFinished and onClosed.
     */
    void onAdFinished();

    @Override
    void onAdClicked();

    void onAdClosed();

    @Override
    void onAdExpired();

    @Override
    void onBrokenCreativeEvent(@Nullable Map<String, Object> clickData);

    @Override
    void setVisibilitySource(@NonNull VisibilitySource source);
}
