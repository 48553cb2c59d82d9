package ads.campaign

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.SingleOnSubscribe

/**
 * Reads the advertising id info from Play services on subscription; a failure to reach them ends
 * the Single with that error.
 */
fun fetchAdvertisingId(context: Context): SingleOnSubscribe<AdvertisingIdClient.Info> =
    SingleOnSubscribe { emitter ->
        try {
            emitter.onSuccess(AdvertisingIdClient.getAdvertisingIdInfo(context))
        } catch (e: Exception) {
            emitter.tryOnError(e)
        }
    }
