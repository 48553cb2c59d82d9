/*
 * Resumes a theme completion that was cut off, using the first non-null meta state and the owner's
 * shared completionState. It acts only while that state is Idle. Depending on whether the theme is
 * finished, all layers are used, the meta chest was granted and the next theme's intro was shown,
 * it grants the bonus, goes down the new-theme dialog path, or grants the theme bonus.
 */
package app.norlatix.autointro

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.yield
import com.jalralix.threetiles.meta.core.isAllLayersUsed

internal class ProceedInterruptedCompletionLambda(
    private val owner: ThemeCompletionFlow,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(self: CoroutineScope) {
        val state = owner.metaStateManager.getState()
            .filterNotNull()
            .first()

        // Let other coroutines run before the completion state is checked
        yield()

        // Another coroutine may have started a completion during the yield, so returning here
        // avoids running it twice.
        if (owner.completionState.value != ThemeCompletionFlow.State.Idle) {
            return
        }

        if (state.isFinished) {
            state.themeState.nextTheme
                ?.let {
                    owner.completionState.tryEmit(ThemeCompletionFlow.State.GrantingBonus)

                    owner.grantBonus()
                }
        } else {
            if (!state.isAllLayersUsed()) {
                return
            }

            val hasBonusBeenGranted = owner.metaRepository.isMetaChestGranted(state.theme).get()
            if (hasBonusBeenGranted) {
                val nextTheme = state.themeState.nextTheme
                // Having no next theme counts the same as the intro not being shown.
                val wasIntroShown = nextTheme?.let { theme ->
                    owner.metaRepository.isThemeIntroShown(theme).get()
                } ?: false

                if (wasIntroShown) {
                    owner.completionState.tryEmit(ThemeCompletionFlow.State.NewThemeDialogOnScreen)

                    owner.onNewThemeDialogClosed()
                } else {
                    owner.completionState.tryEmit(ThemeCompletionFlow.State.GrantingBonus)

                    owner.grantBonus()
                }
            } else {
                owner.grantThemeBonus()
            }
        }
    }
}
