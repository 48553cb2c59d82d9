/*
 * Converts StepConfig to and from protobuf bytes for onboardingDataStore, which calls readFrom
 * when it loads the file and writeTo when it saves each update.
 */
package app.prefs2

import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream
import logging.ErrorLogger
import app.progress.StepConfig

internal object OnboardingDataSerializer : Serializer<StepConfig> {
    override val defaultValue: StepConfig = StepConfig.getDefaultInstance()

    override suspend fun readFrom(stream: InputStream): StepConfig = try {
        StepConfig.parseFrom(stream)
    } catch (e: InvalidProtocolBufferException) {
        // Unreadable file: log its content and fall back to the default value
        logDataStoreFileContent("onboarding")
        ErrorLogger.e(e)
        // DataStore also reports this empty default when the file does not exist yet, so callers
        // see a corrupt file and a missing file alike.
        defaultValue
    }

    override suspend fun writeTo(t: StepConfig, stream: OutputStream) = t.writeTo(stream)
}
