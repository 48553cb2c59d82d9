/*
 * Sets one theme's resources state in META_THEME_INFO when invoked with a SQLite connection. Both
 * values are converted to text by the dao's converters.
 */
package androidx.lifecycle

import androidx.sqlite.SQLiteConnection
import app.levels.ResourcesState
import com.jalralix.threetiles.database.dao.MetaThemeInfoDao_Impl
import com.jalralix.threetiles.theme.Theme

/**
 * ThemeInfoDao.setResourcesState as MetaThemeInfoDao_Impl runs it on the given connection; kind
 * is the one MetaThemeInfoDao_Impl passes.
 */
class SetResourcesStateFunction(
    @JvmField val dao: MetaThemeInfoDao_Impl,
    @JvmField val kind: Int,
    @JvmField val state: ResourcesState,
    @JvmField val theme: Theme,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        val statement = (o as SQLiteConnection).prepare(
            "UPDATE META_THEME_INFO SET resourcesState = ? WHERE theme = ?"
        )
        // Closing in finally keeps the statement from staying open when a bind or the step throws.
        try {
            statement.bindText(1, dao.resourcesStateConverter.fromEnum(state))
            statement.bindText(2, dao.themeConverter.fromEnum(theme))
            statement.step()
        } finally {
            statement.close()
        }
        // Returns Unit because the function type has to return a value.
        return Unit
    }
}
