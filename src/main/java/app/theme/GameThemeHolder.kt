package app.theme

import com.jalralix.threetiles.theme.Theme
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The theme of the level on the game screen; null while no game screen is shown.
 */
@Singleton
class GameThemeHolder @Inject constructor() {

    private val mutableTheme = MutableStateFlow<Theme?>(null)

    val theme: StateFlow<Theme?> = mutableTheme.asStateFlow()

    fun updateGameTheme(theme: Theme) {
        mutableTheme.value = theme
    }

    fun onGameScreenDestroy() {
        mutableTheme.value = null
    }
}
