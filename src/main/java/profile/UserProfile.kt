package profile

/**
 * The player's name and avatar as the profile store keeps them.
 */
data class UserProfile(
    val name: String,
    val avatarId: AvatarId,
)
