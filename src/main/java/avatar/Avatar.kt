/*
 * Holds an avatar id with its icon and color resources; the empty companion is where find
 * attaches.
 */
package avatar

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import profile.AvatarId

data class Avatar(
    val id: AvatarId,
    @DrawableRes
    val iconResId: Int,
    @ColorRes
    val colorResId: Int,
) {
    companion object
}
