/*
 * Builds a CollectionProgressDialog whose arguments Bundle carries the theme, collection id, open
 * source and manual-open flag; the "collectionid" and "isManual" keys must match the ones
 * CollectionProgressDialogViewModel reads from its saved state.
 */
package com.jalralix.threetiles.collections.progress

import android.os.Bundle
import com.jalralix.threetiles.theme.Theme
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.levels.CollectionId
import app.optional.putEnum

class CollectionProgressDialogProvider(
    private val theme: Theme,
    private val collectionId: CollectionId,
    private val source: CollectionProgressSource,
    private val isManual: Boolean = true,
) : DialogCreator(DialogType.CollectionProgress) {
    override fun getInstance(): CollectionProgressDialog {
        return CollectionProgressDialog().apply {
            arguments = Bundle().apply {
                putEnum("theme", this@CollectionProgressDialogProvider.theme)
                putEnum("collectionid", collectionId)
                putEnum("openSource", source)
                putBoolean("isManual", isManual)
            }
        }
    }
}
