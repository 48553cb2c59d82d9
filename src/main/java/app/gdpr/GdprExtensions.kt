/*
 * Each runs a callback at most once when consent is true. forGranted checks synchronously first,
 * while whenGranted relies only on the first true emission of status.
 */
package app.gdpr

import android.annotation.SuppressLint
import io.reactivex.rxkotlin.subscribeBy

@SuppressLint("CheckResult")
fun GdprConsent.forGranted(action: () -> Unit) {
    if (isGranted()) {
        action()
    } else {
        status.filter { it }.take(1).subscribeBy(onNext = { action() })
    }
}

@SuppressLint("CheckResult")
fun GdprConsent.whenGranted(action: () -> Unit) {
    status.filter { it }.take(1).subscribeBy(onNext = { action() })
}
