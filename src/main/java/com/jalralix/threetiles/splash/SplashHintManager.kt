/*
 * Picks the next hint for the splash screen by walking a fixed list in order. The position is
 * stored in preferences, so the rotation carries on from one call to the next. When there is no
 * connection, it returns a fixed no-internet hint instead and leaves the stored position alone.
 */
package com.jalralix.threetiles.splash

import javax.inject.Inject
import app.file.InternetObserver
import app.prefs.GamePrefs
import tile.master.connect.matching.game.R

class SplashHintManager @Inject constructor(
    private val generalPrefs: GamePrefs,
    private val internetChecker: InternetObserver,
) {

    /**
     * There are twelve entries, and the stored index wraps modulo this size; only bodies 8 to 11
     * carry an icon.
     */
    private val hints: List<SplashHintInfo> = listOf(
        SplashHintInfo(R.string.tiles_preloader_body_1, R.color.splash_hint_color, null),
        SplashHintInfo(R.string.tiles_preloader_body_2, R.color.splash_hint_color, null),
        SplashHintInfo(R.string.tiles_preloader_body_3, R.color.splash_hint_color, null),
        SplashHintInfo(R.string.tiles_preloader_body_4, R.color.splash_hint_color, null),
        SplashHintInfo(R.string.tiles_preloader_body_5, R.color.splash_hint_color, null),
        SplashHintInfo(R.string.tiles_preloader_body_6, R.color.splash_hint_color, null),
        SplashHintInfo(R.string.tiles_preloader_body_7, R.color.splash_hint_color, null),
        SplashHintInfo(R.string.tiles_preloader_body_8, R.color.splash_hint_color, R.drawable.hint_brick),
        SplashHintInfo(R.string.tiles_preloader_body_9, R.color.splash_hint_color, R.drawable.shuffle_brick),
        SplashHintInfo(R.string.tiles_preloader_body_10, R.color.splash_hint_color, R.drawable.revive_brick),
        SplashHintInfo(R.string.tiles_preloader_body_11, R.color.splash_hint_color, R.drawable.add_cell_brick),
        SplashHintInfo(R.string.tiles_preloader_body_12, R.color.splash_hint_color, null),
    )

    fun getSplashHintKey(): SplashHintInfo {
        val isConnected = internetChecker.isConnected().value
        // The offline check runs first, so while offline the stored index is neither read nor
        // advanced.
        if (!isConnected) {
            return SplashHintInfo(
                R.string.tiles_preloader_no_internet, R.color.splash_hint_color_no_internet, null
            )
        }
        val index = generalPrefs.nextSplashHintIndex.get()
        return (
            if (index >= 0 && index < hints.size) {
                hints[index]
            } else {
                // A stored index outside the list, such as 15 or -1, gives a random hint instead
                // of failing.
                hints.random()
            }
            ).also {
            // The index advances by one modulo 12, so 11 stores 0, -1 stores 0, and an
            // out-of-range 15 stores 16 % 12 = 4.
            generalPrefs.nextSplashHintIndex.set((index + 1) % hints.size)
        }
    }
}
