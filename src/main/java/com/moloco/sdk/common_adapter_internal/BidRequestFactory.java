/*
 * Builds the bid request parameters from the init config. Its optional geo block becomes a Geo and
 * its optional direct-ads block becomes a URL, and both are passed on with the app, publisher and
 * platform IDs.
 */
package com.moloco.sdk.common_adapter_internal;

import com.moloco.sdk.InitConfig;
import com.moloco.sdk.publisher.bidrequest.Geo;

import org.jetbrains.annotations.NotNull;

/** Factory for creating [BidRequestParams] instances. */
public final class BidRequestFactory {
    /**
     * A Geo with every field null, shared by every request whose config has no geo info.
     */
    @NotNull
    public static final Geo DEFAULT_GEO = new Geo(null, null, null, null, null, null);

    /** Creates a [BidRequestParams] instance from the given [InitConfig]. */
    public static final BidRequestParams createBidRequest(InitConfig initConfig, String bidToken) {
        Geo geo;
        InitConfig.GeoInfo geoInitConfig = initConfig.getGeo();
        if (geoInitConfig != null) {
            String city = geoInitConfig.getCity();
            String country = geoInitConfig.getCountryIso3Code();
            String postalCode = geoInitConfig.getZipCode();
            // Region takes the ISO-2 country code, while country takes the ISO-3 code.
            String region = geoInitConfig.getCountryIso2Code();
            Float latitude = Float.valueOf(geoInitConfig.getLatitude());
            Float longitude = Float.valueOf(geoInitConfig.getLongitude());
            // Geo takes region before postalCode, which is not the order the values were read in.
            geo = new Geo(city, country, region, postalCode, latitude, longitude);
        } else {
            geo = DEFAULT_GEO;
        }

        InitConfig.DirectAdsConfig directAdsConfig = initConfig.getDirectAdsConfig();
        // A missing direct-ads config gives a null URL rather than an error.
        String directAdsUrl = directAdsConfig != null ? directAdsConfig.getUrl() : null;

        return new BidRequestParams(
                geo,
                directAdsUrl,
                initConfig.getAppId(),
                initConfig.getPublisherId(),
                initConfig.getPlatformId()
        );
    }
}
