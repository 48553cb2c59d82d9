/*
 * Base request parameters shared by all formats. It extends GeneralParams with the base request
 * parameters and device info, both non-null.
 */
package unified.ads;

import androidx.annotation.NonNull;

import device.DeviceInfo;
import io.bidmachine.AdRequestParameters;
import io.bidmachine.GeneralParams;

public interface UnifiedAdRequestParams extends GeneralParams {

    @NonNull
    AdRequestParameters getBaseAdRequestParameters();

    @NonNull
    DeviceInfo getDeviceInfo();
}
