/*
 * Static helper that returns a fullscreen request's fullscreen parameters, typed as the general
 * request parameter type.
 */
package unified.ads;

import androidx.annotation.NonNull;

import io.bidmachine.AdRequestParameters;

public final class FullscreenRequestParamsUtil {

    @NonNull
    public static AdRequestParameters getAdRequestParameters(
            FullscreenAdRequestParams fullscreenAdRequestParams) {
        return fullscreenAdRequestParams.getAdRequestParameters();
    }

}
