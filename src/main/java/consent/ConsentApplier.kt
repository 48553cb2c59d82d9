/*
 * Turns the next consent apply event into a yes or no for one service.
 */
package consent

import android.annotation.SuppressLint
import app.di.AppConfig
import consent2.ConsentManager
import javax.inject.Inject
import io.reactivex.rxkotlin.subscribeBy

class ConsentApplier @Inject constructor(val consentManager: ConsentManager, val appConfig: AppConfig) {

    @SuppressLint("CheckResult")
    fun onApplyConsent(service: ConsentSource, action: (Boolean) -> Unit) {
        // Only the first event is used. The action gets true if any entry matches the service's
        // template and is granted; with an empty list it gets false.
        consentManager.getApplyConsentEvent().take(1).subscribeBy {
            action(
                it.any { consent -> consent.templateId == service.templateId && consent.status }
            )
        }
    }
}
