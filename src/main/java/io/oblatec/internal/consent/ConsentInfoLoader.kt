/*
 * Builds a ConsentInfo snapshot of the SDK's identity, session and privacy settings, reading every
 * value from the global OblatecSDK.poParameters each time run is called. As a NoParamUseCase on
 * Dispatchers.IO, run takes no input and returns Ok on every path. It has no try/catch, so an
 * exception thrown by any getter leaves run instead of becoming an error Result.
 */
package io.oblatec.internal.consent

import android.content.Context
import io.oblatec.internal.config.EngineInfo
import io.oblatec.internal.privacy.ConsentInfo
import io.oblatec.internal.result.Ok
import io.oblatec.internal.result.Result
import io.oblatec.internal.usecase.NoParamUseCase
import io.oblatec.sdk.OblatecSDK
import io.oblatec.sdk.consent.ConsentStringSource
import io.oblatec.sdk.consent.ConsentType
import kotlinx.coroutines.Dispatchers
import java.util.Locale

/**
 * The context is used only for the advertising-ID permission check.
 */
internal class ConsentInfoLoader(val context: Context) : NoParamUseCase<ConsentInfo, Throwable>(Dispatchers.IO) {

    override suspend fun run(): Result<ConsentInfo, Throwable> {
        // The metadata is read once so that all three cmp fields come from the same object.
        val iabTcfMetadata = OblatecSDK.poParameters.personalInfo.consentDataManager.iabTcfMetadata

        val privacyStrSource =
            OblatecSDK.poParameters.personalInfo.consentDataManager.privacyStrSource
        // None becomes null rather than its own value. Any other source is lowercased with
        // Locale.ROOT, so the result does not depend on the device locale, such as Turkish dotless
        // i.
        val privacyStrSourceValue =
            if (privacyStrSource != ConsentStringSource.None)
                privacyStrSource.value.lowercase(Locale.ROOT)
            else null

        // Nullable inputs stay null through the safe calls: a missing cmpSdkId stays null and does
        // not become the text "null". The forced regulation type is uppercased with Locale.ROOT.
        // ccpaOptout inverts ccpaConsent, so consent true gives false.
        return Ok(
            ConsentInfo(
                oblatecSdkIdentifier = OblatecSDK.poParameters.sessionManager.infoManager.getOblatecSDKIdentifier(),
                oblatecSdkVersion = EngineInfo.engineVersion,
                oblatecSdkName = EngineInfo.engineName,
                oblatecSessionId = OblatecSDK.poParameters.sessionManager.getSessionID(),
                oblatecForceRegulationType = OblatecSDK.poParameters.personalInfo.forceRegulationType?.value?.uppercase(
                    Locale.ROOT
                ),
                isLimitAdTrackingEnabled = OblatecSDK.poParameters.personalInfo.isLimitAdTrackingEnabled,
                isChildDirected = OblatecSDK.poParameters.personalInfo.isChildDirected,
                cmpSdkId = iabTcfMetadata.cmpSdkId?.toString(),
                cmpSdkVersion = iabTcfMetadata.cmpSdkVersion?.toString(),
                cmpGdprApplied = iabTcfMetadata.cmpGdprApplied?.let {
                    // A value of 1 gives true and any other value, such as 0, gives false.
                    it.toInt() == 1
                },
                gdprConsentString = OblatecSDK.poParameters.personalInfo.gdprConsentString,
                privacyStr = OblatecSDK.poParameters.personalInfo.privacyStr,
                privacyStrSource = privacyStrSourceValue,
                // CCPA consent is reported as an opt-out flag
                ccpaOptout = OblatecSDK.poParameters.personalInfo.consentDataManager.ccpaConsent?.let { !it },
                hasAdidPermission = OblatecSDK.poParameters.personalInfo.consentDataManager.hasAdidPermission(
                    context
                )
            )
        )
    }
}
