/*
 * Builds the Android WebView client error diagnostics sender when invoked, looking up the
 * diagnostic event sender in the shared registry at that moment rather than when the factory is
 * constructed.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidSendWebViewClientErrorDiagnostics
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.SendWebViewClientErrorDiagnostics

private class SendWebViewClientErrorDiagnosticsFactory(private val registry: ServicesRegistry) :
    () -> SendWebViewClientErrorDiagnostics {
    override fun invoke(): SendWebViewClientErrorDiagnostics {
        return AndroidSendWebViewClientErrorDiagnostics(
            sendDiagnosticEvent = registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)),
        )
    }
}
