/*
 * Builds a ThemeState from the available, current and finished themes, and stamps every result
 * with the fingerprint given at construction. The next theme is the first unfinished theme after
 * the current one in availableThemes. Failing that, it is the first finished theme, other than the
 * current one, that is still available, or null.
 */
package app.theme

import com.jalralix.threetiles.theme.Theme

class ThemeStateCombiner(
    private val appStateFingerprint: String?
) {

    operator fun invoke(
        availableThemes: List<Theme>,
        currentTheme: Theme,
        finishedThemes: List<Theme>,
    ): ThemeState {
        val regularThemes = Theme.entries.filter(ThemeUtils::isRegular)
        // indexOf returns -1 when the current theme is not in the list, so every available
        // unfinished theme then qualifies as next.
        val currentThemeIndex = availableThemes.indexOf(currentTheme)

        val nextTheme = availableThemes.asSequence()
            .filterIndexed { index, theme -> index > currentThemeIndex && theme !in finishedThemes }
            .firstOrNull()
            ?: finishedThemes.asSequence()
                .filter { it != currentTheme }
                .firstOrNull { it in availableThemes }


        // The count is taken against all regular Theme entries, not availableThemes. For example,
        // with 10 regular and 3 finished themes, the result is 10 - 3 - 1 = 6 if the current theme
        // is not among the finished, and 7 if it is.
        val finishedThemesCount = if (currentTheme in finishedThemes) {
            regularThemes.size - finishedThemes.size
        } else {
            regularThemes.size - finishedThemes.size - 1
        }

        return ThemeState(
            currentTheme = currentTheme,
            nextTheme = nextTheme,
            finishedThemesCount = finishedThemesCount,
            appStateFingerprint = appStateFingerprint
        )
    }
}
