/*
 * Fullscreen request parameters. They pair fullscreen-specific settings with the base request
 * parameters and device info shared by all unified requests.
 */
package unified.ads;

import androidx.annotation.NonNull;

import device.DeviceInfo;
import io.bidmachine.AdRequestParameters;
import io.bidmachine.FullScreenAdRequestParameters;

public interface FullscreenAdRequestParams extends UnifiedAdRequestParams {

    @NonNull
    FullScreenAdRequestParameters getAdRequestParameters();

    @NonNull
    @Override
    AdRequestParameters getBaseAdRequestParameters();

    @NonNull
    @Override
    DeviceInfo getDeviceInfo();
}
