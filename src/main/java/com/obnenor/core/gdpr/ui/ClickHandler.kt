/*
 * A single click listener that holds a target, two arguments and a kind, and on each click passes
 * them with the clicked view to one of several screen-specific handlers. The casts run at click
 * time, so each kind must be built with matching argument types.
 */
package com.obnenor.core.gdpr.ui

import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.jalralix.threetiles.debug.DebugTweaksFragment
import com.jalralix.threetiles.meta.editor.view.adapter.MetaEditorAdapter
import com.usercentrics.sdk.ui.components.UCControllerId
import com.usercentrics.sdk.ui.components.UCImageView
import kotlin.jvm.internal.a1_2
import prefs.Preference
import sections.ItemState

/**
 * Routes a click to the handler selected by [kind].
 */
class ClickHandler(
    val target: Any?,
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : View.OnClickListener {

    /**
     * Kinds 0 to 4 have explicit branches; any other value goes to UCControllerId.a.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> GDPRFragment.onButtonClicked(target as GDPRFragment?, firstArg as Button?, secondArg as String?, v)
            1 -> DebugTweaksFragment.onOptionsButtonClicked(
                target as a1_2?,
                firstArg as ArrayAdapter<*>?,
                secondArg as DebugTweaksFragment?,
                v
            )
            2 -> DebugTweaksFragment.onPreferencesButtonClicked(
                target as DebugTweaksFragment?,
                firstArg as Preference<*>?,
                secondArg as Preference<*>?,
                v
            )

            3 -> MetaEditorAdapter.LayerViewHolder.onLayerClicked(
                target as MetaEditorAdapter.LayerViewHolder?,
                firstArg as Function2<*, *, *>?,
                secondArg as MetaEditorAdapter?,
                v
            )

            // Kind 4 runs the action only if the owner's current state is at least targetState.
            // With STARTED, a click while CREATED is dropped and a click while RESUMED runs it.
            4 -> {
                val owner = target as LifecycleOwner
                val targetState = firstArg as Lifecycle.State
                val action = secondArg as (View) -> Unit
                if (owner.lifecycle.currentState.isAtLeast(targetState)) {
                    // The non-null assertion throws if the click arrives with a null view.
                    action(v!!)
                }
            }
            else -> UCControllerId.a(target as ItemState?, firstArg as UCControllerId?, secondArg as UCImageView?, v)
        }
    }
}
