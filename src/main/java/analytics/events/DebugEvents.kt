/*
 * Sends debug-named analytics events through debugEvent, which wraps an optional property lambda
 * in SwitchLambda before handing it to the tracker. The source, packshot and etag helpers differ
 * only in event name and in the lambda they build. The WebView helper instead writes a debug log
 * line and posts an exception to the crash reporter.
 */
package analytics.events

import app.analytics.AnalyticsTracker
import app.analytics.CrashReporter
import app.lambdas.SwitchLambda as SwitchLambdaWithArg
import app.functional.SwitchLambda
import logging.ErrorLogger

fun AnalyticsTracker.debugEvent(name: String, lambda: ((Any?) -> Any?)? = null) {
    event(name, SwitchLambda(lambda, 9)::invoke)
}

fun AnalyticsTracker.trackAppSource(status: FingerprintStatus, value: Boolean?) {
    debugEvent("Debug Src", SwitchLambdaWithArg(6, status, value))
}

fun AnalyticsTracker.trackCompanyVideoCompleted(value: Boolean) {
    debugEvent("Debug Packshot", androidx.room.support.e(value, 3))
}

fun AnalyticsTracker.trackEtagFailed(value: Boolean) {
    debugEvent("Debug Etag Failed", androidx.room.support.e(value, 4))
}

/**
 * The posted exception carries only the fixed message, so isMyWebView and place appear only in the
 * logged line.
 */
fun CrashReporter.trackWebViewCrash(isMyWebView: Boolean, place: String) {
    ErrorLogger.tag("WebView failed").d("isMyWebView=$isMyWebView place=$place")
    postException(RuntimeException("WebView failed"))
}
