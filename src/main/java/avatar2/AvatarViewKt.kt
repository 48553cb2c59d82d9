/*
 * Lets an AvatarView be set from an Avatar by passing on its icon and color resource ids.
 */
package avatar2

import avatar.Avatar
import com.jalralix.threetiles.view.player.AvatarView

fun AvatarView.setAvatar(avatar: Avatar) {
    setAvatar(avatar.iconResId, avatar.colorResId)
}
