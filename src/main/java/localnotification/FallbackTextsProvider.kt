/*
 * Supplies notification texts from string resources. One builds a random title and subtitle pair
 * from three fixed pairs, together with the play-button label. The other looks up a string by a
 * dotted key.
 */
package localnotification

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import app.optional.getString
import javax.inject.Inject
import tile.master.connect.matching.game.R

class FallbackTextsProvider @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun getFallbackFromResources(): LocalNotificationFallbackTexts {
        // random() picks one of the three pairs on each call, so repeated fallbacks can show
        // different texts.
        val values = listOf(
            R.string.tiles_notification_default_1_title to R.string.tiles_notification_default_1_subtitle,
            R.string.tiles_notification_default_2_title to R.string.tiles_notification_default_2_subtitle,
            R.string.tiles_notification_default_3_title to R.string.tiles_notification_default_3_subtitle,
        ).random()

        return LocalNotificationFallbackTexts(
            context.getString(values.first),
            context.getString(values.second),
            context.getString(R.string.play_button),
        )
    }

    fun getString(key: String): String? {
        // Dots become underscores, so the key a.b.c is looked up as a_b_c, and the lookup's
        // nullable result is returned as is.
        val resourceName = key.replace('.', '_')
        return context.getString(resourceName)
    }
}
