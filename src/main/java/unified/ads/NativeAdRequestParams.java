/*
 * Native request parameters. They pair native-specific settings with the base request parameters
 * and device info shared by all unified requests.
 */
package unified.ads;

import androidx.annotation.NonNull;

import device.DeviceInfo;
import io.bidmachine.AdRequestParameters;
import nativead.NativeRequestParameters;

public interface NativeAdRequestParams extends UnifiedAdRequestParams {

    @NonNull
    NativeRequestParameters getAdRequestParameters();

    @NonNull
    @Override
    AdRequestParameters getBaseAdRequestParameters();

    @NonNull
    @Override
    DeviceInfo getDeviceInfo();
}
