/*
 * Holds a language update function that takes a language string and reports the outcome through a
 * success callback or an error callback.
 */
package app.ui2

import com.usercentrics.sdk.errors.UsercentricsError

import ui.config.LanguageUpdateResult

internal class LanguageUpdateHolder(
    val updateLanguage: (
        language: String,
        onSuccess: (LanguageUpdateResult) -> Unit,
        onError: (UsercentricsError) -> Unit
    ) -> Unit
)
