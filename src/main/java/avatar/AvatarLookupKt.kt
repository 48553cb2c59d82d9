/*
 * Maps each AvatarId to a fixed Avatar with its own icon drawable and a distinct color resource,
 * building a new instance on every call.
 */
package avatar

import profile.AvatarId
import tile.master.connect.matching.game.R

/**
 * The when has no else branch, so this compiles only while it covers every AvatarId case, and a
 * new id needs a branch here; each branch repeats its matched id, so find(x).id equals x.
 */
fun Avatar.Companion.find(id: AvatarId): Avatar =
    when (id) {
        AvatarId.Girl -> Avatar(
            AvatarId.Girl,
            R.drawable.ic_avatar_girl,
            R.color.color_6
        )

        AvatarId.Cat -> Avatar(
            AvatarId.Cat,
            R.drawable.ic_avatar_cat,
            R.color.color_7
        )

        AvatarId.Snail -> Avatar(
            AvatarId.Snail,
            R.drawable.ic_avatar_snail,
            R.color.color_8
        )

        AvatarId.Boy -> Avatar(
            AvatarId.Boy,
            R.drawable.ic_avatar_boy,
            R.color.color_9
        )

        AvatarId.Dog -> Avatar(
            AvatarId.Dog,
            R.drawable.ic_avatar_dog,
            R.color.color_10
        )

        AvatarId.Bird -> Avatar(
            AvatarId.Bird,
            R.drawable.ic_avatar_bird,
            R.color.color_11
        )
    }
