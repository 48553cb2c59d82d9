package dialogresult

import com.jalralix.threetiles.theme.Theme

/**
 * What the new-theme dialog closes with.
 */
sealed class NewThemeDialogResult

/**
 * The player went on to the new theme.
 */
data class NewThemeSelectedResult(val newTheme: Theme) : NewThemeDialogResult()
