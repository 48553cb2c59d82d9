/*
 * Maps level numbers 1 to 6 to fixed onboarding event names and passes them to the tracker when a
 * level starts or its win screen shows. Nothing is sent once onboarding is done, when isTle() is
 * true, or for a number with no entry.
 */
package app.analytics2

import app.levels.Level
import app.levels.getNumber
import app.onboarding.OnboardingManager

fun OnboardingAnalyticsTracker.onLevelStarted(level: Level, onboardingManager: OnboardingManager) {
    if (level.isTle() || onboardingManager.isDone()) return
    val event: String? = when (level.getNumber()) {
        1 -> "ftue2_01_1level_started"
        2 -> "ftue2_05_2level_started"
        3 -> "ftue2_07_3level_started"
        4 -> "ftue2_20_4level_started"
        5 -> "ftue2_23_5level_started"
        6 -> "ftue2_25_6level_started"
        else -> null
    }
    if (event != null) track(event)
}

fun OnboardingAnalyticsTracker.onWinScreen(level: Level, onboardingManager: OnboardingManager) {
    if (level.isTle() || onboardingManager.isDone()) return
    val event = when (level.getNumber()) {
        1 -> "ftue2_04_1win_screen_showed"
        2 -> "ftue2_06_2win_screen_showed"
        3 -> "ftue2_09_3win_screen_showed"
        4 -> "ftue2_22_4win_screen_showed"
        // This list has no level 6 entry, so winning level 6 sends nothing.
        5 -> "ftue2_24_5win_screen_showed"
        else -> null
    }
    if (event != null) track(event)
}
