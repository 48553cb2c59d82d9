/*
 * Encodes AvatarProfile as protobuf for profileDataStore. An unparsable file is logged under the
 * same name that store uses, and reading then yields the empty default profile instead of an
 * error.
 */
package app.prefs2

import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream
import timber.log.Timber
import app.progress.AvatarProfile

object ProfileDataSerializer : Serializer<AvatarProfile> {
    override val defaultValue: AvatarProfile = AvatarProfile.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): AvatarProfile {
        return try {
            AvatarProfile.parseFrom(input)
        } catch (e: InvalidProtocolBufferException) {
            logDataStoreFileContent("t4p13rfsofggfiglgfenboppo4w")
            Timber.e(e)
            defaultValue
        }
    }

    override suspend fun writeTo(t: AvatarProfile, output: OutputStream) = t.writeTo(output)
}
