/*
 * Banner request parameters. They pair banner-specific settings with the base request parameters
 * and device info that every unified request carries.
 */
package unified.ads;

import androidx.annotation.NonNull;

import banner.BannerRequestParameters;
import device.DeviceInfo;
import io.bidmachine.AdRequestParameters;

public interface BannerAdRequestParams extends UnifiedAdRequestParams {

    @NonNull
    BannerRequestParameters getAdRequestParameters();

    @NonNull
    @Override
    AdRequestParameters getBaseAdRequestParameters();

    @NonNull
    @Override
    DeviceInfo getDeviceInfo();
}
