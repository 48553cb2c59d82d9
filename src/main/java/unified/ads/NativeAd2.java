/*
 * Native ad type: a unified ad bound to native callbacks and native request parameters.
 */
package unified.ads;

public abstract class NativeAd2 extends UnifiedAd<NativeAdCallback, NativeAdRequestParams> {

}
