package profile

import androidx.datastore.core.DataStore
import app.progress.AvatarProfile
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The player's profile in its data store. An avatar id the store does not know reads as the first
 * avatar.
 */
@Singleton
class ProfileRepository @Inject constructor(
    private val dataStore: DataStore<AvatarProfile>,
) {

    fun observe(): Flow<UserProfile> = dataStore.data.map { stored ->
        UserProfile(
            name = stored.name,
            avatarId = AvatarId.find(stored.avatarId) ?: AvatarId.entries.first(),
        )
    }

    suspend fun update(name: String, avatarId: AvatarId) {
        dataStore.updateData { stored ->
            AvatarProfile.newBuilder(stored)
                .setName(name)
                .setAvatarId(avatarId.id)
                .build()
        }
    }
}
