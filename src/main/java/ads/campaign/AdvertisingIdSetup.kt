/*
 * Fetches the device advertising info once GDPR consent is granted, either at once or after the
 * first granted value from gdprStatus, and keeps the result in storage. The lookup runs on the io
 * scheduler and the result is handled on the main thread. An id that differs from the stored one
 * replaces it and makes the auth manager reset its token and force an update.
 */
package ads.campaign

import android.annotation.SuppressLint
import android.content.Context
import app.auth.AuthTokenManager
import com.talvotix.sdk.core.storage.GeneralStorage
import com.talvotix.sdk.utils.Logger2
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class AdvertisingIdSetup(
    private val context: Context,
    private val prefs: GeneralStorage,
    private val authManager: AuthTokenManager
) {
    
    @SuppressLint("CheckResult")
    fun setup() {
        if (prefs.isGdprGranted) {
            fetchAdvertisingInfo()
        } else {
            // filter plus take(1) ends this subscription after the first granted value, so this
            // path triggers at most one fetch.
            prefs.gdprStatus.observe()
                .filter { it }
                .take(1)
                .subscribeBy { fetchAdvertisingInfo() }
        }
    }
    
    @SuppressLint("CheckResult")
    fun fetchAdvertisingInfo() {
        Logger2.instance.log("Fetch Advertising Info")
        Single.create(fetchAdvertisingId(context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ adsInfo ->
                val id = if (adsInfo.isLimitAdTrackingEnabled) {
                    // With limit-ad-tracking on, the id is stored as null, so a user who opts out
                    // after an id was saved counts as a change and also resets the token.
                    null
                } else {
                    adsInfo.id
                }
                Logger2.instance.log("Handle ads result: $adsInfo")
                // A changed advertising id invalidates the current auth token
                if (prefs.advertisingId != id) {
                    prefs.advertisingId = id
                    authManager.resetTokenAndForceUpdate()
                }
            }, { e ->
                Logger2.instance.logError("Error while fetching advertising info.", e)
            })
    }
}
