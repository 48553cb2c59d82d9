/*
 * Banner ad that can be prepared before showing, using banner callbacks and banner request
 * parameters.
 */
package unified.ads;

public abstract class BannerAd extends PreparableAd<BannerAdCallback, BannerAdRequestParams> {
}
