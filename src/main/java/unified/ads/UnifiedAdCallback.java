/*
 * Events shared by every ad format. Load success is missing here because each format's
 * subinterface declares it with its own payload, or none.
 */
package unified.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import error.AdError;
import visibility.VisibilitySource;

public interface UnifiedAdCallback {
    void onAdLoadFailed(@NonNull AdError bidMachineError);

    void onAdShown();

    void onAdShowFailed(@NonNull AdError loadError);

    void onAdClicked();

    void onAdExpired();

    /**
     * The map may be null, so implementations must handle a report with no click data.
     */
    void onBrokenCreativeEvent(@Nullable Map<String, Object> map);

    void setVisibilitySource(@NonNull VisibilitySource source);
}
