/*
 * Maps ad request parameters to a list of number and string pairs.
 */
package cache.params

import android.util.Pair
import io.bidmachine.AdRequestParameters

public interface CacheParamsProvider {
    public fun getCacheParams(params: AdRequestParameters): List<Pair<Double, String>>
}
