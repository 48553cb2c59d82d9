/*
 * Converts AccountInfo to and from protobuf bytes for a DataStore, which calls readFrom when it
 * loads the file and writeTo when it saves each update.
 */
package app.prefs2

import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream
import logging.ErrorLogger
import app.progress.AccountInfo

internal object LoginDataSerializer : Serializer<AccountInfo> {
    override val defaultValue: AccountInfo = AccountInfo.getDefaultInstance()

    /**
     * Only parse errors are caught, so other stream errors still reach the DataStore caller, while
     * an unparsable file reads as the empty default.
     */
    override suspend fun readFrom(stream: InputStream): AccountInfo =
        try {
            AccountInfo.parseFrom(stream)
        } catch (e: InvalidProtocolBufferException) {
            // Unreadable file: log its content and fall back to the default value
            logDataStoreFileContent("onboarding2")
            ErrorLogger.e(e)
            defaultValue
        }

    override suspend fun writeTo(t: AccountInfo, stream: OutputStream) = t.writeTo(stream)
}
