/*
 * Native form of the shared ad callback. It adds a load-success event that carries the native ad's
 * data.
 */
package unified.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import error.AdError;
import nativead.NativeAdData;
import visibility.VisibilitySource;

public interface NativeAdCallback extends UnifiedAdCallback {

    /**
     * The data is non-null here, unlike the banner load event, whose view may be null. Receivers
     * can use it without a null check.
     */
    void onAdLoaded(@NonNull NativeAdData nativeAd);

    @Override
    void onAdLoadFailed(@NonNull AdError bidMachineError);

    @Override
    void onAdShown();

    @Override
    void onAdShowFailed(@NonNull AdError loadError);

    @Override
    void onAdClicked();

    @Override
    void onAdExpired();

    @Override
    void onBrokenCreativeEvent(@Nullable Map<String, Object> clickData);

    @Override
    void setVisibilitySource(@NonNull VisibilitySource source);

}
