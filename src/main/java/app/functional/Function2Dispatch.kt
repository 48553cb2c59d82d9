/*
 * Packs many two-argument functions into one class selected by caseId: pair building, comparators
 * for rush rows and tray groups, equality and character tests, indexed lookups, and fold steps
 * over coroutine context elements. In the coroutine branches, p1 is the running accumulator and p2
 * the next element, and the value returned becomes the accumulator for the next element. The
 * file-level suppression lets the code reach internal coroutine types such as CombinedContext and
 * ThreadState.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.functional

import com.jalralix.threetiles.norlatix.rush.ui.rush.ObraTraAdapter
import com.jalralix.threetiles.meta.core.MetaState
import com.jalralix.threetiles.meta.editor.view.adapter.LayerListItem
import com.jalralix.threetiles.meta.editor.view.adapter.MetaEditorAdapter
import app.http.e0_2
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.ThreadState
import app.levels.Level
import tiles.isJoker
import app.game.model.TrayItem

class Function2Dispatch(val caseId: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (caseId) {
        0 -> toPair(p1, p2)
        1 -> p1 to p2
        2 -> compareRushItems(p1 as ObraTraAdapter.RushItem, p2 as ObraTraAdapter.RushItem)
        3 -> defaultMetaStateComparator(p1 as MetaState?, p2 as MetaState?)
        4 -> MetaEditorAdapter.defaultUseButtonListener(p1 as LayerListItem.Layer, p2 as MetaEditorAdapter.LayerViewHolder)
        11 -> Unit
        12 -> {
            val result = p1 as Boolean
            val element = p2 as CoroutineContext.Element
            // Stays true once any element seen so far is copyable, so a fold that starts from
            // false tells whether the context holds one.
            result || element is CopyableThreadContextElement<*>
        }
        13 -> {
            val acc = p1 as CoroutineContext
            val element = p2 as CoroutineContext.Element
            // copyable elements get their own copy for the child context
            if (element is CopyableThreadContextElement<*>) acc + element.copyForChild() else acc + element
        }
        14 -> toPair(p1, p2)
        15 -> {
            val acc = p1 as String
            val element = p2 as CoroutineContext.Element
            // Builds a comma-separated list: starting from an empty string, elements A then B give
            // "A" and then "A, B".
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        }
        16 -> {
            val acc = p1 as CoroutineContext
            val element = p2 as CoroutineContext.Element
            // Removing the element's key first keeps each key only once, so the new element
            // replaces an old one. For example, adding B to a context of A and an interceptor
            // yields ((A, B), interceptor).
            val removed = acc.minusKey(element.key)
            if (removed === EmptyCoroutineContext) {
                element
            } else {
                // the continuation interceptor is kept as the last element
                val interceptor = removed[ContinuationInterceptor]
                if (interceptor == null) {
                    CombinedContext(removed, element)
                } else {
                    val left = removed.minusKey(ContinuationInterceptor)
                    if (left === EmptyCoroutineContext) {
                        CombinedContext(element, interceptor)
                    } else {
                        CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            }
        }
        17 -> p1 == p2
        18 -> (p1 as Int) + 1
        19 -> {
            val element = p2 as CoroutineContext.Element
            if (element is ThreadContextElement<*>) {
                // An accumulator that is not an Int counts as 1. An accumulator of 0 returns the
                // element itself; otherwise the count grows by one for each thread context
                // element.
                val count = p1 as? Int ?: 1
                if (count == 0) element else count + 1
            } else {
                p1
            }
        }
        20 -> {
            val found = p1 as ThreadContextElement<*>?
            val element = p2 as CoroutineContext.Element
            // Keeps the first thread context element found and ignores any later ones.
            found ?: element as? ThreadContextElement<*>
        }
        21 -> {
            val state = p1 as ThreadState
            val element = p2 as CoroutineContext.Element
            if (element is ThreadContextElement<*>) {
                @Suppress("UNCHECKED_CAST")
                val threadElement = element as ThreadContextElement<Any?>
                // Updates the thread context for each thread element and records the element, with
                // the value it returned, in the shared state; that state is returned to continue
                // the fold.
                state.append(threadElement, threadElement.updateThreadContext(state.context))
            }
            state
        }
        22 -> (p1 as Char) == ' '
        23 -> (p1 as Char) == ' '
        24 -> (p1 as CharSequence)[p2 as Int]
        25 -> (p1 as e0_2).value[p2 as Int]
        // True only when both flags are false.
        26 -> !(p1 as Boolean) && !(p2 as Boolean)
        27 -> {
            val index = p1 as Int
            val level = p2 as Level
            // Stores p1 as the level's index, changing the level in place.
            level.index = index
            Unit
        }
        28 -> Unit
        else -> {
            // larger groups first; groups starting with a joker go last
            val tile = ((p1 as List<TrayItem>).first() as TrayItem).tile
            @Suppress("UNCHECKED_CAST")
            val tile2 = ((p2 as List<TrayItem>).first() as TrayItem).tile
            // If either group starts with a joker, the result is 1 when the first group does (even
            // when both do) and -1 otherwise. Otherwise sizes 3 and 2 give 2.compareTo(3) = -1, so
            // the bigger group sorts first.
            if (tile.isJoker || tile2.isJoker) {
                if (tile.isJoker) 1 else -1
            } else {
                p2.size.compareTo(p1.size)
            }
        }
    }
}
