/*
 * Holds the views of one badge layout found under parent, each looked up by id on first access and
 * then cached. The lookups use LazyThreadSafetyMode.NONE, so each property should be read from one
 * thread only, normally the main thread. Because lazy also caches a null result, reading a
 * property before its view is attached to parent keeps that null for the life of the holder.
 */
package app.badge2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.badge.view.BadgeBodyView
import com.jalralix.threetiles.badge.view.BadgeTitleView
import kotlin.LazyThreadSafetyMode
import tile.master.connect.matching.game.R

class BadgeViewHolder(
    val parent: ViewGroup
) {

    val lottie: LottieAnimationView by lazy(LazyThreadSafetyMode.NONE) { parent.findViewById<LottieAnimationView>(R.id.badge_lottie) }
    val utilityLottie: LottieAnimationView by lazy(LazyThreadSafetyMode.NONE) { parent.findViewById<LottieAnimationView>(R.id.badge_utility_lottie) }
    val image: ImageView by lazy(LazyThreadSafetyMode.NONE) { parent.findViewById<ImageView>(R.id.badge_image) }
    /**
     * Declared nullable, like notificationIcon, notificationCounter and shadow, so callers must
     * handle layouts where this id is absent.
     */
    val title: BadgeTitleView? by lazy(LazyThreadSafetyMode.NONE) { parent.findViewById<BadgeTitleView>(R.id.badge_title) }
    val bodySmall: TextView by lazy(LazyThreadSafetyMode.NONE) { parent.findViewById<TextView>(R.id.badge_body_small) }
    val bodyBig: BadgeBodyView by lazy(LazyThreadSafetyMode.NONE) { parent.findViewById<BadgeBodyView>(R.id.badge_body_big) }
    val notification: View by lazy(LazyThreadSafetyMode.NONE) { parent.findViewById<View>(R.id.badge_notification) }
    val notificationIcon: View? by lazy(LazyThreadSafetyMode.NONE) { parent.findViewById<View>(R.id.badge_notification_icon) }
    val notificationCounter: TextView? by lazy(LazyThreadSafetyMode.NONE) { parent.findViewById<TextView>(R.id.badge_notification_counter) }
    val shadow: View? by lazy(LazyThreadSafetyMode.NONE) { parent.findViewById<View>(R.id.badge_image_shadow) }
}
