/*
 * Banner form of the shared ad callback. It adds a load-success event that hands over the loaded
 * view.
 */
package unified.ads;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import error.AdError;
import visibility.VisibilitySource;

public interface BannerAdCallback extends UnifiedAdCallback {

    /**
     * Only banners have this event. The view is nullable, so check it before attaching it to a
     * layout.
     */
    void onAdLoaded(@Nullable View adView);

    @Override
    void onAdLoadFailed(@NonNull AdError bidMachineError);

    @Override
    void onAdShown();

    @Override
    void onAdShowFailed(@NonNull AdError loadError);

    @Override
    void onBrokenCreativeEvent(@Nullable Map<String, Object> clickData);

    @Override
    void onAdClicked();

    @Override
    void onAdExpired();

    @Override
    void setVisibilitySource(@NonNull VisibilitySource source);
}
