/*
 * Implements a two-argument function whose body is picked by b_5, casting the captures c_4 and e
 * and the arguments o and o1 as each branch needs. Some branches forward to static helpers. Others
 * write coroutine context elements into an array at a shared running index, build a Level from
 * file info, or mark uncovered tiles clickable while collecting their positions. Any b_5 outside 0
 * to 6 runs the tile branch.
 */
@file:Suppress("UNCHECKED_CAST")

package androidx.compose.runtime

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt
import androidx.compose.ui.geometry.Offset
import androidx.savedstate.serialization.SavedStateConfiguration
import com.jalralix.threetiles.content.data.TileMap
import com.jalralix.threetiles.content.data.TilePosition
import app.levels.Level
import app.levels.Season
import gameplay.ClickState
import gameplay.FieldTile
import java.util.LinkedList
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.serialization.KSerializer
import app.levelfile.LevelFileInfo
import game.rules.hasTileAbove

// Shared two-argument lambda; b_5 selects which body runs with the two captured values.
class h(@JvmField val b_5: Int, @JvmField val c_4: Any?, @JvmField val e: Any?) : (Any?, Any?) -> Any? {

    override fun invoke(o: Any?, o1: Any?): Any? {
        when (b_5) {
            // Forwarding branches pass the captures first and then o and o1, in that order.
            0 -> return ComposerKt.b(c_4 as RememberManager, e as SlotWriter, o as Int, o1)
            1 -> return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.`a_2$c`.a(
                c_4 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h,
                e as () -> Any?,
                o as Offset,
                o1 as Offset
            )
            2 -> return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.`g_2$b`.a(
                c_4 as () -> Any?,
                e as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.e,
                o as Offset,
                o1 as Offset
            )
            3 -> return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.`k$c`.a(
                c_4 as () -> Any?,
                e as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.l,
                o as Offset,
                o1 as Offset
            )
            4 -> return SerializableSaverKt.b(c_4 as KSerializer<Any?>, e as SavedStateConfiguration, o as SaverScope, o1)
            5 -> {
                val elements = c_4 as Array<CoroutineContext.Element?>
                val index = e as Ref.IntRef
                val element = o1 as CoroutineContext.Element
                // o is ignored. Each call writes at the current index and then advances it, so
                // successive calls fill slots 0, 1, 2 and onward. An index of 2 writes slot 2 and
                // leaves 3; once it passes the array size, the write throws
                // ArrayIndexOutOfBoundsException.
                elements[index.element++] = element
                return Unit
            }
            6 -> {
                val season = c_4 as Season
                val levels = e as List<Any?>
                val levelIndex = o as Int
                val rawLevel = o1 as LevelFileInfo
                val id = rawLevel.levelName
                val dstPath = rawLevel.path
                val type = season.type
                val bundled = rawLevel.isBundled
                // Completion is carried over from the entry at the same index. getOrNull gives
                // null past the end, so with 3 entries, index 5 yields an incomplete level.
                val previous = levels.getOrNull(levelIndex) as Level?
                val complete = previous != null && previous.isComplete
                return Level(id, dstPath, season, bundled, complete, levelIndex, type)
            }
            else -> {
                val tileMap = c_4 as TileMap
                val clickablePositions = e as Ref.ObjectRef<Any?>
                val tilePosition = o as TilePosition
                val item = o1 as FieldTile
                // Only a NotClickable tile with nothing above its position becomes Clickable. The
                // LinkedList is created on the first such tile, so element stays null when no tile
                // changes.
                if (item.state == ClickState.NotClickable && !tileMap.hasTileAbove(tilePosition)) {
                    if (clickablePositions.element == null) {
                        clickablePositions.element = LinkedList<TilePosition>()
                    }
                    item.state = ClickState.Clickable
                    (clickablePositions.element as MutableList<Any?>?)?.add(tilePosition)
                }
                return Unit
            }
        }
    }
}
