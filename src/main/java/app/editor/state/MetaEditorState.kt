/*
 * Immutable snapshot of the editor's layer items together with two layer counts.
 */
package app.editor.state

import com.jalralix.threetiles.meta.editor.view.adapter.LayerListItem

data class MetaEditorState(
    val layers: List<LayerListItem.Layer>,
    val usedLayersCount: Int,
    val layersCount: Int,
)
