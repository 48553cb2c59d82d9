/*
 * Only Theme.Summer counts as bundled, so its icons and layers resolve to drawables.
 */
package app.meta

import com.jalralix.threetiles.theme.Theme

val Theme.isMetaResourcesBundled: Boolean
    get() = this == Theme.Summer
