/*
 * Converts TrackedEvents to and from protobuf bytes for onboardingAnalyticsDataStore, which calls
 * readFrom when it loads the file and writeTo when it saves each update.
 */
package app.prefs2

import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream
import logging.ErrorLogger
import app.progress.TrackedEvents

internal object OnboardingAnalyticsSerializer : Serializer<TrackedEvents> {
    override val defaultValue: TrackedEvents = TrackedEvents.getDefaultInstance()

    /**
     * Falling back keeps the store usable after a bad file, and the next update replaces that file
     * with data built from this default.
     */
    override suspend fun readFrom(stream: InputStream): TrackedEvents = try {
        TrackedEvents.parseFrom(stream)
    } catch (e: InvalidProtocolBufferException) {
        // Unreadable file: log its content and fall back to the default value
        logDataStoreFileContent("onboarding_analytics")
        ErrorLogger.e(e)
        defaultValue
    }

    override suspend fun writeTo(t: TrackedEvents, stream: OutputStream) = t.writeTo(stream)
}
