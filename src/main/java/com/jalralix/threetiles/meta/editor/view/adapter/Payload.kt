/*
 * Holds the changed fields of a layer row; a null field means that value stayed the same.
 */
package com.jalralix.threetiles.meta.editor.view.adapter

import app.meta.Resource

data class Payload(
    val isLocked: Boolean? = null,
    val icon: Resource? = null,
    val titleKey: String? = null,
    val cost: Int? = null,
)
