/*
 * Static helper that returns a native request's native parameters, typed as the general request
 * parameter type.
 */
package unified.ads;

import androidx.annotation.NonNull;

import io.bidmachine.AdRequestParameters;

public final class NativeRequestParamsUtil {

    @NonNull
    public static AdRequestParameters getAdRequestParameters(
            NativeAdRequestParams nativeAdRequestParams) {
        return nativeAdRequestParams.getAdRequestParameters();
    }

}
