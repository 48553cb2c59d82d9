/*
 * Static helper that returns a banner request's banner parameters, typed as the general request
 * parameter type.
 */
package unified.ads;

import androidx.annotation.NonNull;

import io.bidmachine.AdRequestParameters;

public final class BannerRequestParamsUtil {

    @NonNull
    public static AdRequestParameters getAdRequestParameters(BannerAdRequestParams bannerAdRequestParams) {
        return bannerAdRequestParams.getAdRequestParameters();
    }

}
